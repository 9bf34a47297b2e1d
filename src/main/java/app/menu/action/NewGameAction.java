/*
 * Handles the new-game button: free desktop builds with ten or more started games go to the
 * expired screen, and otherwise AI names are assigned and the new-game menu follows, after a fade
 * and a 0.4 s delay.
 */
package app.menu.action;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.game.Options;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import game.player.PlayerManager;

public class NewGameAction implements MenuItem.ClickListener {

	@Override
	public void onClick(MenuItem source) {

		ActivityType activity;
		// With gamesStartedCount at 9 the new-game menu still opens; at 10 the expired menu opens
		// instead.
		if (AlmeRaGame.isFree && AlmeRaGame.isDesktop && Options.gamesStartedCount >= 10) {
			activity = ActivityType.VIEW_EXPIRED_MENU;
		} else {
			PlayerManager.assignAiNames();
			activity = ActivityType.VIEW_NEW_GAME_MENU;
		}

		// activate next screen
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(activity, 0.4f);
	}

	public NewGameAction(MainMenu menu) {}

}
