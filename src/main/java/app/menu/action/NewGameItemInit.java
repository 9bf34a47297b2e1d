package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Init method for the New Game item on the main menu
 */
public class NewGameItemInit implements ChangeListener {

	public NewGameItemInit(MainMenu owner) {
	}

	@Override
	public void onChange(MenuItem item) {
		// This only sets the translated label. The owner is not kept.
		item.setValue(Translations.translateOrFallback(MessageKey.MAIN_MENU_NEW_GAME));
	}
}
