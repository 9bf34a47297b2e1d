/*
 * Click handler that fades the screen out and continues to the options menu activity after a 0.4
 * delay; it does not keep its owner.
 */
package app.menu.action;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;
import app.util.Helpers;

public class ViewOptionsAction implements ClickListener {

	public ViewOptionsAction(MainMenu owner) {
	}

	@Override
	public void onClick(MenuItem item) {
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_OPTIONS_MENU, 0.4f);
	}

}
