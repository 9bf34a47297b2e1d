/*
 * Change listener for the OK item of the new player screen. It marks the item ticked, stores the
 * translated invalid-name text in proText, enables the item from canSubmit, and sets the OK label
 * as its only value.
 */
package app.menu.action;

import app.util.Helpers;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Enables the OK item only while the name entered is valid.
 */
public class ValidateNameAction implements MenuItem.ChangeListener {

    public final CreatePlayerMenu owner;

    public ValidateNameAction(CreatePlayerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(final MenuItem source) {
        source.kind = MenuItem.Kind.TICKED;

        final String invalidName = Translations.translateOrFallback(MessageKey.INVALID_NAME);
        Helpers.setText(source.proText, invalidName);

        // The name is rejected if it is empty, matches an existing account after formatting, or
        // equals a reserved guest name.
        source.enabled = CreatePlayerMenu.canSubmit(this.owner);
        source.refresh();

        source.setValues(new String[] { Translations.translateOrFallback(MessageKey.BUTTON_OK) });
    }
}
