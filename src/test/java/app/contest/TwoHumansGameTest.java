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
		press("Players");
		press("New player");
		press("tile B");
		press("tile U");
		press("tile D");
		press("OK");
		press("Back");
		press("New game");
		// The guest seat of player 1 takes the new account; player 2 goes back from the computer to a guest.
		float[] row = await("Player 2 :");
		for (int i = 0; i < 5 && device.find("Guest") == null; i++) device.touch(row[0], row[1]);
		await("Bud");
		press("Start");
		press("OK");
		for (int i = 0; i < 2; i++) {
			press("Hint");
			press("Yes");
			press("Play");
			press("OK");
		}
		for (int i = 0; i < 4; i++) {
			press("Swap");
			// With nothing tagged the swap is a pass.
			press("Pass");
			if (i < 3) press("OK");
		}
		for (int i = 0; i < 100 && ActivityRunner.current != ActivityType.VIEW_END_BOARD; i++) device.waitMs(100);
		assertEquals(ActivityType.VIEW_END_BOARD, ActivityRunner.current);
		assertTrue(device.screen(), device.find("wins!") != null || device.find("draw") != null);
		press("Done");
		press("Players");
		press("Statistics");
		await("Bud");
		assertNotNull(device.screen(), device.find(" of 1 ("));
	}

	/** Waits for a label, then for its fade-in; its centre. */
	private float[] await (String text) {
		for (int i = 0; i < 150 && device.find(text) == null; i++) device.waitMs(100);
		assertNotNull("no \"" + text + "\":\n" + device.screen(), device.find(text));
		device.waitMs(400);
		return device.find(text);
	}

	private void press (String text) {
		float[] p = await(text);
		device.touch(p[0], p[1]);
	}
}
