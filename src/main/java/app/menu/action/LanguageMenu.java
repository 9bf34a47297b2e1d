/*
 * Screen for choosing the menu language, with a list item and an OK item in a MenuList. The list
 * holds display names. Leaving by goBack or by the OK click maps the chosen name to its internal
 * code through Translations.languages. It then applies that code, fades out and continues to the
 * main menu after 0.4.
 */
package app.menu.action;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.Translations;
import app.util.Helpers;

/**
 * I allow the user to select a different language for the menu
 */
public class LanguageMenu extends Screen {
	public final MenuItem languageItem;
	public final MenuItem confirmItem;

	public final MenuList menu;

	public LanguageMenu() {
		super(ScreenType.TRANSLATION_MENU);

		MenuItem language = new MenuItem();
		language.changeListener = new LanguageListInit(this);
		language.clickListener = new LanguageListNoOpAction(this);
		this.languageItem = language;
		MenuItem confirm = new MenuItem();
		confirm.changeListener = new OkButtonInit(this);
		confirm.clickListener = new LanguageSelectAction(this);
		this.confirmItem = confirm;

		this.menu = new MenuList(null, "LANGUAGE", new MenuItem[] { languageItem, confirmItem });
		draw();
	}

	@Override
	public void goBack() {
		// The values are the display names that LanguageListInit set. Column 1 of each languages
		// row is matched, and column 0 is what setLanguage receives.
		String display = languageItem.valueBuilders[languageItem.valueIndex].toString();
		String internal = null;

		for (int i = 0; i < Translations.languages.length; i++) {
			if (display.equals(Translations.languages[i][1])) {
				internal = Translations.languages[i][0];
				break;
			}
		}

		// A name with no matching row is reported, then the current language is applied again so
		// the screen still exits normally.
		if (internal == null) {
			Helpers.reportError("Unrecognized language");
			// The current language stays.
			internal = Translations.getMenuLanguage();
		}
		Translations.setLanguage(internal);
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
	}

	@Override
	public void build() {
		menu.layout();
	}

	@Override
	public void update() {
		menu.pickItem();
	}
}
