package app.menu.action;

import app.game.AppUrls;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;
import core.app.ui.support.Dialogs;

/**
 * Action to open the help URL in a browser.
 */
public class OpenUrlAction implements ClickListener {

	public OpenUrlAction(MainMenu owner) {
	}

	/**
	 * Opens AppUrls.HELP_URL through Dialogs.platform. The cast throws ClassCastException unless
	 * the platform is of that type.
	 */
	@Override
	public void apply(MenuItem item) {
		((b.b.a.b.a.v) Dialogs.platform).a(AppUrls.HELP_URL);
	}
}
