/*
 * Change listener that marks its item ticked and gives it one value, the translated Resume Game
 * label, using a fallback when no translation exists.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/** Marks the item as Resume Game. */
public class ResumeGameAction implements MenuItem.ChangeListener {
    public ResumeGameAction(ResumeMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        source.kind = MenuItem.Kind.TICKED;
        source.setValues(new String[] { Translations.translateOrFallback(MessageKey.MAIN_MENU_RESUME_GAME) });
    }
}
