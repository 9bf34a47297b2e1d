/*
 * Sets the main menu's players button caption to the translated players text each time onChange
 * runs.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class PlayersItem implements MenuItem.ChangeListener {

	public PlayersItem(MainMenu menu) {}

	@Override
	public void onChange(MenuItem item) {
		item.setValue(Translations.translateOrFallback(MessageKey.MAIN_MENU_PLAYERS));
	}

}
