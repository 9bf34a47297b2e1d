package app.menu.action;

import platform.core.ui.dialog.Dialogs;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class ResumeMenuAction implements MenuItem.ClickListener {

	public ResumeMenuAction(MainMenu menu) {}

	@Override
	public void onSelect(MenuItem source) {
		// activate next screen
		Dialogs.clearDialogs();
		// Dialogs are cleared before the resume menu opens 0.4 s later.
		ActivityRunner.scheduleWithDelay(ActivityType.VIEW_RESUME_MENU, 0.4f);
	}

}
