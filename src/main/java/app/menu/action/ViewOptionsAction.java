package app.menu.action;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;
import core.app.ui.support.Dialogs;

public class ViewOptionsAction implements ClickListener {

	public ViewOptionsAction(MainMenu owner) {
	}

	@Override
	public void apply(MenuItem item) {
		// Open dialogs are closed before the options menu view is queued with a 0.4 delay.
		Dialogs.closeAll();
		ActivityRunner.postEvent(ActivityType.VIEW_OPTIONS_MENU, 0.4f);
	}

}
