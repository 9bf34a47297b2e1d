package app.board.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import app.game.board.LetterInfo;
import app.game.board.TileDistributions;

/**
 * Issue 4: a layout from {@link MazeTiles} loads into the board with its size, its start square and
 * its bonus squares.
 */
public class MazeTilesLayoutTest {

	@Before
	public void chooseDistribution() {
		// loadLayout scales the tile distribution to the playable squares, so one must be chosen.
		TileDistributions.currentDistribution = TileDistributions.defaultDistribution;
	}

	/** Side of a layout string: one code and one separator per square. */
	private static int side(String layout) {
		return (int) Math.round(Math.sqrt(layout.length() / 2.0));
	}

	/** The code of square (x, y) in a layout string, y = 0 the top row. */
	private static char code(String layout, int side, int x, int y) {
		return layout.charAt(2 * (y * side + x));
	}

	@Test
	public void everyOfferedLayoutIsThere() {
		assertTrue(MazeTiles.activeRowCount >= 1);
		assertTrue(MazeTiles.activeRowCount <= MazeTiles.rows.length);
	}

	@Test
	public void defaultLayoutLoadsItsSizeStartAndBonusSquares() {
		Board.loadLayout(0);

		assertEquals(0, Board.layoutIndex);
		assertEquals(15, Board.rows);
		assertEquals(15, Board.columns);
		// The start square is the centre, and scores as a double word.
		assertEquals(Square.CellType.START, Board.tileAtIndex(7, 7).type);
		assertEquals(2, Board.tileAtIndex(7, 7).getWordMultiplier(0));
		// The corners are triple words, and the board keeps its bonus squares where the layout puts them.
		assertEquals(Square.CellType.TRIPLE_WORD, Board.tileAtIndex(0, 0).type);
		assertEquals(Square.CellType.TRIPLE_WORD, Board.tileAtIndex(14, 14).type);
		assertEquals(3, Board.tileAtIndex(0, 0).getWordMultiplier(0));
		assertEquals(Square.CellType.DOUBLE_LETTER, Board.tileAtIndex(4, 0).type);
		assertEquals(2, Board.tileAtIndex(4, 0).getLetterMultiplier(0));
		assertEquals(Square.CellType.TRIPLE_LETTER, Board.tileAtIndex(1, 1).type);
		assertEquals(3, Board.tileAtIndex(1, 1).getLetterMultiplier(0));
		assertEquals(Square.CellType.DOUBLE_WORD, Board.tileAtIndex(2, 2).type);
		assertEquals(Square.CellType.BLANK, Board.tileAtIndex(1, 0).type);
		// Off the board is the empty square.
		assertEquals(Board.emptyTile, Board.tileAtIndex(15, 0));
	}

	@Test
	public void everyLayoutLoadsSquareForSquare() {
		for (int i = 0; i < MazeTiles.rows.length; i++) {
			String layout = MazeTiles.rows[i];
			int n = side(layout);
			assertEquals("layout " + i + " has a code and a separator per square", 2 * n * n, layout.length());
			assertTrue(n <= 21);

			Board.loadLayout(i);
			assertEquals(i, Board.layoutIndex);
			assertEquals(n, Board.rows);
			assertEquals(n, Board.columns);

			int starts = 0, bonus = 0, playable = 0;
			for (int y = 0; y < n; y++) {
				for (int x = 0; x < n; x++) {
					Square.CellType type = Board.tileAtIndex(x, y).type;
					assertEquals("layout " + i + " at " + x + "," + y, expected(code(layout, n, x, y)), type);
					if (type == Square.CellType.START) {
						starts++;
						// The start sits at the centre, where the styles' patterns expect it.
						assertEquals(n / 2, x);
						assertEquals(n / 2, y);
					}
					if (type == Square.CellType.DOUBLE_LETTER || type == Square.CellType.TRIPLE_LETTER
							|| type == Square.CellType.DOUBLE_WORD || type == Square.CellType.TRIPLE_WORD) bonus++;
					if (type != Square.CellType.WALL) playable++;
				}
			}
			assertEquals("layout " + i + " has one start square", 1, starts);
			assertTrue("layout " + i + " has bonus squares", bonus > 0);
			assertTrue(playable > 0);
		}
	}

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
		assertEquals(Board.emptyTile, Board.tileAtIndex(Board.columns, 0));
		assertEquals(Square.CellType.WALL, Board.cells[big - 1][big - 1].type);
	}

	private static Square.CellType expected(char c) {
		switch (c) {
		case '#': return Square.CellType.WALL;
		case '*': return Square.CellType.START;
		case '.': return Square.CellType.BLANK;
		case 'l': return Square.CellType.DOUBLE_LETTER;
		case 'L': return Square.CellType.TRIPLE_LETTER;
		case 'w': return Square.CellType.DOUBLE_WORD;
		case 'W': return Square.CellType.TRIPLE_WORD;
		default: throw new AssertionError("code " + c);
		}
	}
}
