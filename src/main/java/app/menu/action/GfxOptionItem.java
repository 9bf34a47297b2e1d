/*
 * Labels the graphics option row, using a separate message on Android, and shows it as a switch
 * whose index is 1 when Options.defaultGraphics is true.
 */
package app.menu.action;

import app.game.AlmeRaGame;
import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class GfxOptionItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		MessageKey text = AlmeRaGame.isAndroid ? MessageKey.OPTIONS_MENU_GFX_ANDROID : MessageKey.OPTIONS_MENU_GFX_DESKTOP;
		item.appendText(Translations.translateOrFallback(text));
		item.kind = MenuItem.Kind.BOOLSWITCH;
		item.valueIndex = Options.defaultGraphics ? 1 : 0;
	}

	public GfxOptionItem(OptionsMenu menu) {}

}
