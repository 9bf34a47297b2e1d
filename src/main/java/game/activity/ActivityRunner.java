package game.activity;

import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.util.Typography;
import app.ad.InterstitialAd;
import app.contest.ContestScreen;
import app.controls.ButtonBar;
import app.game.AlmeRaGame;
import app.game.Hints;
import app.game.LogoScreen;
import app.game.Options;
import app.game.board.AnimationEngine;
import app.board.style.Board;
import app.game.RackStore;
import app.game.header.BoardVeil;
import app.ui.summary.AccountStatsScreen;
import app.ui.summary.ContestStatsScreen;
import app.ui.summary.TileInfoScreen;
import app.ui.summary.TurnInfoScreen;
import app.ui.summary.WordSelectionController;
import app.wordfilter.GameSession;
import app.game.header.ClockTimer;
import app.game.header.HeaderPanel;
import app.game.header.HoverScoreEffects;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.PanelBuilder;
import app.graphics.Tween;
import app.menu.action.CreatePlayerMenu;
import app.menu.action.DeletePlayersMenu;
import app.menu.action.ExpiredMenu;
import app.menu.action.HelpMenu;
import app.menu.action.LanguageMenu;
import app.menu.action.MainMenu;
import app.menu.action.LayoutMenu;
import app.menu.action.NetNagMenu;
import app.menu.action.NewGameMenu;
import app.menu.action.OptionsMenu;
import app.menu.action.PlayersMenu;
import app.menu.action.ResumeMenu;
import app.menu.action.StatsMenu;
import app.menu.action.TrialMenu;
import app.menu.action.UpdateMenu;
import app.screen.Screen;
import app.screen.styleeditor.StyleEditorScreen;
import app.util.MathUtils;
import app.wordfilter.LanguageManager;
import game.player.PlayerManager;
import ui.colour.picker.ColourPanel;

public class ActivityRunner {
	public static ActivityType current = ActivityType.NONE;

	/**
	 * Stops the activity clock and schedules the activity after the given delay.
	 *
	 * @param activity Activity to schedule.
	 * @return The given delay.
	 */
	public static float continueAfterDelay(ActivityType activity, float delay) {
		SceneNode clock = SpriteLayer.ACTIVITY.getFirstSprite();

		clock.stop();
		ActivityEntry.schedule(activity, delay, clock);
		return delay;
	}

	/**
	 * Clears the current activity before scheduling with no extra delay.
	 */
	public static void continueAfterZeroDelay(ActivityType activity) {
		current = ActivityType.NONE;
		continueAfterDelay(activity, 0.0f);
	}

	public static void continueAtEndOfFrame(ActivityType activity) {
		SceneNode clock = SpriteLayer.ACTIVITY.getFirstSprite();

		clock.stop();
		// schedule adds pauseTime back, so the entry lands at frameDelta + 0.001 (0.016 gives
		// 0.017), plus any AWAKEN shift.
		ActivityEntry.schedule(activity, (float) Typography.frameDelta - (float) Typography.pauseTime + 0.001f, clock);
	}

	public static void clearCurrent() {
		current = ActivityType.NONE;
	}

	public static boolean isCurrent(ActivityType state) {
		return current == state;
	}

	/**
	 * Runs every entry that is due by the current game time, in time order. Each entry is unlinked
	 * before it runs, since its handler may stop or reschedule the same clock; entries scheduled
	 * later than now (at the end of this frame, say) wait for a later frame.
	 */
	public static void runDue() {
		ActivityEntry e;
		while ((e = ActivityEntry.head) != null && e.time <= (float) Typography.pauseTime) {
			ActivityType type = e.activity;
			SceneNode clock = e.clock;
			e.recycle();
			run(type, clock);
		}
	}

