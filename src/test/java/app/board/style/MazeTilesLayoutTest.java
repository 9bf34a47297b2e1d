/*
 * Tests Board.loadLayout against every MazeTiles layout. The first test loads each layout under
 * each non-empty distribution and checks the distribution's total points against the number of
 * non-wall squares. The second test loads the last layout and then layout 0. It checks that cells
 * beyond the smaller layout read as the empty tile or as a wall.
 */
package app.board.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import app.game.board.LetterInfo;
import app.game.board.TileDistributions;

/**
 * Issue 4: a layout from {@link MazeTiles} loads into the board, sizing the bag to its playable
 * squares and leaving nothing of the layout before.
 */
public class MazeTilesLayoutTest {

	@Before
	public void chooseDistribution() {
		// loadLayout scales the tile distribution to the playable squares, so one must be chosen.
		TileDistributions.currentDistribution = TileDistributions.defaultDistribution;
	}

	/**
	 * The 10 second limit turns a loadLayout that never stops scaling into a failure rather than a
	 * hang.
	 */
	@Test(timeout = 10000)
	public void everyLayoutSizesTheBagOfEveryDistribution() {
		LetterInfo[][] all = {TileDistributions.defaultDistribution, TileDistributions.secondDistribution,
				TileDistributions.otherDistribution, TileDistributions.thirdDistribution,
				TileDistributions.fourthDistribution, TileDistributions.fifthDistribution,
				TileDistributions.sixthDistribution, TileDistributions.seventhDistribution,
				TileDistributions.eighthDistribution};
		for (LetterInfo[] distribution : all) {
			if (distribution.length == 0) continue;
			TileDistributions.currentDistribution = distribution;
			for (int i = 0; i < MazeTiles.rows.length; i++) {
				// loadLayout's scaling ends only when the layout has room for every letter.
				Board.loadLayout(i);
				int playable = 0;
				for (int y = 0; y < Board.rows; y++)
					for (int x = 0; x < Board.columns; x++)
						if (Board.tileAtIndex(x, y).isNotWall()) playable++;
				// Requires at least 104 points per 225 playable squares: 225 squares need 104
				// points and 100 squares need 46.
				assertTrue(TileDistributions.getTotalPoints() >= playable * 104 / 225);
			}
		}
	}

	@Test
	public void aSmallerLayoutAfterALargerOneLeavesNoOldSquares() {
		Board.loadLayout(MazeTiles.rows.length - 1);
		int big = Board.rows;
		Board.loadLayout(0);
		assertTrue(big > Board.rows);
		// Column Board.columns lies just past the right edge of the smaller layout and must read
		// as the shared emptyTile.
		assertEquals(Board.emptyTile, Board.tileAtIndex(Board.columns, 0));
		// cells is still big enough to index the old far corner, which must have been reset to a
		// wall.
		assertEquals(Square.CellType.WALL, Board.cells[big - 1][big - 1].type);
	}
}
