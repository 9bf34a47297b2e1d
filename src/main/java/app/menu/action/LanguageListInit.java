/*
 * Builds the language picker's values by trying each known language with setLanguage. It keeps the
 * display names of those that load, and keeps the user's own language without trying it. It then
 * restores the original menu language and selects the entry that matches it.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.Translations;

public class LanguageListInit implements ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		String originalLang = Translations.getMenuLanguage();
		String[] list = new String[Translations.languages.length];
		int activeCount = 0;

		// Offer the user's own language plus every language that can be loaded
		for (int i = 0; i < Translations.languages.length; i++) {
			// setLanguage switches the active language as a side effect, so the original is saved
			// before the loop and restored after it.
			if ((Translations.userLanguage != null && Translations.userLanguage.equals(Translations.languages[i][0])) || Translations.setLanguage(Translations.languages[i][0])) {
				list[activeCount++] = Translations.languages[i][1];
			}
		}
		String[] trimmedList = new String[activeCount];

		for (int i = 0; i < trimmedList.length; i++) {
			trimmedList[i] = list[i];
		}
		Translations.setLanguage(originalLang);

		String currLang = Translations.lookupLanguageName(Translations.getMenuLanguage());

		// If no name matches, valueIndex keeps its previous value; if several match, the last one
		// wins.
		for (int i = 0; i < trimmedList.length; i++) {
			if (currLang.equals(trimmedList[i])) {
				item.valueIndex = i;
			}
		}
		item.kind = MenuItem.Kind.MULTIVALUE;
		item.setValues(trimmedList);
	}

	public LanguageListInit(LanguageMenu owner) {
	}
}
