/*
 * Sets up the Penalize option as an on/off switch. It appends the translated label and selects
 * index 1 when Options.penalties is true, otherwise 0, the same mapping CheckOptionInit uses.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Init method for the Penalize option
 */
public class PenalizeOptionInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_PENALIZE));
		item.kind = MenuItem.Kind.BOOLSWITCH;
		item.valueIndex = (Options.penalties ? 1 : 0);
	}

	public PenalizeOptionInit(OptionsMenu owner) {
	}
}
