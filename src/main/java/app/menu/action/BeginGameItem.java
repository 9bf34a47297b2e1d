/*
 * Sets the Begin Game item to the ticked kind with its translated text whenever the item changes.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Marks the Begin Game menu item as ticked and sets its text.
 */
public class BeginGameItem implements MenuItem.ChangeListener {
    
    public BeginGameItem(NewGameMenu parent) {
    }
    
    /**
     * Runs on change and shows the item ticked with the translated Begin Game text.
     */
    @Override
    public void onChange(final MenuItem source) {
        // The kind is set before the value, so the item is ticked as it is filled.
        source.kind = MenuItem.Kind.TICKED;
        source.setValue(Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_BEGIN));
    }
}
