/*
 * Click listener that writes the options item's selected value into the global Options.penalties
 * flag on every click.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class PenalizeToggleAction implements MenuItem.ClickListener {

	@Override
	public void onClick(MenuItem source) {
		// Value index 1 turns penalties on; any other value turns them off.
		Options.penalties = source.valueIndex == 1;
	}

	public PenalizeToggleAction(OptionsMenu menu) {}

}
