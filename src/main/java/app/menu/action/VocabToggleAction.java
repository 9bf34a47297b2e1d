/*
 * Click listener that stores the options item's selected value index in the global
 * Options.vocabOverride flag on every click.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

public class VocabToggleAction implements ClickListener {

	@Override
	public void onClick(MenuItem item) {
		// Index 1 turns vocabOverride on and any other index turns it off.
		Options.vocabOverride = (item.valueIndex == 1);
	}

	public VocabToggleAction(OptionsMenu owner) {
	}

}
