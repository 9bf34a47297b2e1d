package app.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.almera.android.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.TurnLog;
import app.game.board.Tile;
import app.game.board.TileBag;
import game.player.PlayerManager;

/**
 * Issue 8: a game left half way (a word played, the next player not yet shown the rack) is
 * resumed from its saved file after the program is started again, with the same board, racks,
 * scores, turn and player.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeGameTest {

	private Device device;

	@Test public void aGameLeftHalfWayResumesAfterARestart () {
		device = Device.start();
		press("New game");
		float[] row = await("Player 2 :");
		for (int i = 0; i < 5 && !PlayerManager.players[1].isGuest(); i++) device.touch(row[0], row[1]);
		press("Start");
		press("OK");
		press("Hint");
		press("Yes");
		press("Play");
		await("OK");
		String before = contest();
		device.quit();
		// What is in memory goes, so that only the saved file can bring the game back.
		TileBag.reset();
		TurnLog.entries.clear();
		PlayerManager.players[0].score = PlayerManager.players[1].score = -1;
		ContestScreen.turnCount = 99;
		device.restart();
		press("Resume game");
		press("Resume game");
		await("OK");
		assertEquals(before, contest());
	}

	/** Turn, player, scores, log and every tile's place. */
	private static String contest () {
		StringBuilder s = new StringBuilder("turn " + ContestScreen.turnCount + " player " + PlayerManager.currentPlayer
			+ " scores " + PlayerManager.players[0].score + " " + PlayerManager.players[1].score + " log " + TurnLog.entries + "\n");
		for (int i = 0; i < TileBag.count; i++) {
			Tile t = TileBag.getTile(i);
			s.append(t.location).append(' ').append(t.owner).append(' ').append(t.letter).append(' ').append(t.position.x)
				.append(',').append(t.position.y).append('\n');
		}
		return s.toString();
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
