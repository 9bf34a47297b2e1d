package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

/**
 * A click listener that does nothing, for items of the language menu whose clicks need no action.
 */
public class LanguageListNoOpAction implements ClickListener {

	public LanguageListNoOpAction(LanguageMenu owner) {
	}

	@Override
	public void onClick(MenuItem item) {
	}
}
