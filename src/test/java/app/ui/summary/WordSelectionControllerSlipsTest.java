/*
 * Checks two points of WordSelectionController's static state: that a second definition can be
 * asked for after the first was shown and cleared, and that the two fields written by the network
 * thread are volatile. All of that state is static, so the @After method resets it before the next
 * test runs.
 */
package app.ui.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.board.style.Board;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import java.lang.reflect.Modifier;
import org.junit.After;
import org.junit.Test;

/** Issue 9: slips in WordSelectionController. */
public class WordSelectionControllerSlipsTest {

	/**
	 * Runs after each test, so that a tile, text or pending view left here does not carry into
	 * other tests that share these static fields.
	 */
	@After
	public void clear() {
		WordSelectionController.selectedTile = null;
		WordSelectionController.definitionText = "";
		WordSelectionController.pendingView = null;
		ActivityRunner.current = ActivityType.NONE;
	}

	@Test
	public void aSecondWordCanBeLookedUp() {
		// The first definition arrived and was shown; closing it clears the selection.
		WordSelectionController.definitionText = "{\"word\":\"CAT\"}";
		// With text present and no request pending, the first lookup reads as finished when
		// clearSelection runs.
		WordSelectionController.requestPending = false;
		WordSelectionController.clearSelection();

		// The next word is swiped and tapped.
		WordSelectionController.selectedTile = Board.tileAtIndex(0, 0);
		ActivityRunner.current = ActivityType.HUMAN_THINK;
		WordSelectionController.showDefinition();

		// showDefinition is expected to record the activity that was current when it ran, here
		// HUMAN_THINK, and not to ignore the second tap.
		assertEquals(ActivityType.HUMAN_THINK, WordSelectionController.pendingView);
	}

	@Test
	public void theNetworkThreadsResultIsSeenByTheGameThread() throws NoSuchFieldException {
		// The response handler writes these on the network thread; the game thread reads them.
		assertTrue(Modifier.isVolatile(WordSelectionController.class.getField("definitionText").getModifiers()));
		assertTrue(Modifier.isVolatile(WordSelectionController.class.getField("requestPending").getModifiers()));
	}
}
