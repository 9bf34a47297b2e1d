/*
 * Opens the players menu: the screen fades out, then the activity runner shows VIEW_PLAYERS_MENU
 * after 0.4 s.
 */
package app.menu.action;

import app.util.Helpers;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class PlayersMenuAction implements MenuItem.ClickListener {

	public PlayersMenuAction(MainMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// activate next screen
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
	}

}
