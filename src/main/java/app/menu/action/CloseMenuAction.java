package app.menu.action;

import app.menu.MenuItem;

public class CloseMenuAction implements MenuItem.ClickListener {

	public final OptionsMenu menu;

	/**
	 * Create an OK button signalling exiting the options.
	 *
	 * @param menu options
	 */
	public CloseMenuAction(OptionsMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(MenuItem source) {
		// OptionsMenu.goBack decides where the options screen returns.
		menu.goBack();
	}

}
