/*
 * Sets up the personalised-ads option row as an on/off switch, and AdsToggleAction writes the
 * switch back to Options.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class AdsOptionItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_ADS));
		item.kind = MenuItem.Kind.BOOLSWITCH;
		// Index 1 means ads are suppressed, which is the same value AdsToggleAction tests.
		item.valueIndex = Options.suppressPersonalisedAds ? 1 : 0;
	}

	public AdsOptionItem(OptionsMenu menu) {}

}
