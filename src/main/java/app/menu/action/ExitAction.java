/*
 * Makes a main menu item leave the same way that menu's own back action does.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

public class ExitAction implements ClickListener {
	/**
	 * The menu whose goBack the click calls.
	 */
	public final MainMenu screen;

	@Override
	public void onClick(MenuItem item) {
		// Clicking this item acts the same as the back action of the main menu.
		this.screen.goBack();
	}

	public ExitAction(MainMenu screen) {
		this.screen = screen;
	}
}
