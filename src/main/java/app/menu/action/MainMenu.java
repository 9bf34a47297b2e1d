package app.menu.action;

import app.util.Helpers;

import app.game.AppUrls;
import app.game.AlmeRaGame;
import app.game.Options;
import app.game.VersionChecker;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.ad.InterstitialAd;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;

public class MainMenu extends Screen {

	public static String[][] footerLinks = {
			{"", ""},                     // update now / new version available (updated below)
			{"", ""},                     // current version info + unofficial (updated below)
			{"\u00a91999-2020 Example Studio", ""}, // copyright with no link
			{"", "https://studio.example/privacy.html"}, // privacy policy
			{"", ""},                     // free games left (updated below)
			{"", ""}
	};

	/**
	 * Row of footerLinks used when the footer is tapped; build resets it to -1.
	 */
	public static int selectedLink;

	public final MenuItem newGameButton;
	public final MenuItem resumeButton;
	public final MenuItem playersButton;
	public final MenuItem upgradeButton;
	public final MenuItem optionsButton;
	public final MenuItem moreButton;
	public final MenuItem exitButton;

	public final MenuList menu;

	public int secretCodeIndex = 0;
	public boolean introDone = false;

	/**
	 * Construct the main menu.
	 */
	public MainMenu() {
		super(Screen.ScreenType.MAIN_MENU);

		MenuItem.ChangeListener newInit = new NewGameItemInit(this);
		MenuItem.ClickListener newItem = new NewGameAction(this);
		newGameButton = new MenuItem();
		newGameButton.changeListener = newInit;
		newGameButton.clickListener = newItem;

		MenuItem.ChangeListener resumeInit = new ResumeItem(this);
		MenuItem.ClickListener resumeItem = new ResumeMenuAction(this);
		resumeButton = new MenuItem();
		resumeButton.changeListener = resumeInit;
		resumeButton.clickListener = resumeItem;

		MenuItem.ChangeListener playersInit = new PlayersItem(this);
		MenuItem.ClickListener playersItem = new PlayersMenuAction(this);
		playersButton = new MenuItem();
		playersButton.changeListener = playersInit;
		playersButton.clickListener = playersItem;

		MenuItem.ChangeListener upgradeInit = new UpgradeItem(this);
		MenuItem.ClickListener upgradeItem = new TrialMenuAction(this);
		upgradeButton = new MenuItem();
		upgradeButton.changeListener = upgradeInit;
		upgradeButton.clickListener = upgradeItem;

		MenuItem.ChangeListener optionsInit = new OptionsItem(this);
		MenuItem.ClickListener optionsItem = new ViewOptionsAction(this);
		optionsButton = new MenuItem();
		optionsButton.changeListener = optionsInit;
		optionsButton.clickListener = optionsItem;

		MenuItem.ChangeListener moreInit = new HelpItemInit(this);
		MenuItem.ClickListener moreItem = new OpenUrlAction(this);
		moreButton = new MenuItem();
		moreButton.changeListener = moreInit;
		moreButton.clickListener = moreItem;

		MenuItem.ChangeListener exitInit = new ExitItemInit(this);
		MenuItem.ClickListener exitItem = new ExitAction(this);
		exitButton = new MenuItem();
		exitButton.changeListener = exitInit;
		exitButton.clickListener = exitItem;

		// players button only in the pro version, upgrade button only in the free version
		MenuItem[] items = AlmeRaGame.isPro ? new MenuItem[] {
				newGameButton, resumeButton, playersButton, optionsButton, moreButton, exitButton
		} : new MenuItem[] {
				newGameButton, resumeButton, optionsButton, moreButton, upgradeButton, exitButton
		};

		// update reads this label to check the debug code against the title tiles.
		menu = new MenuList(null, "ALMERA", items);
		draw();
	}

	/** Fade the footer out while moving it up, then schedule its next reveal. */
	public static void hideFooter() {

		final SceneNode footer = SpriteLayer.headerDisplayLayer.getSprite(0);
		// Fades the footer over 0.7 s while moving it 92 scaled units up. The next reveal is
		// scheduled for the same 0.7 s, so it starts when the fade ends.
		footer.tweenColor(0, 0.7f, Tween.Easing.OUT_QUAD);
		footer.tweenPosition(footer.x, footer.y - MathUtils.scaleM(92), 0.7f, Tween.Easing.IN_QUAD);
		ActivityEntry.schedule(ActivityType.MAINMENU_FOOTER_REVEAL, 0.7f, footer);
	}

