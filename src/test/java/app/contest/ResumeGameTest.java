/*
 * Robolectric tests that quit a game part way through, restart the simulated device and resume it
 * from its save file. Each test compares a text snapshot taken before and after: turn, current
 * player, scores, turn log and every tile's location, owner, letter and position. The second test
 * rewrites the save into an older shape: three option fields moved in, curTurnPenalties removed
 * and the stamp rebuilt with v 334. It also checks that the saved allocation method is restored.
 */
package app.contest;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.almera.android.ComputerGameTest;
import com.almera.android.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.Options;
import app.game.TurnLog;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.util.MathUtils;
import game.player.PlayerManager;

/**
 * Issue 8: a game left half way (a word played, the next player not yet shown the rack) is
 * resumed from its saved file after the program is started again, with the same board, racks,
 * scores, turn and player.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeGameTest {

	/**
	 * Simulated device, started by each test.
	 */
	private Device device;

	@Test public void aGameLeftHalfWayResumesAfterARestart () {
		device = Device.start();
		device.press("New game");
		float[] row = device.await("Player 2 :");
		// Touches the Player 2 row up to five times until players[1] is a guest.
		for (int i = 0; i < 5 && !PlayerManager.players[1].isGuest(); i++) device.touch(row[0], row[1]);
		device.press("Start");
		device.press("OK");
		// Asks for a hint, accepts it and plays it, so a word is on the board before quitting.
		device.press("Hint");
		device.press("Yes");
		device.press("Play");
		// The snapshot is taken once the OK prompt after the play is showing.
		device.await("OK");
		String before = contest();
		device.quit();
		// What is in memory goes, so that only the saved file can bring the game back.
		TileBag.reset();
		TurnLog.entries.clear();
		// Scores of -1 and turn 99 are values a correct resume must overwrite.
		PlayerManager.players[0].score = PlayerManager.players[1].score = -1;
		ContestScreen.turnCount = 99;
		device.restart();
		device.press("Resume game");
		device.press("Resume game");
		device.await("OK");
		assertEquals(before, contest());
	}

	/**
	 * A save from before version 335 holds penalties, vocabOverride and allocationMethod between
	 * stacking and maxHints (and no curTurnPenalties); the game it holds is resumed with them.
	 */
	@Test public void aSaveFromBefore335Resumes () throws IOException {
		device = ComputerGameTest.newGame(true);
		String before = contest();
		device.quit();
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ContestScreen.contestSave.path);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		// indexOf finds the stamp key, and everything from its leading comma on is cut off before
		// the fields are edited.
		text = text.substring(0, text.indexOf(",\"<STAMP>\"")).replaceFirst("(\"stacking\":\\w+)",
			"$1,\"penalties\":true,\"vocabOverride\":true,\"allocationMethod\":\"RANDOM\"").replaceAll(",\"curTurnPenalties\":-?\\d+", "");
		// The stamp is rebuilt with v 334 and a checksum over the edited text without the stamp,
		// so the file reads as a consistent older save.
		Files.write(file.toPath(), (text + ",\"<STAMP>\":{\"v\":334,\"s\":" + MathUtils.checksum(text) + "}").getBytes(StandardCharsets.UTF_8));
		// A different value is set first, so the RANDOM assertion shows the value came from the
		// file.
		Options.allocationMethod = Options.AllocationMethod.HELPFUL;
		device.restart();
		device.press("Resume game");
		device.press("Resume game");
		ComputerGameTest.humansTurn(device);
		assertEquals(before, contest());
		assertEquals(Options.AllocationMethod.RANDOM, Options.allocationMethod);
	}

	/** Turn, player, scores, log and every tile's place. */
	private static String contest () {
		StringBuilder s = new StringBuilder("turn " + ContestScreen.turnCount + " player " + PlayerManager.currentPlayer
			+ " scores " + PlayerManager.players[0].score + " " + PlayerManager.players[1].score + " log " + TurnLog.entries + "\n");
		// One line per tile, so any tile that moved changes the snapshot.
		for (int i = 0; i < TileBag.count; i++) {
			Tile t = TileBag.getTile(i);
			s.append(t.location).append(' ').append(t.owner).append(' ').append(t.letter).append(' ').append(t.position.x)
				.append(',').append(t.position.y).append('\n');
		}
		return s.toString();
	}
}
