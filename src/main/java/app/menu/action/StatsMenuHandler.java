/*
 * Click action for the players menu stats row: it fades out and schedules the stats menu activity
 * after a 0.4 delay.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class StatsMenuHandler implements MenuItem.ClickListener
{
    public StatsMenuHandler(PlayersMenu owner) {}

    @Override
    public void onClick(MenuItem item)
    {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_STATS_MENU, 0.4f);
    }
}
