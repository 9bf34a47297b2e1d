package app.menu.action;

import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

/**
 * Erases the name we're typing and returns to the player list.
 */
public class ClearNameAction implements MenuItem.ClickListener {

    public final CreatePlayerMenu owner;

    public ClearNameAction(CreatePlayerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final MenuItem source) {
        // Emptied before leaving, so the next visit to the new-player screen starts with no name.
        owner.nameBuffer.setLength(0);
        // Back to the players menu
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
    }
}
