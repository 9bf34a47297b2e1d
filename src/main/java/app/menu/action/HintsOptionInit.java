/*
 * Fills the Hints option item. It appends the translated label, selects the entry whose index
 * equals the current mode's ordinal, and loads three translated mode names.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Init method for the Hints option
 */
public class HintsOptionInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_HINTS));
		// HintsLevelSetter maps this index back to a mode by ordinal, so the loaded names must
		// follow HintMode order.
		item.valueIndex = Options.hintMode.ordinal();
		item.setValues(MenuItem.loadValues(MessageKey.OPTIONS_MENU_HINTS_X, 3));
	}

	public HintsOptionInit(OptionsMenu owner) {
	}
}
