/*
 * Checks that laying the board out again while a contest screen exists keeps the standard squares:
 * the start square at 7,7, a triple word at 0,0 and a blank beside it. leaveScreen resets
 * Screen.current after each test so the contest screen does not carry over.
 */
package app.board.style;

import static org.junit.Assert.assertEquals;

import app.contest.ContestScreen;
import app.screen.Screen;
import app.wordfilter.Language;
import org.junit.After;
import org.junit.Test;

/** Issue 9: slips in Board. */
public class BoardSlipsTest {

	@After
	public void leaveScreen() {
		Screen.current = null;
	}

	@Test
	public void relayoutInAContestKeepsTheSquares() {
		ContestScreen.startContest(Language.ENGLISH_USA, 0, false, 10, null, 1, null, 0, 2);
		new Screen(Screen.ScreenType.CONTEST) {
			@Override public void build() {}
			@Override public void update() {}
			@Override public void goBack() {}
		};

		Board.layoutBoard();

		assertEquals(Square.CellType.START, Board.tileAtIndex(7, 7).type);
		assertEquals(Square.CellType.TRIPLE_WORD, Board.tileAtIndex(0, 0).type);
		assertEquals(Square.CellType.BLANK, Board.tileAtIndex(1, 0).type);
	}
}
