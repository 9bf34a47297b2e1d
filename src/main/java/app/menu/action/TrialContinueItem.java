/*
 * Makes the trial screen's continue row a CROSSED item with a single translated choice;
 * TrialMenuCloseAction handles its click.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class TrialContinueItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		item.kind = MenuItem.Kind.CROSSED;
		item.setValues(new String[] {Translations.translateOrFallback(MessageKey.TRIAL_MENU_CONTINUE)});
	}

	public TrialContinueItem(TrialMenu menu) {}

}
