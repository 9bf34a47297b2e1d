/*
 * Change listener that turns its item into a crossed Cancel item whose value is the translated
 * Cancel label, falling back when no translation exists.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Marks an item as the Cancel item.
 */
public class CancelAction implements MenuItem.ChangeListener {
    public CancelAction(ResumeMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        source.kind = MenuItem.Kind.CROSSED;
        source.setValue(Translations.translateOrFallback(MessageKey.BUTTON_CANCEL));
    }
}
