/*
 * Tests the app's network features against HTTP servers on this machine. Before each test, an
 * update server and a definition server start on free ports, and the almera.hosts property points
 * the app's host names at them. After each test, both servers stop and the property is cleared.
 * One test runs the version check and waits for the update link in the main menu footer. The
 * others play CATS in a two-player game, swipe it and read the definition from the veil sprite.
 * await drives Robolectric's main looper frame by frame while the answers arrive on another
 * thread.
 */
package servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.board.style.Board;
import app.board.style.Square;
import app.game.Options;
import app.game.VersionChecker;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.menu.action.MainMenu;
import app.text.MessageKey;
import app.text.Translations;
import app.ui.summary.WordSelectionController;
import com.almera.android.ComputerGameTest;
import com.almera.android.Device;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/** The update check and the word definitions, from the launcher, against the stand-in servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer update, definitions;

	@Before public void start () throws IOException {
		// Port 0 lets the system pick a free port; the server is given a file holding 343, the
		// version the first test waits for.
		update = UpdateServer.start(0, Files.writeString(folder.newFile().toPath(), "343\n"));
		definitions = DefinitionServer.start(0, Path.of("/usr/share/wordnet"));
		// Each entry maps a host name to the base address of a local server, built from the port
		// it was given.
		System.setProperty("almera.hosts", "updates.example=http://127.0.0.1:" + update.getAddress().getPort()
			+ ",www.word-lookup.example=http://127.0.0.1:" + definitions.getAddress().getPort());
	}

	@After public void stop () {
		update.stop(0);
		definitions.stop(0);
		System.clearProperty("almera.hosts");
	}

	@Test public void newerVersionShowsInTheMainMenuFooter () {
		Device.start();
		Options.lastUpdateDay = 0;
		VersionChecker.checkedThisSession = false;
		VersionChecker.checkForUpdate();
		// 343 is the version the update server was started with.
		await(() -> Options.latestVersion == 343);
		ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_MAIN_MENU);
		// Passes once the first footer link's text is the translated update message.
		await(() -> Translations.translateOrFallback(MessageKey.MAIN_MENU_UPDATE).equals(MainMenu.footerLinks[0][0]));
	}

	@Test public void wordShowsItsDefinition () {
		assertTrue(lookUpCats().contains("cat (noun): feline mammal"));
	}

	@Test public void stoppedServerGivesTheFailureMessage () {
		// With the definition server down, the look-up must end with the disconnection message.
		definitions.stop(0);
		assertEquals(Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION), lookUpCats());
	}

	/**
	 * Two humans at the device, in English: the first plays CATS, the second swipes across it on the
	 * board; what the veil shows once the answer is in.
	 */
	private static String lookUpCats () {
		Device d = Device.start().waitMs(3500).tap("New game").waitMs(1000);
		Options.starterBalance = 2; // player 1 starts
		// Touching player 2's label until no Computer label is left makes the second player human.
		float[] player2 = d.find("Player 2 :");
		while (d.find("Computer") != null) d.touch(player2[0], player2[1]);
		d.tap("Start").waitMs(1000).tap("OK");
		ComputerGameTest.humansTurn(d);
		ComputerGameTest.setRack("CATS");
		// Places the four rack tiles in a row from column 7, so CATS runs from cell (7,7) to cell
		// (10,7).
		for (int i = 0; i < 4; i++) ComputerGameTest.place(d, i, 7 + i, 7);
		d.tap("Play").press("OK");
		ComputerGameTest.humansTurn(d);
		// The first and last cells of CATS; the drag runs between their screen positions,
		// converted to window pixels.
		Square c = Board.cells[7][7], s = Board.cells[10][7];
		d.drag(Device.windowX(c.getScreenX()), Device.windowY(c.getScreenY()), Device.windowX(s.getScreenX()), Device.windowY(s.getScreenY()));
		// Waits for the definition view with no request pending and veil text other than the
		// waiting notice.
		await(() -> ActivityRunner.isCurrent(ActivityType.VIEW_WORDDEF) && !WordSelectionController.requestPending
			&& !veilText().isEmpty() && !veilText().equals("- please wait -"));
		return veilText();
	}

	private static String veilText () {
		SceneNode veil = SpriteLayer.VEIL.getFirstSprite();
		// Empty while the veil has no mesh yet.
		return veil.meshes == null ? "" : veil.getMesh().text.toString();
	}

	/** Runs frames until the condition holds (the answers come on the network thread), for at most 10 s. */
	private static void await (BooleanSupplier condition) {
		// idleFor only advances the looper's clock by one frame; the short real sleep gives the
		// server and network threads time to answer.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidApplication.FRAME_MILLIS));
			try {
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}
}
