/*
 * Sets the main menu's upgrade button caption to the translated upgrade text each time onChange
 * runs.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class UpgradeItem implements MenuItem.ChangeListener {

	public UpgradeItem(MainMenu menu) {}

	@Override
	public void onChange(MenuItem item) {
		item.setValue(Translations.translateOrFallback(MessageKey.MAIN_MENU_UPGRADE));
	}

}
