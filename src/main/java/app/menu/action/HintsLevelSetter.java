/*
 * Turns the Hints option's selected index back into a hint mode. It matches the index against each
 * HintMode ordinal and stores the match in Options.hintMode.
 */
package app.menu.action;

import app.game.Hints;
import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

public class HintsLevelSetter implements ClickListener {

	@Override
	public void onClick(MenuItem item) {
		int hintIndex = item.valueIndex;
		Hints.HintMode hintValue = null;

		for (Hints.HintMode possibilities : Hints.HintMode.values()) {
			if (possibilities.ordinal() == hintIndex) {
				hintValue = possibilities;
				break;
			}
		}
		// If no ordinal matches, Options.hintMode becomes null.
		Options.hintMode = hintValue;
	}

	public HintsLevelSetter(OptionsMenu owner) {
	}
}
