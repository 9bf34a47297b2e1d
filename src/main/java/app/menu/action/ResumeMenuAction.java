package app.menu.action;

import app.util.Helpers;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class ResumeMenuAction implements MenuItem.ClickListener {

	public ResumeMenuAction(MainMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// activate next screen
		Helpers.fadeOut();
		// The screen fades out (Helpers.fadeOut()) before the resume menu opens 0.4 s later.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_RESUME_MENU, 0.4f);
	}

}
