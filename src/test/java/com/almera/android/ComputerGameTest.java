/*
 * Plays games against the computer through Device, which touches the launcher's window, and then
 * checks the board, the scores, the turn log and the word lists. newGame starts the program, waits
 * past the logo and opens a game with a chosen starter. humansTurn then runs frames until the
 * human may act, and each test goes back to it after every move, so the computer's reply is over
 * before anything is checked. Static game state in PlayerManager, TurnLog, Options and
 * AnimationEngine is read and set directly.
 */
package com.almera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.board.style.Board;
import app.board.style.Square;
import app.game.Hints;
import app.game.MoveNode;
import app.game.Options;
import app.game.TurnLog;
import app.game.board.AnimationEngine;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;
import app.wordfilter.AddedWords;
import app.wordfilter.BannedWords;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;

/**
 * Issue 8: a game against the computer, played as a person would through Device (in English, and
 * in German on a German device): tiles dragged from the rack to the board, the buttons touched.
 * Where a random rack would leave a job untestable, the rack's letters are set first.
 */
@RunWith(RobolectricTestRunner.class)
public class ComputerGameTest {
	/** The text of a message in the menu language. */
	public static String t (MessageKey key) {
		// Labels are found by their translated text, so the same test works in both the English
		// and the German configuration.
		return Translations.translateOrFallback(key);
	}

	/** A new game against the computer (the new game menu's default opponent); who starts is set. */
	public static Device newGame (boolean humanStarts) {
		// 3.5 s of frames carries the program past its logo to the main menu.
		Device d = Device.start().waitMs(3500);
		return startFromMenu(d, humanStarts);
	}

	private static Device startFromMenu (Device d, boolean humanStarts) {
		Options.starterBalance = humanStarts ? 2 : -2; // chooseStartPlayer: 2 gives player 1, -2 player 2
		d.tap(t(MessageKey.MAIN_MENU_NEW_GAME)).waitMs(1000).tap(t(MessageKey.NEW_GAME_MENU_BEGIN)).waitMs(1000);
		// The help page appears only before a first game, so OK is tapped only when it is on
		// screen.
		if (d.find(t(MessageKey.BUTTON_OK)) != null) d.tap(t(MessageKey.BUTTON_OK)); // the help page before the first game
		return humansTurn(d);
	}

	/** Lets time pass until the human may move, and the screen has settled. */
	public static Device humansTurn (Device d) {
		// Up to 240 waits of 250 ms, one minute of device time. It is the human's turn only when
		// the activity is thinking or reviewing, the current player is a guest and input is not
		// blocked.
		for (int i = 0; i < 240; i++, d.waitMs(250)) {
			ActivityType a = ActivityRunner.current;
			if ((a == ActivityType.HUMAN_THINK || a == ActivityType.REVIEW_LAST_TURN) && PlayerManager.getCurrent().isGuest()
				&& !GestureTracker.isInputBlocked()) return d.waitMs(500);
		}
		throw new AssertionError("no turn of the human:\n" + d.screen());
	}

	private static Device until (Device d, ActivityType a) {
		// Up to 200 waits of 50 ms, ten seconds; after that the activity must be the expected one,
		// with the screen listing as the failure message. The 800 ms that follow let the new
		// screen fade in.
		for (int i = 0; i < 200 && ActivityRunner.current != a; i++) d.waitMs(50);
		assertSame(d.screen(), a, ActivityRunner.current);
		return d.waitMs(800);
	}

	/**
	 * Drags the tile of a rack slot to a board square (the tile stands above the finger by the lift).
	 */
	public static void place (Device d, int slot, int column, int row) {
		float x1 = Device.windowX(AnimationEngine.slotRects[slot].centreX), y1 = Device.windowY(AnimationEngine.slotRects[slot].centreY);
		Square s = Board.cells[column][row];
		// Window y grows downward, so adding the scaled lift puts the finger below the square and
		// the lifted tile lands on it.
		float x2 = Device.windowX(s.getScreenX()), y2 = Device.windowY(s.getScreenY()) + MathUtils.scaleByConst(8);
		d.drag(x1, y1, x2, y2).waitMs(500);
	}

	/** Touches the tile of a rack slot. */
	private static void touchSlot (Device d, int slot) {
		d.touch(Device.windowX(AnimationEngine.slotRects[slot].centreX), Device.windowY(AnimationEngine.slotRects[slot].centreY));
	}

