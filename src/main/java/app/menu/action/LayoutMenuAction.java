/*
 * Click listener that fades the screen out and, after a delay of 0.4, continues to the Board
 * Layout menu activity.
 */
package app.menu.action;

import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

/**
 * Navigates to the Board Layout menu.
 */
public class LayoutMenuAction implements MenuItem.ClickListener {
    public LayoutMenuAction(NewGameMenu parent) {
    }

    @Override
    public void onClick(final MenuItem source) {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_LAYOUT_MENU, 0.4f);
    }
}
