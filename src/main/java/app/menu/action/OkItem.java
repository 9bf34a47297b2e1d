/*
 * Makes an OK row of TICKED kind whose only value is the translated OK text.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class OkItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.kind = MenuItem.Kind.TICKED;
		item.setValues(new String[] {Translations.translateOrFallback(MessageKey.BUTTON_OK)});
	}

	public OkItem(OptionsMenu menu) {}

}
