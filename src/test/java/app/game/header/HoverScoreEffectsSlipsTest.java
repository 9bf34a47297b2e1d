/*
 * Starts a contest, places the board at a known rectangle, and points HoverScoreEffects at the
 * current turn with its rack letters set to column 3, row 5. The test then checks that
 * positionDigits moves the first digit sprite to the expected point: half a square to the right of
 * column 3's x and half a square below row 5's y. After the test the digit sprite is hidden again,
 * so it does not stay shown for later tests.
 */
package app.game.header;

import static org.junit.Assert.assertEquals;

import app.board.style.Board;
import app.board.style.Square;
import app.contest.ContestScreen;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.wordfilter.Language;
import game.player.PlayerManager;
import org.junit.After;
import org.junit.Test;

/** Issue 9: slips in HoverScoreEffects. */
public class HoverScoreEffectsSlipsTest {

	@After
	public void hideDigits() {
		SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite().active = false;
	}

	@Test
	public void digitsMoveToTheLetterSetsSquare() {
		ContestScreen.startContest(Language.ENGLISH_USA, 0, false, 10, null, 1, null, 0, 2);
		Board.boardRect.setLeftTopSize(0, 900, 600, 600);
		// The board rectangle is marked dirty after its bounds are set, so the changed placement
		// is picked up.
		Board.boardRect.dirty = true;
		HoverScoreEffects.round = PlayerManager.getCurrentTurn();
		HoverScoreEffects.round.rackLetters.x = 3;
		HoverScoreEffects.round.rackLetters.y = 5;
		final SceneNode digits = SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite();
		digits.active = true;
		final float half = Square.getUnitSize() * 0.5f;
		// Expected point: column 3's x plus half a square, and row 5's y minus half a square,
		// which lies below it.
		final float x = Board.columnX(3) + half, y = Board.rowY(5) - half;

		HoverScoreEffects.positionDigits(0f);

		assertEquals(x, digits.x, 0.001f);
		assertEquals(y, digits.y, 0.001f);
	}
}
