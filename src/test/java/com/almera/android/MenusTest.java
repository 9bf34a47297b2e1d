/*
 * Walks the program's menus through Device the way a person would: start, wait past the logo, tap
 * labels by their English text, press Back, and check which screen is current. Several tests call
 * restart to show that a change survives the program being started again on the same files. The
 * key helper types names by finding letter tiles in the screen listing, and one test writes an
 * options file first to see how an older save is met.
 */
package com.almera.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import android.content.Intent;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.board.style.BoardStyle;
import app.game.AlmeRaGame;
import app.game.AppUrls;
import app.game.Hints;
import app.game.Options;
import app.graphics.ImageAsset;
import app.screen.Screen;
import app.screen.Screen.ScreenType;
import app.util.MathUtils;

/** Issue 7: the logo, the main menu and its menus, used as a person would, through Device. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/** Milliseconds for a screen change (fade out, new screen, fade in) to settle. */
	private static final long SETTLE = 1000;

	/** The program started and past its logo. */
	private static Device mainMenu () {
		Device d = Device.start();
		// The logo is current right after start; 3.5 s of frames take the program past it.
		assertTrue(Screen.isCurrent(ScreenType.LOGO));
		d.waitMs(3500);
		assertTrue(d.screen(), Screen.isCurrent(ScreenType.MAIN_MENU));
		return d;
	}

	private static void assertScreen (Device d, ScreenType type) {
		assertTrue("expected " + type + ", got:\n" + d.screen(), Screen.isCurrent(type));
	}

	/** Touches the key of the name keyboard, drawn last of the tiles that show c. */
	private static void key (Device d, char c) {
		String line = null;
		for (String l : d.screen().split("\n"))
			if (l.endsWith("  tile " + c)) line = l;
		// Each screen line starts with the centre printed by %4.0f, so its first two fields parse
		// back into window coordinates.
		String[] w = line.trim().split("\\s+");
		d.touch(Float.parseFloat(w[0]), Float.parseFloat(w[1]));
	}

	@Test public void logoThenMainMenuWithItsItems () {
		Device d = mainMenu();
		for (String item : new String[] {"New game", "Resume game", "Players", "Options", "Help", "Exit"})
			assertNotNull(d.screen(), d.find(item));
	}

	@Test public void eachMainMenuItemOpensItsScreenAndBackReturns () {
		Device d = mainMenu();
		// "EN" is the label of the menu-language button, which opens the translation menu.
		String[] items = {"New game", "Players", "Options", "EN"};
		ScreenType[] screens = {ScreenType.NEW_GAME_MENU, ScreenType.PLAYERS_MENU, ScreenType.OPTIONS_MENU, ScreenType.TRANSLATION_MENU};
		for (int i = 0; i < items.length; i++) {
			d.tap(items[i]).waitMs(SETTLE);
			assertScreen(d, screens[i]);
			d.back().waitMs(SETTLE);
			assertScreen(d, ScreenType.MAIN_MENU);
		}
		// Without a contest there is nothing to resume; Help opens the help page in the browser.
		d.tap("Resume game").waitMs(SETTLE);
		assertNotNull(d.screen(), d.find("No game to resume"));
		d.tap("Help");
		Intent intent = shadowOf(d.launcher()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(AppUrls.HELP_URL, intent.getDataString());
	}

	@Test public void helpBeforeTheFirstGameShowsItsText () {
		Device d = mainMenu().tap("New game").waitMs(SETTLE).tap("Start").waitMs(SETTLE);
		assertScreen(d, ScreenType.HELP_MENU);
		assertNotNull(d.screen(), d.find("Shuffle:"));
		d.back().waitMs(SETTLE);
		assertScreen(d, ScreenType.MAIN_MENU);
	}

	@Test public void anOptionChangedIsKeptAfterRestart () {
		// The drag scrolls the options list up by 300 px, so the hints row is on screen.
		Device d = mainMenu().tap("Options").waitMs(SETTLE).drag(160, 400, 160, 100).waitMs(SETTLE);
		// The left half of a row steps its value back.
		d.tap("Hints show").waitMs(SETTLE);
		// After the tap, the row shows the position setting.
		assertNotNull(d.screen(), d.find("Position"));
		// The same scroll after restart must show the kept value, and Options must hold
		// SHOW_POSITION.
		d.restart().waitMs(3500).tap("Options").waitMs(SETTLE).drag(160, 400, 160, 100).waitMs(SETTLE);
		assertNotNull(d.screen(), d.find("Position"));
		assertEquals(Hints.HintMode.SHOW_POSITION, Options.hintMode);
	}

	@Test public void standardGraphicsOffLoadsTheLargestAtlasesAfterRestart () {
		Device d = mainMenu().tap("Options").waitMs(SETTLE);
		float[] label = d.find("Standard graphics");
		d.tap("Standard graphics").waitMs(SETTLE);
		d.restart();
		// With standard graphics off, the atlas scale after restart is the world width over the
		// largest supported width.
		assertEquals(AlmeRaGame.worldView.width / ImageAsset.supportedWidths[ImageAsset.supportedWidths.length - 1], ImageAsset.atlasScale, 1e-6f);
		// Text and menu keep their size: the label stands where it did.
		assertArrayEquals(label, d.waitMs(3500).tap("Options").waitMs(SETTLE).find("Standard graphics"), 1);
	}

	@Test public void notesOnceAfterAnOptionsFileFromBefore336 () throws IOException {
		// An options file as version 333 wrote it (it has no ad volume and no later fields).
		String text = "\"<OPTIONS>\":{\"numLaunches\":1,\"numExits\":0,\"gamesStarted\":0,\"gamesCompleted\":0,\"boardStyle\":\"VIBRANT\","
			+ "\"isDefaultGraphics\":true,\"enableAutoZoom\":true,\"volume\":0.5,\"showOpponentsRack\":false,\"sortingType\":\"NONE\","
			+ "\"hintMode\":\"SHOW_WORD\",\"menuLanguage\":\"en\",\"starterBalance\":0}";
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), Options.saveFileName).toPath(),
			(text + ",\"<STAMP>\":{\"v\":333,\"s\":" + MathUtils.checksum(text) + "}").getBytes(StandardCharsets.UTF_8));
		Device d = Device.start().waitMs(3500);
		// An options file from an older version brings up the news note.
		assertNotNull(d.screen(), d.find("New to AlmeRa v3.36"));
		d.tap("OK").waitMs(SETTLE);
		assertScreen(d, ScreenType.MAIN_MENU);
		d.restart().waitMs(3500);
		// Once acknowledged, the note is not shown again: the restart goes straight to the main
		// menu.
		assertScreen(d, ScreenType.MAIN_MENU);
	}

	@Test public void aPlayerCreatedIsKeptAfterRestartAndDeleted () {
		Device d = mainMenu().tap("Players").waitMs(SETTLE).tap("New player").waitMs(SETTLE);
		// Names are typed on the on-screen keyboard; the player then appears as "Ann".
		for (char c : "ANN".toCharArray()) key(d, c);
		d.tap("OK").waitMs(SETTLE);
		assertScreen(d, ScreenType.PLAYERS_MENU);
		d.restart().waitMs(3500).tap("Players").waitMs(SETTLE).tap("Delete players").waitMs(SETTLE);
		d.tap("Delete Ann").waitMs(SETTLE);
		assertNotNull(d.screen(), d.find("No players yet"));
		// The deletion must survive a restart as well.
		d.restart().waitMs(3500).tap("Players").waitMs(SETTLE).tap("Delete players").waitMs(SETTLE);
		assertNotNull(d.screen(), d.find("No players yet"));
		assertNull(d.find("Ann"));
	}

	@Test public void theStyleEditorEditsTheBoardStyle () {
		Device d = mainMenu().tap("Options").waitMs(SETTLE).tap("Board style").waitMs(SETTLE).tap("Edit").waitMs(SETTLE);
		assertNotNull(d.screen(), d.find("Hue"));
		Color before = new Color(BoardStyle.current.wingTint);
		// The bar lies just under its name.
		float[] hue = d.find("Hue");
		// Dragging from x 40 to 280 along the bar, 10 px below the label's centre, moves the hue
		// and so changes the wing tint.
		d.drag(40, hue[1] + 10, 280, hue[1] + 10).tap("OK").waitMs(SETTLE);
		assertNotEquals(before, BoardStyle.current.wingTint);
		// An edited style also offers Reset.
		assertNotNull("an edited style can be reset:\n" + d.screen(), d.find("Reset"));
		Color edited = new Color(BoardStyle.current.wingTint);
		d.restart();
		// The edited tint must be read back after restart.
		assertEquals(edited, BoardStyle.current.wingTint);
	}

	@Test public void theMenuLanguageChangesAndIsKept () {
		// After these taps the main menu shows "Nueva partida" in place of "New game".
		Device d = mainMenu().tap("EN").waitMs(SETTLE).tap("ENGLISH").tap("OK").waitMs(SETTLE);
		assertScreen(d, ScreenType.MAIN_MENU);
		assertNotNull(d.screen(), d.find("Nueva partida"));
		d.restart().waitMs(3500);
		assertNotNull(d.screen(), d.find("Nueva partida"));
	}

	@Test public void backFromTheMainMenuExits () {
		Device d = mainMenu().waitMs(SETTLE).back();
		// Back on the main menu finishes the activity.
		assertTrue(d.launcher().isFinishing());
	}
}
