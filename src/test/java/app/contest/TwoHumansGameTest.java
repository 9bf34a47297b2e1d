/*
 * Drives the app through a simulated device to check a pass-and-play game between two people. It
 * first creates an account by spelling its name on tile buttons, then seats that account and a
 * guest in a new game. Each player plays one hinted word, and four passes follow. The test waits
 * for the end board, checks that a result line is shown, and looks for the finished game in the
 * account's statistics. The steps must run in screen order, because each press targets a label on
 * the screen the previous step opened.
 */
package app.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.almera.android.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.activity.ActivityRunner;
import game.activity.ActivityType;

/**
 * Issue 8: two humans at one device (pass and play) each play a word, then pass until the game
 * ends (four passes in a row); the result is shown and the player with an account gets the game
 * in its statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoHumansGameTest {

	private Device device;

	@Test public void wordsThenPassesEndTheGameAndUpdateTheStats () {
		device = Device.start();
		device.press("Players");
		device.press("New player");
		device.press("tile B");
		device.press("tile U");
		device.press("tile D");
		device.press("OK");
		device.press("Back");
		device.press("New game");
		// The guest seat of player 1 takes the new account; player 2 goes back from the computer to a guest.
		float[] row = device.await("Player 2 :");
		// Each touch on the "Player 2 :" row, at the point await returned, changes that seat; the
		// loop stops once a "Guest" label is found, and gives up after five touches.
		for (int i = 0; i < 5 && device.find("Guest") == null; i++) device.touch(row[0], row[1]);
		device.await("Bud");
		device.press("Start");
		device.press("OK");
		// Two rounds of hint, accept, play and confirm, so each of the two players places one
		// word.
		for (int i = 0; i < 2; i++) {
			device.press("Hint");
			device.press("Yes");
			device.press("Play");
			device.press("OK");
		}
		for (int i = 0; i < 4; i++) {
			device.press("Swap");
			// With nothing tagged the swap is a pass.
			device.press("Pass");
			// No OK is pressed after the fourth pass; at that point the test expects the game to
			// move on to its end board.
			if (i < 3) device.press("OK");
		}
		// Polls up to 100 times at 100 ms each, about ten seconds in all, before the assertion
		// reads the activity.
		for (int i = 0; i < 100 && ActivityRunner.current != ActivityType.VIEW_END_BOARD; i++) device.waitMs(100);
		assertEquals(ActivityType.VIEW_END_BOARD, ActivityRunner.current);
		assertTrue(device.screen(), device.find("wins!") != null || device.find("draw") != null);
		device.press("Done");
		device.press("Players");
		device.press("Statistics");
		device.await("Bud");
		// Reads the statistics screen for the account and looks for the text " of 1 (".
		assertNotNull(device.screen(), device.find(" of 1 ("));
	}
}
