/*
 * Stores the auto-zoom switch: valueIndex 1 sets Options.enableAutoZoom, and any other value
 * clears it.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class AutozoomToggleAction implements MenuItem.ClickListener {

	@Override
	public void onClick(MenuItem source) {
		Options.enableAutoZoom = source.valueIndex == 1;
	}

	public AutozoomToggleAction(OptionsMenu menu) {}

}
