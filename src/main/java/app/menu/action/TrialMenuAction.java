package app.menu.action;

import app.util.Helpers;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class TrialMenuAction implements MenuItem.ClickListener {

	public TrialMenuAction(MainMenu menu) {}

	@Override
	public void onClick(MenuItem source) {

		// activate next screen
		Helpers.fadeOut();
		// The screen fades out (Helpers.fadeOut()) and the trial menu opens after 0.4 s.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_TRIAL_MENU, 0.4f);
	}

}
