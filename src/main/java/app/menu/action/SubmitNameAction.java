package app.menu.action;

import app.util.Helpers;
import app.game.account.AccountManager;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

/**
 * Stores the name entered in an account and returns to the players menu.
 */
public class SubmitNameAction implements MenuItem.ClickListener {

    public final CreatePlayerMenu owner;

    public SubmitNameAction(CreatePlayerMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final MenuItem source) {
        // Formatting runs first, so the buffer holds the same form that isNameValid checked, such
        // as "Ann Lee" rather than "ANN LEE ".
        CreatePlayerMenu.applyFormat(owner, CreatePlayerMenu.getNameBuffer(owner));

        // Stores the formatted name in the account
        Helpers.setText(AccountManager.findEmptySlot().name, CreatePlayerMenu.getNameBuffer(owner));

        // Cleared after the account line, so the next new-player screen starts empty.
        CreatePlayerMenu.getNameBuffer(owner).setLength(0);
        AccountManager.sortAccounts();

        // Back to the players menu
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
    }
}
