/*
 * Builds row 7 of an empty layout-0 board by hand: it gives squares their types, lays the current
 * player's tiles over them, then asks validateMove to score the move. The setup makes player 0
 * current in the HUMAN_THINK activity with turnCount at TURN. Tiles stamped with TURN therefore
 * count as this move, and a tile stamped TURN - 2 and moved to BOARD counts as one already played.
 */
package app.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.style.Board;
import app.board.style.Square;
import app.contest.ContestScreen;
import app.game.MoveNode;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import org.junit.Before;
import org.junit.Test;

/** A human move's score counts the letter bonuses of its squares, then their word bonuses. */
public class HumanMoveScoreTest {

	/**
	 * Every square and tile in these tests lies on this row.
	 */
	private static final int ROW = 7;
	/**
	 * Tiles of the move under test carry this turn; a tile from an earlier turn carries TURN - 2.
	 */
	private static final int TURN = 4;

	@Before
	public void emptyBoard() {
		Board.loadLayout(0);
		// The bag is reset so every tile this test places comes from a clean bag.
		TileBag.reset();
		ContestScreen.turnCount = TURN;
		ActivityRunner.current = ActivityType.HUMAN_THINK;
		PlayerManager.startPlayer = 0;
		PlayerManager.setCurrent(0);
		PlayerManager.players[0].setSkill(10);
		PlayerManager.players[1].setSkill(1);
	}

	/** Gives a square a type, as a layout would. */
	private static void square(int column, Square.CellType type) {
		Board.tileAtIndex(column, ROW).type = type;
	}

	/** Places a tile from the current player's rack over a board square, as a drop does. */
	private static Tile place(int column, int letter, int score) {
		final Tile tile = TileBag.getTile(TileBag.count);
		// reset runs first, so nothing from an earlier use of the tile survives; the fields set
		// after it define the tile from scratch.
		tile.reset();
		tile.setLocation(Tile.TileLocation.RACK);
		tile.letter = (byte) letter;
		tile.score = score;
		tile.turn = TURN;
		// Position holds the board column and row the tile covers while it is still on the rack,
		// the way a drop leaves it.
		tile.position.x = column;
		tile.position.y = ROW;
		return tile;
	}

	/** Puts a tile of an earlier turn on the board. */
	private static void playEarlier(int column, int letter, int score) {
		final Tile tile = place(column, letter, score);
		// The tile is moved to BOARD and given an earlier turn, then the square at that column is
		// refreshed so it holds the tile.
		tile.setLocation(Tile.TileLocation.BOARD);
		tile.turn = TURN - 2;
		Board.tileAtIndex(column, ROW).refreshTile();
	}

	@Test
	public void scoreCountsLetterThenWordBonuses() {
		square(3, Square.CellType.TRIPLE_LETTER);
		square(4, Square.CellType.BLANK);
		square(5, Square.CellType.DOUBLE_LETTER);
		square(6, Square.CellType.DOUBLE_WORD);
		square(7, Square.CellType.START);
		// Five tiles on adjacent columns 3 to 7, ending on the START square, form one word along
		// the row.
		place(3, 0, 1);
		place(4, 1, 2);
		place(5, 2, 3);
		place(6, 3, 4);
		place(7, 4, 5);

		final MoveNode move = PlayerManager.getCurrent().validateMove();

		assertEquals("no complaint", 0, move.textBuffer.length());
		assertEquals(5, move.tileCount);
		// Five tiles are not a bingo.
		assertFalse(move.isBingo());
		// Letters: 1x3 + 2 + 3x2 + 4 + 5 = 20; words: double word and start square, x2 x2.
		assertEquals(80, move.getScore());
	}

	@Test
	public void tripleWordTriplesAndBonusesOfEarlierTilesAreSpent() {
		// An earlier tile on a triple-letter square scores its face value only.
		square(5, Square.CellType.TRIPLE_LETTER);
		square(6, Square.CellType.TRIPLE_WORD);
		square(7, Square.CellType.DOUBLE_LETTER);
		// This tile's triple-letter square was spent on an earlier turn, so the new tiles at
		// columns 6 and 7 extend it to a three-letter word in which it scores 2.
		playEarlier(5, 0, 2);
		place(6, 1, 3);
		place(7, 2, 4);

		final MoveNode move = PlayerManager.getCurrent().validateMove();

		assertEquals("no complaint", 0, move.textBuffer.length());
		assertEquals(3, move.tileCount);
		assertTrue(move.matchCount == 2);
		// Letters: 2 + 3 + 4x2 = 13; word: x3.
		assertEquals(39, move.getScore());
	}
}
