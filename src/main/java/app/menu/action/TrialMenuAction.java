package app.menu.action;

import platform.core.ui.dialog.Dialogs;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class TrialMenuAction implements MenuItem.ClickListener {

	public TrialMenuAction(MainMenu menu) {}

	@Override
	public void onSelect(MenuItem source) {

		// activate next screen
		Dialogs.clearDialogs();
		// Dialogs are cleared and the trial menu opens after 0.4 s.
		ActivityRunner.scheduleWithDelay(ActivityType.VIEW_TRIAL_MENU, 0.4f);
	}

}
