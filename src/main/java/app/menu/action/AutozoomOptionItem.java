/*
 * Sets up the auto-zoom option row as an on/off switch, and AutozoomToggleAction writes the switch
 * back to Options.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class AutozoomOptionItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_AUTOZOOM));
		item.kind = MenuItem.Kind.BOOLSWITCH;
		// Index 1 means auto-zoom is on, which is the same value AutozoomToggleAction tests.
		item.valueIndex = Options.enableAutoZoom ? 1 : 0;
	}

	public AutozoomOptionItem(OptionsMenu menu) {}

}
