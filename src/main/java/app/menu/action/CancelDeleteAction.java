package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Marks the exit item of the Delete Players screen.
 */
public class CancelDeleteAction implements MenuItem.ChangeListener {

    public CancelDeleteAction(DeletePlayersMenu menu) {
    }

    @Override
    public void onChange(MenuItem source) {
        // Shown crossed with a single translated Exit value rather than Cancel.
        source.kind = MenuItem.Kind.CROSSED;
        final String nowExit = Translations.translateOrFallback(MessageKey.DELETE_PLAYERS_MENU_EXIT);
        source.setValues(new String[] { nowExit });
    }
}
