/*
 * Stores the ads switch: valueIndex 1 sets Options.suppressPersonalisedAds, and any other value
 * clears it.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class AdsToggleAction implements MenuItem.ClickListener {

	@Override
	public void onClick(MenuItem source) {
		Options.suppressPersonalisedAds = source.valueIndex == 1;
	}

	public AdsToggleAction(OptionsMenu menu) {}

}
