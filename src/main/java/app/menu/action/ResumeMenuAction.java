package app.menu.action;

import a.a.d.a.v;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class ResumeMenuAction implements MenuItem.ClickListener {

	public ResumeMenuAction(MainMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// activate next screen
		v.c();
		// The screen fades out (v.c()) before the resume menu opens 0.4 s later.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_RESUME_MENU, 0.4f);
	}

}
