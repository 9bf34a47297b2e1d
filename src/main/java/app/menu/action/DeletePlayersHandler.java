/*
 * Handles the delete-players item of the players menu: it fades out and moves on to the
 * delete-players screen.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class DeletePlayersHandler implements MenuItem.ClickListener
{
    public DeletePlayersHandler(PlayersMenu owner) {}

    @Override
    public void onClick(MenuItem item)
    {
        Helpers.fadeOut();
        // Opens the delete-players screen after a 0.4 delay; the item itself is not read.
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_DELETE_PLAYERS_MENU, 0.4f);
    }
}
