/*
 * Shows the upgrade offer screen with two items. The buy item leaves through OpenStoreAction, and
 * the continue item calls goBack through TrialMenuCloseAction. The constructor wires both items
 * into a MenuList before draw(). build lays out the list, then fills it with one text assembled
 * from translated selling points. goBack fades out and returns to the main menu after 0.4 s, and
 * update only lets the list handle item picking.
 */
package app.menu.action;

import app.util.Helpers;

import app.game.AlmeRaGame;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;

public class TrialMenu extends Screen {

	public final MenuItem buyItem;
	public final MenuItem continueItem;
	public final MenuList menu;

	public TrialMenu() {
		super(Screen.ScreenType.TRIAL_MENU);

		MenuItem.ChangeListener buyInit = new BuyItemInit(this);
		MenuItem.ClickListener buy = new OpenStoreAction(this);
		buyItem = new MenuItem();
		buyItem.changeListener = buyInit;
		buyItem.clickListener = buy;

		MenuItem.ChangeListener cancelInit = new TrialContinueItem(this);
		MenuItem.ClickListener cancel = new TrialMenuCloseAction(this);
		continueItem = new MenuItem();
		continueItem.changeListener = cancelInit;
		continueItem.clickListener = cancel;

		// The title comes from TRIAL_MENU_TITLE and the literal label is null, unlike MainMenu,
		// which passes a literal title string.
		menu = new MenuList(MessageKey.TRIAL_MENU_TITLE, null, new MenuItem[] {buyItem, continueItem});
		draw();
	}

	@Override
	public void build() {
		menu.layout();

		StringBuilder message = new StringBuilder();
		message.append(Translations.translateOrFallback(MessageKey.TRIAL_MENU_MESSAGE));
		message.append(Translations.translateOrFallback(MessageKey.SELLING_POINTS_ADVANTAGES));
		// The ads point is added when ads are enabled, or on a free Android build even when they
		// are not.
		if (AlmeRaGame.adsEnabled || (AlmeRaGame.isAndroidBuild && AlmeRaGame.isFree)) {
			// Each selling point after the first is translated with a newline passed as its
			// argument.
			message.append(Translations.translate(MessageKey.SELLING_POINTS_ADS, "\n"));
		}
		message.append(Translations.translate(MessageKey.SELLING_POINTS_LAYOUTS, "\n"));
		message.append(Translations.translate(MessageKey.SELLING_POINTS_GIANT, "\n"));
		message.append(Translations.translate(MessageKey.SELLING_POINTS_STYLES, "\n"));
		// The skills point appears only on desktop; elsewhere an empty string is appended.
		message.append(AlmeRaGame.isDesktop ? Translations.translate(MessageKey.SELLING_POINTS_SKILLS, "\n") : "");
		message.append(Translations.translate(MessageKey.SELLING_POINTS_STACKING, "\n"));
		message.append(Translations.translate(MessageKey.SELLING_POINTS_PASS_AND_PLAY, "\n"));
		message.append(Translations.translate(MessageKey.SELLING_POINTS_NAMES, "\n"));
		message.append(Translations.translateOrFallback(MessageKey.SELLING_POINTS_STATISTICS));
		// The indie point is prefixed with a blank line, separating it from the list above.
		message.append(Translations.translateWithPrefix("\n\n", MessageKey.SELLING_POINTS_INDIE));
		// This runs after menu.layout(), so the assembled text is shown in the freshly laid-out
		// list.
		menu.showSingleText(message.toString());
	}

	@Override
	public void goBack() {
		ActivityType activity = ActivityType.VIEW_MAIN_MENU;

		// return to main menu
		Helpers.fadeOut();
		// The screen fades out (Helpers.fadeOut()) and the main menu opens after 0.4 s.
		ActivityRunner.continueAfterDelay(activity, 0.4f);
	}

	@Override
	public void update() {
		// All input on this screen goes through the list's item picking.
		menu.pickItem();
	}

}
