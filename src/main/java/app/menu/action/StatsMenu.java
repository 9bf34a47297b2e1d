/*
 * Screen showing one account's statistics through a two-item MenuList. The first item's selected
 * index picks the account from AccountManager. build lays out the menu and then writes the
 * statistics as the menu description. goBack fades out and returns to the players menu after 0.4.
 */
package app.menu.action;

import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;
import app.util.Helpers;

public class StatsMenu extends Screen {
	public final MenuItem statsItem;
	public final MenuItem playersItem;

	public final MenuList menu;

	public StatsMenu() {
		super(ScreenType.STATS_MENU);

		MenuItem stats = new MenuItem();
		stats.changeListener = new StatsPlayerOption(this);
		stats.clickListener = new StatsPlayerListener(this);
		this.statsItem = stats;
		MenuItem players = new MenuItem();
		players.changeListener = new StatsExitButton(this);
		players.clickListener = new StatsBackAction(this);
		this.playersItem = players;
		this.menu = new MenuList(MessageKey.STATS_MENU_TITLE, null, new MenuItem[] { statsItem, playersItem });
		draw();
	}

	public final void buildStatsText() {
		// The selected index of statsItem is passed straight to getAccountByIndex as the account
		// position.
		PlayerStats ac = AccountManager.getAccountByIndex(statsItem.valueIndex);

		// Translated lines are joined in a fixed order. With no games played, the form without a
		// percentage is used, so nothing is divided by zero. Otherwise the percentage uses integer
		// division, e.g. 7 wins of 9 games gives 700 / 9 = 77. Tile and word averages per turn
		// fall back to 0.0 when turns is 0. The best word line appears only when bestTurnScore is
		// above zero.
		menu.setDescription((ac.gamesPlayed == 0 ? Translations.translate(MessageKey.STATS_TOTAL_WINS_X_OUT_OF_Y, ac.wins, ac.gamesPlayed) : Translations.translate(MessageKey.STATS_TOTAL_WINS_X_OUT_OF_Y_PERCENTAGE, ac.wins, ac.gamesPlayed, ac.wins * 100 / ac.gamesPlayed)) + Translations.translate(MessageKey.STATS_BEST_GAME_SCORE_X, ac.bestGameScore) + Translations.translate(MessageKey.STATS_AVERAGE_GAME_SCORE_X, MathUtils.roundToTenth(ac.getAverageScore())) + Translations.translate(MessageKey.STATS_AVERAGE_WIN_MARGIN_X, MathUtils.roundToTenth(ac.averageWinMargin)) + Translations.translate(MessageKey.STATS_AVERAGE_POINTS_PER_TURN_X, MathUtils.roundToTenth(ac.getAveragePerTurn())) + Translations.translate(MessageKey.STATS_AVERAGE_TILES_PER_TURN_X, MathUtils.roundToTenth(ac.turns == 0 ? 0.0f : (float) ac.tilesPlaced / ac.turns)) + Translations.translate(MessageKey.STATS_AVERAGE_WORDS_PER_TURN_X, MathUtils.roundToTenth(ac.turns != 0 ? (float) ac.wordsPlayed / ac.turns : 0.0f)) + Translations.translate(MessageKey.STATS_NUMBER_OF_BINGOS_X, ac.bingos) + (ac.bestTurnScore > 0 ? Translations.translate(MessageKey.STATS_BEST_WORD_X_SCORES_Y, ac.bestTurnWord, ac.bestTurnScore) : Translations.translateOrFallback(MessageKey.STATS_BEST_WORD_NONE)));
	}

	@Override
	public void build() {
		menu.layout();
		buildStatsText();
	}

	@Override
	public void goBack() {
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
	}

	@Override
	public void update() {
		menu.pickItem();
	}
}
