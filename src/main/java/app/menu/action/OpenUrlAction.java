package app.menu.action;

import app.game.AppUrls;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;
import com.badlogic.gdx.Gdx;

/**
 * Action to open the help URL in a browser.
 */
public class OpenUrlAction implements ClickListener {

	public OpenUrlAction(MainMenu owner) {
	}

	/**
	 * Opens AppUrls.HELP_URL through Gdx.net.openURI.
	 */
	@Override
	public void onClick(MenuItem item) {
		Gdx.net.openURI(AppUrls.HELP_URL);
	}
}
