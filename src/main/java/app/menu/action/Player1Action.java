/*
 * Change listener that fills the first player item with a translated Player 1 label, a selected
 * value, an enabled flag taken from AlmeRaGame.isPro, and the value labels from
 * NewGameMenu.getLabels(1).
 */
package app.menu.action;

import app.game.AlmeRaGame;
import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import app.menu.MenuItem;
import game.player.PlayerManager;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Updates the first player menu item.
 */
public class Player1Action implements MenuItem.ChangeListener {

    public final NewGameMenu owner;

    public Player1Action(NewGameMenu parent) {
        owner = parent;
    }

    @Override
    public void onChange(final MenuItem source) {
        source.appendText(Translations.translate(MessageKey.PLAYER_X, 1));

        PlayerStats account = AccountManager.findAccountByName(PlayerManager.players[0].getDisplayName());
        // A player whose name matches an account selects 11 plus that account's position, so an
        // account at position 2 gives 13. Without a match, the player's skill is used.
        source.valueIndex = account == null ? PlayerManager.players[0].skill : 11 + account.indexInAccounts();
        // Editable only when AlmeRaGame.isPro is set.
        source.enabled = AlmeRaGame.isPro;
        source.refresh();

        source.setValues(owner.getLabels(1));
    }
}
