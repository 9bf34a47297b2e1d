package app.menu.action;

import app.game.AppUrls;
import app.game.AlmeRaGame;
import app.menu.MenuItem;

public class OpenStoreAction implements MenuItem.ClickListener {

	public OpenStoreAction(TrialMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// Leaves the game through requestExit with AppUrls.PRO_URL.
		AlmeRaGame.requestExit(AppUrls.PRO_URL);
	}

}
