/*
 * Click action for the update screen's OK row: it fades the screen out and schedules the main menu
 * activity after a 0.4 delay.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class BackToMainHandler implements MenuItem.ClickListener
{
    public BackToMainHandler(UpdateMenu owner) {}

    @Override
    public void onClick(MenuItem item)
    {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
    }
}
