/*
 * Fills the board veil with stored account statistics for up to two players. populateAccountStats
 * empties and refills two shared static builders, summaryText for the names and summaryLines for
 * the stat lines, and then gives them to the first two labels of the first veil sprite. Because
 * the builders are reused, each call replaces the previous page rather than adding to it. The two
 * labels share a left edge, and only the newline padding in each builder keeps every name level
 * with its own stat block. hideVeil forwards to BoardVeil to take the page down.
 */
package app.ui.summary;

import app.game.account.PlayerStats;
import app.game.header.BoardVeil;
import game.player.Player;
import game.player.PlayerManager;
import app.graphics.Colors;
import app.graphics.Label;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;

/**
 * Builds the account-statistics page for up to two players, one name per block in one label and
 * the matching stat lines in a second label.
 */
public class AccountStatsScreen {

	/**
	 * Stat lines of every shown player, one block per account.
	 */
	public static final StringBuilder summaryLines = new StringBuilder(500);
	/**
	 * Player names, with newline padding so that each name sits at the top of its own stat block.
	 */
	public static final StringBuilder summaryText = new StringBuilder(500);

	/**
	 * Fills the veil labels with the stored account statistics of the players.
	 */
	public static void populateAccountStats() {
		// Shows the veil first; the labels filled at the end belong to its first sprite.
		BoardVeil.showVeil(true);
		// Both builders are emptied because they keep their contents between calls.
		summaryText.setLength(0);
		summaryLines.setLength(0);
		Player player;
		PlayerStats account;
		// Number of 55-unit rows that fit in the veil, minus one. A veil 22 rows tall gives 21.
		int textBottom = (int) (BoardVeil.veilBounds.height / MathUtils.scaleM(55f)) - 1;
		// With a single guest only one block is shown, so the optional bingo line always fits.
		// Otherwise it needs at least 21 rows.
		boolean spaceForAllStats = PlayerManager.countNamedGuests() == 1 || textBottom >= 21;
		// Only players[0] and players[1] are considered. A player without an account adds neither
		// text nor padding.
		for (int pn = 0; pn < 2; pn++) {
			player = PlayerManager.players[pn];
			account = player.getAccount();
			if (account != null) {
				// Padding before the second name must match the line count of the first stats
				// block. It gets one more line when the bingo line is included, so change both
				// together.
				if (summaryText.length() != 0) {
					// With spaceForAllStats true the second name is pushed down eleven lines,
					// otherwise ten.
					summaryText.append("\n\n\n\n\n\n\n\n\n\n" + (spaceForAllStats ? "\n" : ""));
					summaryLines.append("\n");
				}
				summaryText.append(account.name);
				// Each stat block opens with an empty line, so its first stat falls below the
				// player's name.
				summaryLines.append("\n");
				// With no games played the percentage variant is skipped, which avoids dividing by
				// zero.
				if (account.gamesPlayed == 0) {
					summaryLines.append(Translations.translate(MessageKey.STATS_TOTAL_WINS_X_OUT_OF_Y,
															   account.wins, account.gamesPlayed));
				} else {
					// Integer percentage truncates: 7 wins out of 9 games shows 77.
					summaryLines.append(Translations.translate(MessageKey.STATS_TOTAL_WINS_X_OUT_OF_Y_PERCENTAGE,
															   account.wins, account.gamesPlayed,
															   account.wins * 100 / account.gamesPlayed));
				}
				// The averages are rounded by MathUtils.roundToTenth. Tiles and words per turn
				// fall back to 0 when no turns are recorded, which avoids dividing by zero.
				summaryLines.append(Translations.translate(MessageKey.STATS_BEST_GAME_SCORE_X, account.bestGameScore))
				.append(Translations.translate(MessageKey.STATS_AVERAGE_GAME_SCORE_X, MathUtils.roundToTenth(account.getAverageScore())))
				.append(Translations.translate(MessageKey.STATS_AVERAGE_WIN_MARGIN_X, MathUtils.roundToTenth(account.averageWinMargin)))
				.append(Translations.translate(MessageKey.STATS_AVERAGE_POINTS_PER_TURN_X, MathUtils.roundToTenth(account.getAveragePerTurn())))
				.append(Translations.translate(MessageKey.STATS_AVERAGE_TILES_PER_TURN_X, MathUtils.roundToTenth(account.turns == 0 ? 0f : (float) account.tilesPlaced/account.turns)))
				.append(Translations.translate(MessageKey.STATS_AVERAGE_WORDS_PER_TURN_X, MathUtils.roundToTenth(account.turns == 0 ? 0f : (float) account.wordsPlayed/account.turns)));
				if (spaceForAllStats) {
					summaryLines.append(Translations.translate(MessageKey.STATS_NUMBER_OF_BINGOS_X, account.bingos));
				}
				// The best word is shown only when the best turn score is positive; otherwise the
				// none message takes its place.
				summaryLines.append(account.bestTurnScore > 0 ? Translations.translate(MessageKey.STATS_BEST_WORD_X_SCORES_Y, account.bestTurnWord, account.bestTurnScore)
															  : Translations.translateOrFallback(MessageKey.STATS_BEST_WORD_NONE)
				);
				// stats for only one guest player will be displayed
				if (PlayerManager.countNamedGuests() == 1) {
					// The break is reached only after a block has been added, so with one guest a
					// player without an account does not end the loop.
					break;
				}
			}
		}
		// Both labels hang from 35 scaled units below the top edge of the veil, at x -487 scaled.
		final float topY = BoardVeil.veilBounds.top - MathUtils.scaleM(35f);
		// meshes[0] takes the names and meshes[1] the stat lines, so the first veil sprite needs
		// at least two labels.
		Label mesh = SpriteLayer.VEIL.getFirstSprite().meshes[0];
		// The stat lines start 10 scaled units below the names, on the same left edge.
		mesh.setPosition(10, MathUtils.scaleM(-487f), topY);
		mesh.setText(summaryText);
		mesh = SpriteLayer.VEIL.getFirstSprite().meshes[1];
		mesh.setPosition(10, MathUtils.scaleM(-487f), topY - MathUtils.scaleM(10f));
		// Only the stat lines are tinted green; the names label keeps whatever tint it already
		// had.
		mesh.tint.set(Colors.GREEN);
		mesh.setText(summaryLines);
	}
	
	/**
	 * Calling this hides the veil; the returned height comes from that call.
	 */
	public static float hideVeil() {
		return BoardVeil.hideVeil();
	}

}
