/*
 * Starts a game against the computer on the human's turn and opens the information pages by
 * touching screen areas, giving their world rectangles as window coordinates. One path goes from
 * the bag counter to the tile page, then to the game statistics, then back; another goes from the
 * scores to the game history, then Done. After each return the activity must be HUMAN_THINK again.
 * A second test checks that the "PLAYER 2" heading in the history sits at column 1's window x,
 * within one pixel.
 */
package app.ui.summary;

import static org.junit.Assert.assertEquals;

import com.almera.android.ComputerGameTest;
import com.almera.android.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.header.BagPanel;
import app.game.header.PlayerMarkers;
import app.graphics.Rectangle;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/**
 * Issue 8: on the human's turn, touching the bag counter opens the tile page, Next the game
 * statistics, and Back returns to the turn; touching the scores opens the game history, and Done
 * returns.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	private Device device;

	@Test public void infoPagesOpenAndReturnToTheTurn () {
		device = ComputerGameTest.newGame(true);
		touch(BagPanel.bagRect);
		device.await("Tiles left");
		assertEquals(ActivityType.VIEW_TILE_INFO, ActivityRunner.current);
		device.press("Next");
		device.await("Game statistics");
		device.back();
		device.await("Hint");
		assertEquals(ActivityType.HUMAN_THINK, ActivityRunner.current);
		touch(PlayerMarkers.origin);
		device.await("Game history");
		device.press("Done");
		device.await("Hint");
		assertEquals(ActivityType.HUMAN_THINK, ActivityRunner.current);
	}

	/** A label placed with Align.top (the history's columns) is centred on its point, not ended there. */
	@Test public void historyColumnsAreCentredOnTheirPlaces () {
		device = ComputerGameTest.newGame(true);
		touch(PlayerMarkers.origin);
		// await returns the position where the text was found; index 0 is its window x.
		assertEquals(Device.windowX(TurnInfoScreen.columnX(1)), device.await("PLAYER 2")[0], 1f);
	}

	/** Touches the centre of a footer area. */
	private void touch (Rectangle area) {
		// Touches the centre of the area, converted from world coordinates to window pixels.
		device.touch(Device.windowX(area.centreX), Device.windowY(area.centreY));
	}
}
