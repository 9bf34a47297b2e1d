/*
 * Prepares the players menu create row: its label, a max-reached message in proText, and an
 * enabled flag that turns off when the account count equals ten.
 */
package app.menu.action;

import app.game.account.AccountManager;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;
import app.util.Helpers;

public class CreatePlayerItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        final String MESSAGE = Translations.translateOrFallback(MessageKey.MAX_REACHED);
        Helpers.setText(item.proText, MESSAGE);
        item.enabled = !(AccountManager.countAccounts() == 10);
        // refresh runs after proText and enabled have changed and before the label values are set.
        item.refresh();
        item.setValues
        (
            new String[] { Translations.translateOrFallback(MessageKey.PLAYERS_MENU_CREATE) }
        );
    }

    public CreatePlayerItem(PlayersMenu owner) {}
}
