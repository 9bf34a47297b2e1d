/*
 * Change listener for the Cancel item of the new player screen: it marks the item crossed and
 * gives it one value, the translated Cancel label.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Marks the Cancel item of the new player screen.
 */
public class CancelNameAction implements MenuItem.ChangeListener {

    public CancelNameAction(CreatePlayerMenu owner) {
    }

    @Override
    public void onChange(final MenuItem source) {
        source.kind = MenuItem.Kind.CROSSED;
        source.setValues(new String[] { Translations.translateOrFallback(MessageKey.BUTTON_CANCEL) });
    }
}