	/**
	 * Runs one entry: a micro act on its clock sprite, or an activity, which becomes current,
	 * is saved at a savepoint and refreshes the contest buttons, header and clock first.
	 */
	public static void run(ActivityType type, SceneNode clock) {
		// The notes on what is new, once on the way from the logo, after an update from before 336.
		if (type == ActivityType.VIEW_MAIN_MENU && Screen.isCurrent(Screen.ScreenType.LOGO) && MathUtils.isInRange(Options.fileVersion, 1, 335))
			type = ActivityType.VIEW_NOTES;
		if (ActivityEntry.isActivity(type)) {
			current = type;
			ButtonBar.updateButtons();
			if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
				HeaderPanel.onGameStateChanged();
				ContestScreen.saveContest();
				if (!ClockTimer.isBusyPhase())
					ClockTimer.stopClock();
				else if (ClockTimer.clockMain.active && !ClockTimer.isClockRunning()) {
					ClockTimer.clockMain.setAsleep(false);
					ActivityEntry.schedule(ActivityType.TICK_CLOCK, 1, ClockTimer.clockMain);
				}
			}
		}
		switch (type) {
		// Micro acts, on their sprite.
		case AWAKEN:
			clock.wake();
			break;
		case KILL:
			clock.release();
			break;
		case CONTEST_HEADER_RESET:
			HeaderPanel.onGameStateChanged();
			break;
		case FLASH_HINT:
			Hints.flashHint(clock);
			break;
		case GLIDE_END:
			AnimationEngine.beginDrop(clock);
			break;
		case HOVERSCORE_EXPIRE:
			HoverScoreEffects.fadeOut(clock);
			break;
		case IMPRINT_WORD:
			PlayerManager.getCurrentTurn().animateNext();
			break;
		case LAYOUTMENU_LABEL_HIDE:
			LayoutMenu.fadeOutLabel();
			break;
		case MAINMENU_FOOTER_HIDE:
			MainMenu.hideFooter();
			break;
		case MAINMENU_FOOTER_REVEAL:
			revealNextFooterLink(clock);
			break;
		case SPLASH_BANNER_HIDE:
			clock.tweenColor(0, 0.4f, Tween.Easing.LINEAR);
			clock.scheduleEvent(ActivityType.KILL, 0.4f);
			break;
		case SPLASH_BANNER_REVEAL:
			clock.tweenColor(1, 0.4f, Tween.Easing.LINEAR);
			break;
		case TICK_CLOCK:
			ClockTimer.tickClock();
			break;

		// Screens.
		case VIEW_LOGO:
			new LogoScreen();
			break;
		case VIEW_MAIN_MENU:
			new MainMenu();
			break;
		case VIEW_LAYOUT_MENU:
			new LayoutMenu();
			break;
		case VIEW_NEW_GAME_MENU:
			new NewGameMenu();
			break;
		case VIEW_RESUME_MENU:
			new ResumeMenu();
			break;
		case VIEW_OPTIONS_MENU:
			new OptionsMenu();
			break;
		case VIEW_PLAYERS_MENU:
			new PlayersMenu();
			break;
		case VIEW_CREATE_PLAYER_MENU:
			new CreatePlayerMenu();
			break;
		case VIEW_DELETE_PLAYERS_MENU:
			new DeletePlayersMenu();
			break;
		case VIEW_STATS_MENU:
			new StatsMenu();
			break;
		case VIEW_HELP_MENU:
			new HelpMenu();
			break;
		case VIEW_NEW_FEATURES_MENU:
		case VIEW_NOTES:
			new UpdateMenu();
			break;
		case VIEW_STYLE_EDITOR:
			new StyleEditorScreen();
			break;
		case VIEW_TRANSLATION_MENU:
			new LanguageMenu();
			break;
		case VIEW_NET_NAG_MENU:
			new NetNagMenu();
			break;
		case VIEW_TRIAL_MENU:
			new TrialMenu();
			break;
		case VIEW_EXPIRED_MENU:
			new ExpiredMenu();
			break;
		case VIEW_INTERSTITIAL_AD:
			new InterstitialAd();
			break;

		// Other activities.
		case LOAD_LANGUAGE:
			LanguageManager.load();
			break;
		case BEGIN_CONTEST:
			ContestScreen.openContest();
			break;
		case CHOOSE_STYLE:
			ColourPanel.redrawAll();
			break;
		case MODIFY_STYLE:
			ColourPanel.drawPanel(true);
			break;
		case EXIT:
			AlmeRaGame.exit();
			break;

		// Contest steps.
		case ANNOUNCE_STARTER:
			ContestScreen.showStarter();
			break;
		case REVEAL_RACK:
			AnimationEngine.beginNewTurn();
			break;
		case REVIEW_LAST_TURN:
			// Rebuilds the opponent's last move (for DISALLOW) and makes its tiles glow.
			PlayerManager.getOpponent().validateMove();
			Board.drawTiles();
			ButtonBar.updateButtons();
			break;
		case HUMAN_THINK:
			PlayerManager.getCurrent().validateMove();
			break;
		case HUMAN_RECALL:
			AnimationEngine.relocateBoardTiles();
			break;
		case HUMAN_PASS:
		case FILL_RACK:
			AnimationEngine.endTurn();
			break;
		case SUBMIT_WORD:
			ContestScreen.submitWord();
			break;
		case ADD_EXECUTE:
			ContestScreen.addUnknownWord();
			break;
		case ADD_CANCEL:
			PlayerManager.getCurrentTurn().finishTurn();
			break;
		case CHOOSE_BLANK:
			ContestScreen.showBlankChoices();
			break;
		case SWAP_QUERY:
			BoardVeil.showVeil(false);
			break;
		case HIDE_RACK:
			AnimationEngine.scheduleTurnChange();
			break;
		case CHANGE_PLAYER:
			PlayerManager.advanceTurn();
			break;
		case AI_BEGIN:
		case FIND_HINT:
			RackStore.reset();
			break;
		case AI_THINK:
			RackStore.think();
			break;
		case PREVIEW_HINT:
			Hints.showHint();
			break;
		case BAN_QUERY:
			GameSession.restart();
			break;
		case BAN_EXECUTE:
			ContestScreen.replayAfterBan();
			break;
		case GAME_OVER:
			ContestScreen.gameOver();
			break;
		case VIEW_END_BOARD:
			BoardVeil.hideVeil();
			break;
		case VIEW_TURN_INFO:
			TurnInfoScreen.populateTurnInfo();
			break;
		case VIEW_GAME_INFO:
			ContestStatsScreen.populateContestStats();
			break;
		case VIEW_PLAYER_INFO:
			AccountStatsScreen.populateAccountStats();
			break;
		case VIEW_TILE_INFO:
			TileInfoScreen.populateTileInfo();
			break;
		case VIEW_WORDDEF:
			WordSelectionController.requestDefinition();
			break;
		// HUMAN_DRAG, ADD_QUERY and PREVIEW_PENALTY need only the common part; the contest
		// screen's update drives them.
		default:
			break;
		}
	}

	/**
	 * Shows the main menu footer's next link (the next row of MainMenu.footerLinks with text,
	 * cycling) at the bottom of the screen, on a backing that can be tapped when the row has a
	 * link, and hides it again a few seconds later.
	 */
	private static void revealNextFooterLink(SceneNode footer) {
		String[][] links = MainMenu.footerLinks;
		int row = MainMenu.selectedLink;
		for (int i = 0; i < links.length; i++) {
			row = MathUtils.wrapIndex(row + 1, links.length);
			if (!MathUtils.isNullOrEmpty(links[row][0]))
				break;
		}
		if (MathUtils.isNullOrEmpty(links[row][0]))
			return;
		MainMenu.selectedLink = row;
		Label text = footer.meshes[0];
		text.setText(links[row][0]);
		float y = AlmeRaGame.gameView.bottom + MathUtils.scaleM(48);
		footer.setPosition(0, y - MathUtils.scaleM(92));
		SpriteLayer.headerDisplayLayer.getSprite(1).release();
		SpriteLayer.headerDisplayLayer.getSprite(2).release();
		if (!MathUtils.isNullOrEmpty(links[row][1]))
			PanelBuilder.build(ImageAsset.LABEL_BLOCK.animation, Colors.SKY_BLUE,
				MathUtils.scaleM(64) + text.layout.width, SpriteLayer.headerDisplayLayer);
		else
			footer.setAnimation(null, 0, false);
		footer.setAlpha(0);
		footer.tweenColor(1, 0.7f, Tween.Easing.OUT_QUAD);
		footer.tweenPosition(0, y, 0.7f, Tween.Easing.OUT_QUAD);
		ActivityEntry.schedule(ActivityType.MAINMENU_FOOTER_HIDE, 4.7f, footer);
	}
}