	/** Gives the first rack slots the letters of word ('?' the blank), from tiles in the bag or on a rack. */
	public static void setRack (String word) {
		for (int i = 0; i < word.length(); i++) {
			Tile tile = AnimationEngine.tileInSlot(i);
			byte letter = word.charAt(i) == '?' ? 37 : Typography.glyphIndex(word.charAt(i));
			// The search stops once the slot holds the letter. A tile qualifies if it is in the
			// bag, on the rack of player 1, or has a row past i.
			for (int j = 0; j < TileBag.count && tile.letter != letter; j++) {
				Tile other = TileBag.getTile(j);
				if (other.letter == letter && (other.isAtLocation(Tile.TileLocation.BAG) || other.isOnRackOf(1) || other.getRow() > i)) {
					// Letters and scores are exchanged rather than tiles moved, so the bag keeps
					// the same set of letters and values and no tile changes place.
					other.letter = tile.letter;
					int score = other.score;
					other.score = tile.score;
					tile.letter = letter;
					tile.score = score;
				}
			}
			// Fails when no qualifying tile with that letter was found.
			assertEquals(letter, tile.letter);
		}
		// Redraws the tiles, so the rack shows its new letters before any drag.
		Board.drawTiles();
	}

	/** The score of a word laid from (column, row) to the right on an empty board, as the rules give it. */
	private static int score (int column, int row, int length) {
		// Letter squares multiply one tile; the start square and word squares multiply the whole
		// sum. For example, with points 3, 1, 1, the first tile on the start square and the others
		// plain: sum 5, factor 2, score 10.
		int sum = 0, factor = 1;
		for (int i = 0; i < length; i++) {
			Square s = Board.cells[column + i][row];
			int points = s.getTile().score;
			switch (s.type) {
			case DOUBLE_LETTER: sum += 2 * points; break;
			case TRIPLE_LETTER: sum += 3 * points; break;
			case START: case DOUBLE_WORD: sum += points; factor *= 2; break;
			case TRIPLE_WORD: sum += points; factor *= 3; break;
			default: sum += points;
			}
		}
		return sum * factor;
	}

