package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Init method for the Precheck Spelling option
 */
public class CheckOptionInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_CHECK));
		item.kind = MenuItem.Kind.BOOLSWITCH;
		// Index 1 means on and index 0 means off. PrecheckToggleAction reads the same mapping back.
		item.valueIndex = (Options.precheckSpelling ? 1 : 0);
	}

	public CheckOptionInit(OptionsMenu owner) {
	}
}
