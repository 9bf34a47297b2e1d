/*
 * Sets the exit item of the Delete Players screen to the crossed kind with one translated value.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Marks the exit item of the Delete Players screen.
 */
public class DeletePlayersExitItem implements MenuItem.ChangeListener {

    public DeletePlayersExitItem(DeletePlayersMenu menu) {
    }

    @Override
    public void onChange(MenuItem source) {
        // Shown crossed with a single translated Exit value rather than Cancel.
        source.kind = MenuItem.Kind.CROSSED;
        // A one-element array gives the item a single value, so it has nothing to cycle through.
        source.setValues(new String[] { Translations.translateOrFallback(MessageKey.DELETE_PLAYERS_MENU_EXIT) });
    }
}