	@Override
	public void build() {
		// Textures are released before this screen places its sprites.
		ImageAsset.releaseTextures();

		// activate footer link to game update
		if (Options.latestVersion > 342) {
			footerLinks[0][0] = Translations.translateOrFallback(MessageKey.MAIN_MENU_UPDATE);
			footerLinks[0][1] = AlmeRaGame.isDesktop ? AppUrls.UPDATES_URL : AppUrls.MARKET_URL;
		}

		// update version and language info
		updateVersionLabel();

		// activate footer link to information on free games
		if (AlmeRaGame.isDesktop && AlmeRaGame.isFree) {
			// Games left = 10 minus games started, matching the limit in NewGameAction; 7 started
			// shows 3.
			final int games = 10 - Options.gamesStartedCount;
			footerLinks[4][0] = Translations.translate(MessageKey.MAIN_MENU_FREE_GAMES_X, games);
		}

		// translate privacy link
		footerLinks[3][0] = Translations.translateOrFallback(MessageKey.MAIN_MENU_PRIVACY);

		MainMenu.selectedLink = -1; // reset link selection

		// initialise footer links
		final SceneNode footer = SpriteLayer.headerDisplayLayer.getSprite(0);
		// The footer starts with no animation and its reveal runs 0.1 s later. Until then, update
		// ignores taps on it.
		footer.start(0, 0, 100, null);
		ActivityEntry.schedule(ActivityType.MAINMENU_FOOTER_REVEAL, 0.1f, footer);
		footer.setColorValue(Colors.SKY_BLUE);
		footer.createMeshes(1, 50);
		Label text = footer.meshes[0];
		text.setAlignedPosition(1, MathUtils.scaleM(3), 0);
		text.setHasOutline(false);
		text.setHasBorder(true);

		// round button in the bottom left-hand corner once enough games have been completed
		boolean tryValid = Options.gamesCompletedCount >= 2 || introDone;
		if (tryValid) {
			final float startX = AlmeRaGame.gameView.left + MathUtils.scaleM(55);
			final float startY = AlmeRaGame.gameView.bottom + MathUtils.scaleM(48);

			SceneNode bubble = SpriteLayer.hoverscoreBubbleLayer.getFirstSprite();
			bubble.start(startX, startY, 100, ImageAsset.ROUND_BUTTON.animation);
			bubble.resize(0.6f, 0.6f);

			SceneNode number = SpriteLayer.hoverscoreDigitsLayer.getFirstSprite();
			number.start(startX, startY - MathUtils.scaleM(4), 101, ImageAsset.ROUND_BUTTON_FEEDBACK.animation);
			number.resize(0.6f, 0.6f);

			SceneNode rays = SpriteLayer.HOVERSCORE_GLINT.getFirstSprite();
			rays.start(startX, startY, 102, ImageAsset.HOVERSCORE_GLINT.animation);
			rays.resize(0.6f, 0.6f);
			rays.setAlpha(0);
		}

		// language button in the bottom right-hand corner
		SceneNode languageButton = SpriteLayer.playersDisplayLayer.getFirstSprite();
		languageButton.start(AlmeRaGame.gameView.right - MathUtils.scaleM(55), AlmeRaGame.gameView.bottom + MathUtils.scaleM(48),
				100, ImageAsset.ROUND_BUTTON.animation);
		languageButton.resize(0.6f, 0.6f);
		languageButton.createMeshes(1, 3);
		text = languageButton.getMesh();
		text.scaleX = 0.8f;
		text.setAlignedPosition(1, 0, 0);
		text.setText(Translations.getMenuLanguage().toUpperCase());

		menu.layout();

		// Ads are refreshed only after the layout is complete.
		AlmeRaGame.host.refreshAds();
	}

	@Override
	public void goBack() {
		String url = null;
		// Counted on every exit, whether or not a URL is offered.
		++Options.exitCount;

		if (AlmeRaGame.isDesktop && AlmeRaGame.isFree) {
			url = AppUrls.TRIAL_EXIT_URL + "&l=" + Translations.getMenuLanguage();
		} else if (AlmeRaGame.isAndroid && Options.gamesCompletedCount >= 3) {
			// offer the rating page when the feedback period has passed
			int daysToWait = Options.lastFeedbackDay + Options.feedbackPeriod;
			// Example: last day 100 and period 30 give day 130; on day 125 that is 5 days away, so
			// no link is offered.
			int daysFromNow = daysToWait - Typography.epochDay();
			// A due date more than one period ahead is treated as due as well.
			if (daysFromNow <= 0 || daysFromNow > Options.feedbackPeriod) {
				Options.setLastFeedbackDay(Options.feedbackPeriod);
				url = AppUrls.getRateUrl();
			}
		}

		// exit
		AlmeRaGame.requestExit(url);
	}

