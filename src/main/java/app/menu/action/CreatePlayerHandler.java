/*
 * Handles the create-player item of the players menu: it fades out and moves on to the
 * create-player screen.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class CreatePlayerHandler implements MenuItem.ClickListener
{
    /**
     * The owning menu is not kept.
     */
    public CreatePlayerHandler(PlayersMenu owner) {}

    @Override
    public void onClick(MenuItem item)
    {
        Helpers.fadeOut();
        // The click ignores the item and opens the create-player screen after a 0.4 delay.
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_CREATE_PLAYER_MENU, 0.4f);
    }
}
