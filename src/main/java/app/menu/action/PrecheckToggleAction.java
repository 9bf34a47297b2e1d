/*
 * Copies the precheck item's selected value into the global Options.precheckSpelling flag on every
 * click, so the flag follows the item's current value index.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

/**
 * Action to perform when the precheck option is toggled
 */
public class PrecheckToggleAction implements ClickListener {

	@Override
	public void onClick(MenuItem item) {
		// Index 1 enables precheck spelling and any other index disables it.
		Options.precheckSpelling = (item.valueIndex == 1);
	}

	public PrecheckToggleAction(OptionsMenu owner) {
	}
}
