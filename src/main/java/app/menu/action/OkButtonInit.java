package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;

/**
 * Init method for the OK item on the translation menu
 */
public class OkButtonInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.kind = MenuItem.Kind.TICKED;
		// This is a single fixed value. "OK" is not looked up through Translations.
		item.setValues(new String[] { "OK" });
	}

	public OkButtonInit(LanguageMenu owner) {
	}
}
