/*
 * Sets up the options menu's style row on each change: a translated label plus the display name of
 * BoardStyle.current as its value, so the row shows the style in use.
 */
package app.menu.action;

import app.board.style.BoardStyle;
import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

public class StyleItemInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		// The value shown is the current board style's display name, not a translated string.
		item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_STYLE));
		item.setValue(BoardStyle.current.displayName);
	}

	public StyleItemInit(OptionsMenu owner) {
	}
}
