/*
 * Prepares the players menu delete row: its label, a no-players message in proText, and an enabled
 * flag that depends on whether any accounts exist.
 */
package app.menu.action;

import app.game.account.AccountManager;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;
import app.util.Helpers;

public class DeletePlayerItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        final String MESSAGE = Translations.translateOrFallback(MessageKey.NO_PLAYERS);
        Helpers.setText(item.proText, MESSAGE);
        // With zero accounts the row is disabled, and one or more accounts enable it.
        item.enabled = AccountManager.countAccounts() > 0;
        item.refresh();
        item.setValues
        (
            new String[] { Translations.translateOrFallback(MessageKey.PLAYERS_MENU_DELETE) }
        );
    }

    public DeletePlayerItem(PlayersMenu owner) {}
}
