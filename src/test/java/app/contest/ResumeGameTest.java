package app.contest;

import static org.junit.Assert.assertEquals;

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
		device.press("New game");
		float[] row = device.await("Player 2 :");
		for (int i = 0; i < 5 && !PlayerManager.players[1].isGuest(); i++) device.touch(row[0], row[1]);
		device.press("Start");
		device.press("OK");
		device.press("Hint");
		device.press("Yes");
		device.press("Play");
		device.await("OK");
		String before = contest();
		device.quit();
		// What is in memory goes, so that only the saved file can bring the game back.
		TileBag.reset();
		TurnLog.entries.clear();
		PlayerManager.players[0].score = PlayerManager.players[1].score = -1;
		ContestScreen.turnCount = 99;
		device.restart();
		device.press("Resume game");
		device.press("Resume game");
		device.await("OK");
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
}
