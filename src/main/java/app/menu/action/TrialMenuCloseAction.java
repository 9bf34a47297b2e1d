package app.menu.action;

import app.menu.MenuItem;

public class TrialMenuCloseAction implements MenuItem.ClickListener {

	public final TrialMenu menu;

	/**
	 * Create a OK button signalling exiting the trial menu.
	 *
	 * @param menu trial menu
	 */
	public TrialMenuCloseAction(TrialMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(MenuItem source) {
		// TrialMenu.goBack returns to the main menu.
		menu.goBack();
	}

}