	private static String boardWord (int column, int row, int length) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < length; i++) s.append(Typography.glyphChar(Board.cells[column + i][row].getTile().letter));
		return s.toString();
	}

	@Test public void wordDraggedToTheBoardAndScored () {
		Device d = newGame(true);
		setRack("CAT");
		// Slots 0 to 2 go to columns 7 to 9 of row 7, across the square the score helper treats as
		// the start.
		for (int i = 0; i < 3; i++) place(d, i, 7 + i, 7);
		assertEquals(3, AnimationEngine.countOverBoard());
		d.tap(t(MessageKey.BUTTON_PLAY));
		// Also waits through the computer's reply, so the human's move is final when checked.
		humansTurn(d);
		assertEquals("CAT", boardWord(7, 7, 3));
		int score = PlayerManager.players[0].score;
		assertEquals(score(7, 7, 3), score);
		// Entry 0 is the human's opening turn, shown as the word with its score in brackets.
		assertEquals("CAT (" + score + ")", TurnLog.getEntry(0).toString());
	}

	@Test @Config(qualifiers = "de-rDE") public void blankPlacedAndGivenALetter () {
		Device d = newGame(true);
		assertEquals("Neues Spiel", t(MessageKey.MAIN_MENU_NEW_GAME));
		setRack("HA?S");
		for (int i = 0; i < 3; i++) place(d, i, 7 + i, 7);
		// Placing the blank opens the letter choice; U is then chosen by touching its sprite in
		// the ALT_TILE layer.
		until(d, ActivityType.CHOOSE_BLANK);
		SceneNode u = SpriteLayer.ALT_TILE.getSprite(Typography.glyphIndex('U'));
		d.touch(Device.windowX(u.x), Device.windowY(u.y));
		place(d, 3, 10, 7);
		d.tap("Legen");
		humansTurn(d);
		assertEquals("HAUS", boardWord(7, 7, 4));
		// The blank at column 9 keeps a score of 0 although it shows U.
		assertEquals(0, Board.cells[9][7].getTile().score);
		assertEquals("HAUS (" + PlayerManager.players[0].score + ")", TurnLog.getEntry(0).toString());
	}

	@Test public void pass () {
		Device d = newGame(true);
		Tile first = AnimationEngine.tileInSlot(0);
		d.tap(t(MessageKey.BUTTON_SWAP));
		until(d, ActivityType.SWAP_QUERY);
		d.tap(t(MessageKey.BUTTON_PASS));
		humansTurn(d);
		assertEquals(t(MessageKey.TURNINFO_PASS), TurnLog.getEntry(0).toString());
		assertEquals(0, PlayerManager.players[0].score);
		// The pass leaves the rack as it was.
		assertTrue(first.isOnRackOf(0));
		// Two entries: the human's pass and the computer's turn after it.
		assertEquals(2, TurnLog.entries.size());
	}

	@Test @Config(qualifiers = "de-rDE") public void tilesSwappedWithTheBag () {
		Device d = newGame(true);
		Tile first = AnimationEngine.tileInSlot(0), second = AnimationEngine.tileInSlot(1);
		d.tap("Tauschen");
		until(d, ActivityType.SWAP_QUERY);
		touchSlot(d, 0);
		touchSlot(d, 1);
		// Touching a slot during SWAP_QUERY tags its tile for the swap.
		assertEquals(2, AnimationEngine.countTagged());
		d.tap("OK");
		humansTurn(d);
		assertEquals("Getauscht", TurnLog.getEntry(0).toString());
		assertFalse(first.isOnRackOf(0) || second.isOnRackOf(0)); // back in the bag (or drawn by the computer since)
		// The rack is filled back to seven tiles.
		assertEquals(7, AnimationEngine.countTilesOnRackOf(0));
	}

	@Test public void hintShownAndTaken () {
		Device d = newGame(true);
		int hints = PlayerManager.getCurrent().hintsRemaining;
		d.tap(t(MessageKey.BUTTON_HINT));
		until(d, ActivityType.PREVIEW_HINT);
		String word = Hints.state.buildWord().toString();
		assertTrue(d.screen(), d.screen().contains(t(MessageKey.HINT_REVEAL)));
		d.tap(t(MessageKey.BUTTON_YES));
		assertEquals(hints - 1, PlayerManager.getCurrent().hintsRemaining);
		// Taking the hint lays its word, more than one tile, over the board; the human then plays
		// it.
		assertTrue(AnimationEngine.countOverBoard() > 1);
		humansTurn(d);
		d.tap(t(MessageKey.BUTTON_PLAY));
		humansTurn(d);
		assertEquals(word + " (" + PlayerManager.players[0].score + ")", TurnLog.getEntry(0).toString());
		PlayerManager.getCurrent().hintsRemaining = 0; // none left: the preview gives nothing away
		d.tap(t(MessageKey.BUTTON_HINT));
		until(d, ActivityType.PREVIEW_HINT);
		assertTrue(d.screen(), d.screen().contains(t(MessageKey.HINT_EXPIRED)));
		// With no hints left, no sprite of the preview layer is active, so the word is not shown.
		for (int i = 0; i < SpriteLayer.ALT_TILE.spriteCount; i++) assertFalse(SpriteLayer.ALT_TILE.getSprite(i).active);
	}

	@Test public void unknownWordAddedToTheWordList () {
		Device d = Device.start().waitMs(3500);
		d.tap(t(MessageKey.MAIN_MENU_OPTIONS)).waitMs(1000).tap(t(MessageKey.OPTIONS_MENU_VOCAB));
		// Tapping the vocabulary option turns vocabOverride on; the ADD_QUERY step below relies on
		// it.
		assertTrue(Options.vocabOverride);
		d.back().waitMs(1000);
		startFromMenu(d, true);
		// ZQX is set so that the word is missing from the lexicon.
		setRack("ZQX");
		for (int i = 0; i < 3; i++) place(d, i, 7 + i, 7);
		d.tap(t(MessageKey.BUTTON_PLAY));
		until(d, ActivityType.ADD_QUERY);
		d.tap(t(MessageKey.BUTTON_YES));
		humansTurn(d);
		assertTrue(AddedWords.added.contains("ZQX"));
		assertEquals("ZQX (" + PlayerManager.players[0].score + ")", TurnLog.getEntry(0).toString());
	}

	@Test @Config(qualifiers = "de-rDE") public void computerWordDisallowed () {
		Device d = newGame(false);
		assertSame(ActivityType.REVIEW_LAST_TURN, ActivityRunner.current);
		// The word is the entry's text up to its first space.
		String entry = TurnLog.getEntry(0).toString(), word = entry.substring(0, entry.indexOf(' '));
		d.tap("Verbieten");
		until(d, ActivityType.BAN_QUERY);
		assertNotNull(d.screen(), d.find(word));
		d.tap("Ja");
		humansTurn(d);
		assertTrue(BannedWords.banned.contains(word));
		entry = TurnLog.getEntry(0).toString();
		// After the ban, entry 0 no longer starts with the banned word, yet it still ends with the
		// computer's current score.
		assertFalse(entry, entry.startsWith(word + " "));
		assertTrue(entry, entry.endsWith("(" + PlayerManager.players[1].score + ")"));
	}

	@Test public void computerTurnPlaysAValidWord () {
		Device d = newGame(false);
		assertSame(ActivityType.REVIEW_LAST_TURN, ActivityRunner.current);
		// The move that validateMove returns for the computer's turn must carry no text in its
		// buffer and no unknown word, and its score must match what the computer was given.
		MoveNode move = PlayerManager.getOpponent().validateMove();
		assertEquals("", move.textBuffer.toString());
		assertNull(move.findUnknownWord());
		int score = PlayerManager.players[1].score;
		assertTrue(score > 0);
		assertEquals(move.buildWord() + " (" + score + ")", TurnLog.getEntry(0).toString());
		assertEquals(score, move.getScore());
	}
}
