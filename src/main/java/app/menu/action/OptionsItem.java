/*
 * Sets the main menu's options button caption to the translated options text each time onChange
 * runs.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class OptionsItem implements MenuItem.ChangeListener {

	public OptionsItem(MainMenu menu) {}

	@Override
	public void onChange(MenuItem item) {
		item.setValue(Translations.translateOrFallback(MessageKey.MAIN_MENU_OPTIONS));
	}

}