	@Override
	public void update() {

		// first title tile tapped: reset feedback and update days and check for an update
		if (!introDone) {
			SceneNode tile = SpriteLayer.tileLetterLayer.getSprite(0);
			if (tile.active && tile.updated && tile.animation != null
					&& GestureTracker.isSnapped() && tile.getFrameBounds().isClickable()) {

				introDone = true;
				if (Options.gamesCompletedCount < 3) {
					Options.gamesCompletedCount = 3;
				}
				updateVersionLabel();

				// check for a new update
				Options.setLastFeedbackDay(0);
				Options.setLastUpdateDay(0);
				VersionChecker.checkedThisSession = false;
				VersionChecker.checkForUpdate();
				SoundEffect.BEEP.play();
			}
		}

		// Title and footer taps are checked only on the frame a touch begins.
		if (GestureTracker.dragStarted) {

			// check the first visible title tile against the next letter of the debug code "SCORE"
			// (each title letter uses four sprites)
			boolean valid = false;
			for (int i = 0; i < menu.label.length(); ++i) {
				// A stride of 4 holds because "ALMERA" has no spaces, and blank tiles use only
				// two sprites.
				SceneNode tile = SpriteLayer.tileLetterLayer.getSprite(i * 4);
				if (!tile.isTouchStarted()) continue;

				char c = menu.label.charAt(i);
				valid = c == "SCORE".charAt(secretCodeIndex);
				break;
			}
			if (valid) {
				// The diagnostic dialog opens when the fifth letter matches.
				if (++secretCodeIndex == 5) {
					String diagnostic = "[user triggered debug mode] "
							+ "days=" + Options.daysSinceFirstRun()
							+ " ; eu=" + AlmeRaGame.host.isReady()
							+ " posAdBlock=" + AlmeRaGame.host.isFinished()
							+ " adRate=" + InterstitialAd.pixelPattern.litFraction();
					Helpers.reportError(diagnostic);
				}
			} else {
				// Any mismatch restarts the code from its first letter.
				secretCodeIndex = 0;
			}

			// tapping footer link with no animation currently visible has no action
			SceneNode footer = SpriteLayer.headerDisplayLayer.getFirstSprite();
			if (footer.animation != null && footer.contains(GestureTracker.touchX, GestureTracker.touchY)) {
				SoundEffect.CLICK.play();
				// Uses the row in selectedLink.
				AlmeRaGame.requestExit(footerLinks[selectedLink][1]);
			}

			// open translation menu if language button in bottom right-hand corner tapped
			if (SpriteLayer.playersDisplayLayer.getFirstSprite().contains(GestureTracker.touchX, GestureTracker.touchY)) {
				SoundEffect.CLICK.play();
				Helpers.fadeOut();
				ActivityRunner.continueAfterDelay(ActivityType.VIEW_TRANSLATION_MENU, 0.4f);
			}

			// go to rating page if round button in bottom left-hand corner touched
			final SceneNode bubble = SpriteLayer.hoverscoreBubbleLayer.getFirstSprite();
			if (bubble.active && bubble.contains(GestureTracker.touchX, GestureTracker.touchY)) {
				SoundEffect.CLICK.play();
				AlmeRaGame.requestExit(AppUrls.getRateUrl());
			}
		}

		// Runs whether or not a title or footer tap was handled.
		menu.pickItem();
	}

	/**
	 * Writes row 1 of footerLinks: edition, version, ".1" after the intro tap, and the unofficial
	 * note.
	 */
	public final void updateVersionLabel() {
		StringBuilder versionLabelBuilder = new StringBuilder();
		versionLabelBuilder.append(Translations.translateOrFallback(AlmeRaGame.isPro ? MessageKey.VERSION_PRO : MessageKey.VERSION_FREE).toUpperCase());
		versionLabelBuilder.append(" v").append("3.42").append(!introDone ? "" : ".1");
		// The note appears when translations are loaded and the menu language equals the user
		// language.
		boolean translationUnofficial = Translations.hasUserTranslations() && Translations.getMenuLanguage().equals(Translations.userLanguage);
		versionLabelBuilder.append(translationUnofficial ? " (unofficial translation)" : "");
		footerLinks[1][0] = versionLabelBuilder.toString();
	}

}
