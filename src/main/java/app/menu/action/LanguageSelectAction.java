/*
 * Handles the OK click on the language menu. It reads the selected display name from the owner's
 * language item and finds its internal code in Translations.languages. It then applies that
 * language and moves to the main menu after a fade.
 */
package app.menu.action;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;
import app.text.Translations;
import app.util.Helpers;

/**
 * Action to perform when the OK button on the translation menu is clicked
 */
public class LanguageSelectAction implements ClickListener {
	/**
	 * Kept so the click can read the language item's current selection.
	 */
	public final LanguageMenu owner;

	@Override
	public void onClick(MenuItem item) {
		String display = owner.languageItem.valueBuilders[owner.languageItem.valueIndex].toString();
		String internal = null;

		for (int i = 0; i < Translations.languages.length; i++) {
			if (display.equals(Translations.languages[i][1])) {
				internal = Translations.languages[i][0];
				break;
			}
		}

		// Without a matching row, the error is reported and the current menu language is set again
		// instead.
		if (internal == null) {
			Helpers.reportError("Unrecognized language");
			// The current language stays.
			internal = Translations.getMenuLanguage();
		}
		Translations.setLanguage(internal);
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
	}

	public LanguageSelectAction(LanguageMenu owner) {
		this.owner = owner;
	}
}
