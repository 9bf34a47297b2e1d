/*
 * Fills the board veil with both players' running statistics for the current game, read from live
 * Player fields. populateContestStats empties and rebuilds two shared static builders, playerText
 * for the headers and playerLines for the stats. It then gives them to the first two labels of the
 * first veil sprite, at the same positions and tint the account page uses. hideVeil forwards to
 * BoardVeil.
 */
package app.ui.summary;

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
 * Builds the statistics page for the current game of both players, from live player fields rather
 * than stored accounts.
 */
public class ContestStatsScreen {

	/**
	 * Stat lines of both players, rebuilt from empty on each call.
	 */
	public final static StringBuilder playerLines = new StringBuilder(500);
	/**
	 * Headers of the form "Player n : name", each followed by newline padding.
	 */
	public final static StringBuilder playerText = new StringBuilder(500);

	/**
	 * Fills the veil labels with the statistics of both players
	 * in the current game.
	 */
	public static void populateContestStats() {
		// The veil is shown before it is filled. Both builders are then cleared because they are
		// reused across calls.
		BoardVeil.showVeil(true);
		playerText.setLength(0);
		// The averages below divide as floats: 120 points over 8 moves gives 15, which is then
		// passed to roundToTenth.
		playerLines.setLength(0);
		// Always exactly two players, so players must hold at least two entries.
		for (int i=0, pn = 2; i < pn; i++) {	
			// Headers count from 1 through i + 1. Six newlines after the name reserve rows for
			// this player's stat block.
			Player player = PlayerManager.players[i];
			// Newline padding places the next header below this player's stat lines. Change it if
			// stat lines are added or removed.
			playerText.append(Translations.translate(MessageKey.PLAYER_X, (i + 1)) + " : " + player.getName() + "\n\n\n\n\n\n");
			// Each average falls back to 0 when no moves were made, avoiding NaN from a float 0/0.
			playerLines.append('\n')
			.append(Translations.translate(MessageKey.STATS_AVERAGE_POINTS_PER_TURN_X, MathUtils.roundToTenth(player.getMoveCount() == 0 ? 0f : (float) player.score/player.getMoveCount())))
			.append(Translations.translate(MessageKey.STATS_AVERAGE_TILES_PER_TURN_X, MathUtils.roundToTenth(player.getMoveCount() == 0 ? 0f : (float) player.totalTiles/player.getMoveCount())))
			.append(Translations.translate(MessageKey.STATS_AVERAGE_WORDS_PER_TURN_X, MathUtils.roundToTenth(player.getMoveCount() == 0 ? 0f : (float) player.totalWords/player.getMoveCount())))
			.append(player.bestTurnScore > 0 ? Translations.translate(MessageKey.STATS_BEST_WORD_X_SCORES_Y, player.bestTurnWord, player.bestTurnScore)
											 : Translations.translateOrFallback(MessageKey.STATS_BEST_WORD_NONE)
			)
			.append(Translations.translate(MessageKey.STATS_NUMBER_OF_BINGOS_X, player.totalBingos))
			.append(Translations.translate(MessageKey.STATS_TOTAL_PENALTIES_X, player.totalPenalties));
			// The gap goes only between the two blocks, never after the last one.
			if (i==0) {
				// Headers get two blank lines here but stats get one, because the next stat block
				// already opens with its own newline. The two columns stay level only while these
				// counts match.
				playerText.append("\n\n");
				playerLines.append("\n");
			}
		}
		// The layout matches the account page: text starts 35 scaled units below the veil top, and
		// the stats sit 10 units lower in green.
		final float topY = BoardVeil.veilBounds.top - MathUtils.scaleM(35f);
		Label mesh = SpriteLayer.VEIL.getFirstSprite().meshes[0];
		mesh.setPosition(10, MathUtils.scaleM(-487f), topY);
		mesh.setText(playerText);
		mesh = SpriteLayer.VEIL.getFirstSprite().meshes[1];
		mesh.setPosition(10, MathUtils.scaleM(-487f), topY - MathUtils.scaleM(10f));
		mesh.tint.set(Colors.GREEN);
		mesh.setText(playerLines);
	}
	
	/**
	 * Calling this hides the veil; the returned height comes from that call.
	 */
	public static float hideVeil() {
		return BoardVeil.hideVeil();
	}
	
}
