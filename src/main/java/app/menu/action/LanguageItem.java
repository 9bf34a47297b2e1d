/*
 * Fills the Language item of the new-game menu: the translated label, the selected language's
 * position and one translated name per Language value.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;

/**
 * Loads language names into the Language menu selection.
 */
public class LanguageItem implements MenuItem.ChangeListener {
    public LanguageItem(NewGameMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        source.appendText(Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_LANGUAGE));
        // valueIndex is the enum ordinal, so the language messages must follow Language order, one
        // per value.
        source.valueIndex = LanguageManager.selectedLanguage.ordinal();
        // One message is loaded per Language value, so the item's values line up with the ordinals
        // that LanguageHandler maps back to a Language.
        source.setValues(MenuItem.loadValues(MessageKey.NEW_GAME_MENU_LANGUAGE_X, Language.values().length));
    }
}
