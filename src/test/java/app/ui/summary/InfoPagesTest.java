package app.ui.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.almera.android.Device;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.header.ClockPanel;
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
		device = Device.start();
		press("New game");
		press("Start");
		press("OK");
		await("Hint");
		touch(ClockPanel.clockRect);
		await("Tiles left");
		assertEquals(ActivityType.VIEW_TILE_INFO, ActivityRunner.current);
		press("Next");
		await("Game statistics");
		device.back();
		await("Hint");
		assertEquals(ActivityType.HUMAN_THINK, ActivityRunner.current);
		touch(PlayerMarkers.origin);
		await("Game history");
		press("Done");
		await("Hint");
		assertEquals(ActivityType.HUMAN_THINK, ActivityRunner.current);
	}

	/** A label placed with Align.top (the history's columns) is centred on its point, not ended there. */
	@Test public void historyColumnsAreCentredOnTheirPlaces () {
		device = Device.start();
		press("New game");
		press("Start");
		press("OK");
		await("Hint");
		touch(PlayerMarkers.origin);
		assertEquals(TurnInfoScreen.columnX(1) + Gdx.graphics.getWidth() / 2f, await("PLAYER 2")[0], 1f);
	}

	/** Touches the centre of a footer area. */
	private void touch (Rectangle area) {
		device.touch(area.centreX + Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f - area.centreY);
	}

	/** Waits for a label, then for its fade-in; its centre. */
	private float[] await (String text) {
		for (int i = 0; i < 300 && device.find(text) == null; i++) device.waitMs(100);
		assertNotNull("no \"" + text + "\":\n" + device.screen(), device.find(text));
		device.waitMs(400);
		return device.find(text);
	}

	private void press (String text) {
		float[] p = await(text);
		device.touch(p[0], p[1]);
	}
}
