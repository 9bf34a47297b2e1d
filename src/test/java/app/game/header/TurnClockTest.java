/*
 * Starts a game from the menu with a 10-second clock and waits, without making a move, for the
 * human's score to drop on the first turn. It then checks that running out of time cost exactly 10
 * points, in both the score and totalPenalties, and that "-10 pts" is shown on screen.
 */
package app.game.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.almera.android.Device;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.player.Player;
import game.player.PlayerManager;

/**
 * Issue 8: with a 10 second clock the human's turn is counted down, and running out of time
 * costs 10 points, shown on the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnClockTest {

	private Device device;

	@Test public void runningOutOfTimeCostsTenPoints () {
		device = Device.start();
		device.press("New game");
		float[] row = device.await("Clock :");
		// Touches the point mirrored across the screen width from the "Clock :" label, at the same
		// height, then waits for "10 seconds" to appear.
		device.touch(Gdx.graphics.getWidth() - row[0], row[1]);
		device.await("10 seconds");
		device.press("Start");
		device.press("OK");
		device.await("Hint");
		Player human = PlayerManager.getCurrent();
		// The score is saved before the clock can run out; the loop below waits for it to change.
		int score = human.score;
		// Up to 150 waits of 100 ms each, about fifteen seconds, which covers the 10-second clock.
		for (int i = 0; i < 150 && human.score == score; i++) device.waitMs(100);
		assertEquals(score - 10, human.score);
		assertEquals(-10, human.totalPenalties);
		assertNotNull(device.screen(), device.find("-10 pts"));
	}
}
