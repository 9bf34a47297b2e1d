package app.menu.action;

import app.util.Helpers;
import app.game.account.AccountManager;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.menu.MenuItem;
import game.player.PlayerManager;

/**
 * Deletes the selected account, removing its name from any player using it.
 */
public class DeletePlayerAction implements MenuItem.ClickListener {
    public DeletePlayerAction(DeletePlayersMenu menu) {
    }

    @Override
    public void onClick(MenuItem source) {
        int accountIndex = source.index;
        StringBuilder accountToDelete = AccountManager.getAccountByIndex(accountIndex).name;
        // Both players are checked. Any player using the deleted name loses it, and a new contest
        // is started.
        for (int i = 0; i < 2; ++i) {
            if (Helpers.equalsText(accountToDelete, PlayerManager.players[i].getDisplayName())) {
                PlayerManager.players[i].setName(null);
                ContestScreen.restartContest();
            }
        }

        // Reset the account and show the refreshed list
        AccountManager.getAccountByIndex(accountIndex).reset();
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_DELETE_PLAYERS_MENU, 0.4f);
    }
}
