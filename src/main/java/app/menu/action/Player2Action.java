/*
 * Change listener that fills the second player item with a translated Player 2 label, a selected
 * value and the labels from getLabels(2). Unlike the first item, it leaves enabled unchanged and
 * sets targetIndex and targetRow from Player constants.
 */
package app.menu.action;

import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import app.menu.MenuItem;
import game.player.Player;
import game.player.PlayerManager;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Updates the second player menu item.
 */
public class Player2Action implements MenuItem.ChangeListener {

    public final NewGameMenu owner;

    public Player2Action(NewGameMenu parent) {
        owner = parent;
    }

    @Override
    public void onChange(final MenuItem source) {
        source.appendText(Translations.translate(MessageKey.PLAYER_X, 2));

        PlayerStats account = AccountManager.findAccountByName(PlayerManager.players[1].getDisplayName());
        // Accounts are matched by display name, so an account at position 0 selects 11. Without a
        // match, the player's skill becomes the index.
        source.valueIndex = account == null ? PlayerManager.players[1].skill : 11 + account.indexInAccounts();

        source.targetIndex = Player.SENTINEL;
        source.targetRow = Player.MAX_HINTS;

        source.setValues(owner.getLabels(2));
    }
}
