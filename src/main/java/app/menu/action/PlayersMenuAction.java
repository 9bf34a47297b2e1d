package app.menu.action;

import platform.core.ui.dialog.Dialogs;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

/**
 * Opens the players menu 0.4 s after clearing dialogs.
 */
public class PlayersMenuAction implements MenuItem.ClickListener {

	public PlayersMenuAction(MainMenu menu) {}

	@Override
	public void onSelect(MenuItem source) {
		// activate next screen
		Dialogs.clearDialogs();
		ActivityRunner.scheduleWithDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
	}

}
