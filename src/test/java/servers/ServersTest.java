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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.Options;
import app.game.VersionChecker;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.menu.action.MainMenu;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.ui.summary.WordSelectionController;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;
import com.almera.android.AndroidLauncher;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/** The update check and the word definitions, from the launcher, against the stand-in servers on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ServersTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer update, definitions;

	@Before public void start () throws IOException {
		update = UpdateServer.start(0, Files.writeString(folder.newFile().toPath(), "343\n"));
		definitions = DefinitionServer.start(0, Path.of("/usr/share/wordnet"));
		System.setProperty("almera.hosts", "updates.example=http://127.0.0.1:" + update.getAddress().getPort()
			+ ",www.word-lookup.example=http://127.0.0.1:" + definitions.getAddress().getPort());
		Robolectric.buildActivity(AndroidLauncher.class).setup();
	}

	@After public void stop () {
		update.stop(0);
		definitions.stop(0);
		System.clearProperty("almera.hosts");
	}

	@Test public void newerVersionShowsInTheMainMenuFooter () {
		Options.lastUpdateDay = 0;
		VersionChecker.checkedThisSession = false;
		VersionChecker.checkForUpdate();
		await(() -> Options.latestVersion == 343);
		ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_MAIN_MENU);
		await(() -> Translations.translateOrFallback(MessageKey.MAIN_MENU_UPDATE).equals(MainMenu.footerLinks[0][0]));
	}

	@Test public void wordShowsItsDefinition () {
		assertTrue(lookUp("CATS").contains("cat (noun): feline mammal"));
	}

	@Test public void unknownWordSaysSo () {
		assertEquals("WordNet 3.0 has no entry for ZA.", lookUp("ZA"));
	}

	@Test public void stoppedServerGivesTheFailureMessage () {
		definitions.stop(0);
		assertEquals(Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION), lookUp("CAT"));
	}

	/** In a contest, runs VIEW_WORDDEF for the word, as a tap on it does, and returns what the veil shows once the answer is in. */
	private static String lookUp (String word) {
		ActivityRunner.continueAfterZeroDelay(ActivityType.BEGIN_CONTEST);
		await(() -> Screen.isCurrent(Screen.ScreenType.CONTEST));
		LanguageManager.selectedLanguage = Language.ENGLISH_USA;
		WordSelectionController.selectedLetters.setLength(0);
		WordSelectionController.selectedLetters.append(word);
		WordSelectionController.pendingView = ActivityRunner.current;
		ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_WORDDEF);
		await(() -> ActivityRunner.isCurrent(ActivityType.VIEW_WORDDEF) && !WordSelectionController.requestPending
			&& !veilText().isEmpty() && !veilText().equals("- please wait -"));
		return veilText();
	}

	private static String veilText () {
		SceneNode veil = SpriteLayer.VEIL.getFirstSprite();
		return veil.meshes == null ? "" : veil.getMesh().text.toString();
	}

	/** Runs frames until the condition holds (the answers come on the network thread), for at most 10 s. */
	private static void await (BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AndroidApplication.FRAME_MILLIS));
			try {
				Thread.sleep(4);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
