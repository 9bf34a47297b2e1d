/*
 * Selects a word on the board by swipe, then fetches and shows its definition. selectTiles
 * highlights the tiles of the swiped word and builds its letters; requestDefinition puts a wait
 * text on the veil and sends the scrambled word to a dictionary server, whose reply
 * DefinitionResponseHandler stores in definitionText on the network thread. While VIEW_WORDDEF is
 * current, updateDefinitionView draws that reply once. Selection state, reply text and the pending
 * flag are shared statics, and clearSelection resets the selection together with its reply.
 */
package app.ui.summary;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.game.Hints;
import app.game.MoveNode;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.game.board.AnimationEngine;
import app.game.header.BoardVeil;
import app.board.style.Board;
import app.board.style.Square;
import app.graphics.Colors;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;
import app.wordfilter.LanguageManager;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.text.MessageKey;
import app.text.Translations;

public class WordSelectionController {

	/**
	 * Letters of the selected word, with each two-letter tile written out in full.
	 */
	public static final StringBuilder selectedLetters = new StringBuilder(21);
	/**
	 * Scratch copy that receives the scrambled letters before sending.
	 */
	public static final StringBuilder wordBuffer = new StringBuilder(21);
	/**
	 * Empty means no answer yet; the handler writes it from the network thread, hence volatile.
	 */
	public static volatile String definitionText = "";
	public static ActivityType pendingView;
	public static Square selectedTile = null;
	public static final HttpRequestBuilder requestClient = new HttpRequestBuilder();
	/**
	 * True from sending until the handler finishes, so only one request is in flight.
	 */
	public static volatile boolean requestPending = false;
	public static boolean horizontal;
	/** Set once the answer is on the veil; requestDefinition, which puts the wait text there, clears it. */
	private static boolean definitionShown;

	/**
	 * Walks from selectedTile in the current direction and restores full alpha and tile size. It
	 * must run before selectedTile or horizontal change, because it follows them.
	 */
	public static void clearSelection() {
		// Stops at the first invalid or empty square, the end of the word.
		for (Square tile = selectedTile;
			 tile != null && tile.isValid() && tile.hasTile();
			 tile = Board.tileAt(tile.position, 1, horizontal)) {
			SceneNode node = tile.getTile().view;
			node.colorTrack.running = false;
			node.setAlpha(1f);
			node.sizeTrack.running = false;
			node.resize(Square.getScale(), Square.getScale());
		}
		selectedTile = null;
		// The selection's definition goes with it, so that the next word can be looked up.
		definitionText = "";
	}

	public static void requestDefinition() {
		BoardVeil.showVeil(true);
		Label mesh = SpriteLayer.VEIL.getFirstSprite().getMesh();
		mesh.setPosition(1, AlmeRaGame.worldView.centreX, AlmeRaGame.worldView.centreY);
		mesh.tint.set(Colors.GREEN);
		Helpers.setText(mesh.text, "- please wait -");
		mesh.refresh();
		definitionShown = false;
		// While a request is in flight only the wait text is redrawn; that request's answer will
		// still arrive.
		if (!requestPending) {
			final StringBuilder httpText = new StringBuilder("v=").append(342).append("&l=").append(LanguageManager.selectedLanguage).append("&w=");
			// the word is sent scrambled, keyed by its length and last letter
			Helpers.setText(wordBuffer, selectedLetters);
			final int len = selectedLetters.length();
			// Example for "BAD": len 3 and 'D' − 65 is 3, so cipherRand is 6; 'B' gives (1 + 6 +
			// 0) % 23 = 7 and 'A' gives (0 + 6 + 3) % 23 = 9, while the last letter is never
			// changed.
			int cipherRand = len + selectedLetters.charAt(len-1) - 65;
			for (int i=0; i<len-1; i++) {
				int charVal = selectedLetters.charAt(i) - 65;
				// Letters that fail this test keep their original character from the copy above.
				if (!MathUtils.isIndexValid(charVal, 23)) continue;
				int encipher = (charVal + cipherRand + i * 3) % 23;
				wordBuffer.setCharAt(i, (char)(encipher + 65));
			}
			httpText.append(wordBuffer);
			requestClient.newRequest();
			requestClient.method(Net.HttpMethods.GET);
			requestClient.url("https://www.word-lookup.example/almera-dict.php");
			requestClient.content(httpText.toString());
			// Timeout is in milliseconds; a timeout ends in failed and so in the disconnection
			// message.
			requestClient.timeout(8000);
			Net.HttpRequest request = requestClient.build();
			// Set before sending so that a fast failure that clears it is not overwritten
			// afterwards.
			requestPending = true;
			Gdx.net.sendHttpRequest(request, new DefinitionResponseHandler());
		}
	}

	public static void showDefinition() {
		// Needs a selected word, no request in flight and no stored answer; clearSelection empties
		// the answer, so each new selection can be looked up once.
		if (selectedTile != null && !requestPending && MathUtils.isNullOrEmpty(definitionText)) {
			// show word definition
			Hints.clearHint();
			pendingView = ActivityRunner.current;
			definitionText = "";
			ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_WORDDEF);
		}
	}

	/**
	 * VIEW_WORDDEF, each frame while it is current: once the answer is in, puts it on the veil in
	 * place of the wait text, wrapped to the veil's width. That is the "text" of the server's JSON
	 * object, or the failure message; its "source" becomes the sources banner (a tap opens the
	 * sources page, OK releases it).
	 */
	public static void updateDefinitionView() {
		final String answer = definitionText;
		// Draws at most once per request and waits while the handler is still writing.
		if (definitionShown || requestPending || MathUtils.isNullOrEmpty(answer) || BoardVeil.veilSprite.meshes == null) return;
		definitionShown = true;
		// A reply not starting with '{' is already the failure message and is shown as it is; a
		// JSON reply is parsed for its fields.
		String text = answer.charAt(0) == '{' ? null : answer, source = null;
		if (text == null) {
			try {
				JsonValue json = new JsonReader().parse(answer);
				text = json.getString("text", null);
				source = json.getString("source", null);
			} catch (SerializationException e) {
			}
		}
		// Missing "text" or unparsable JSON both end here.
		if (text == null) text = Translations.translateOrFallback(MessageKey.DEFINITION_DISCONNECTION);
		Label mesh = BoardVeil.veilSprite.getMesh();
		mesh.tint.set(Colors.DEFAULT_COLOR);
		// Leaves a 32-unit margin on each side, matching the left inset used below.
		mesh.maxWidth = BoardVeil.veilBounds.width - MathUtils.scaleM(64);
		mesh.noTruncate = true;
		mesh.setPosition(8, BoardVeil.veilBounds.left + MathUtils.scaleM(32), BoardVeil.veilBounds.centreY);
		mesh.setText(text);
		if (source != null) {
			Rectangle strip = new Rectangle().setCentredBounds(BoardVeil.veilBounds.centreX,
				BoardVeil.veilBounds.bottom + MathUtils.scaleM(50), MathUtils.scaleM(480), MathUtils.scaleM(70));
			SceneNode banner = SpriteLayer.splashBannerLayer.getFirstSprite();
			banner.start(0, 0, 850, ImageAsset.BLOCK.animation).setBounds(strip).setColorValue(Colors.DARK_GREEN);
			banner.createMeshes(1, 40).getMesh().setPosition(1, strip.centreX, strip.centreY).setText(source);
		}
	}

	public static boolean selectTiles() {
		// Selection runs only with the board still, no tiles animating over it, a touch active and
		// the touch starting on the board.
		if (!Board.isScrolling() && AnimationEngine.countOverBoard() == 0
				&& (GestureTracker.startState.down || GestureTracker.pressed)
				&& Board.screenRect.contains(GestureTracker.startState.filteredX, GestureTracker.startState.filteredY)) {
			Square start = Board.tileAtPoint(GestureTracker.startState.filteredX, GestureTracker.startState.filteredY);
			if (start.isValid() && start.hasTile()) {
				float diffX = GestureTracker.touchX - start.getScreenX();
				float diffY = GestureTracker.touchY - start.getScreenY();
				// Exactly one axis must pass the threshold; a diagonal or a short drag selects
				// nothing and falls through to clearSelection.
				boolean horiz = Math.abs(diffX) > Square.swipeThreshold() && Math.abs(diffY) < Square.swipeThreshold();
				boolean vert = Math.abs(diffX) < Square.swipeThreshold() && Math.abs(diffY) > Square.swipeThreshold();
				if (horiz || vert) {
					// Steps back by countLeft to the word's first square, then measures the whole
					// word from there.
					int length = MoveNode.countLeft(start.position, horiz);
					Square startTile = Board.tileAt(start.position, length, horiz);
					length = MoveNode.wordLength(startTile.position, horiz);
					SceneNode node;
					if (length >= 2) {
						// The same word in the same direction keeps its selection and animations
						// untouched.
						if (startTile != selectedTile || horiz != horizontal) {
							// Runs before selectedTile and horizontal change, as clearSelection
							// needs the old values.
							clearSelection();
							selectedLetters.setLength(0);
							selectedTile = startTile;
							horizontal = horiz;
							Square tile = selectedTile;
							while (tile.isValid() && tile.hasTile()) {
								final char tileLetter = Typography.glyphChar(tile.getTile().letter);
								// Lowercase c, l and r from glyphChar are appended as CH, LL and
								// RR.
								switch (tileLetter) {
									case 'c': selectedLetters.append("CH");
										break;
									case 'l': selectedLetters.append("LL");
										break;
									case 'r': selectedLetters.append("RR");
										break;
									default: selectedLetters.append(tileLetter);
										break;
								}
								node = tile.getTile().view;
								node.tweenColor(0.7f, 0.3f, Tween.Easing.LINEAR, 0, true);
								node.setUniformSizeAnimated(Square.getScale() * 0.92f, 0.3f, Tween.Easing.LINEAR, 0, true);
								tile = Board.tileAt(tile.position, 1, horizontal);
							}
						}
						return true;
					}
				}
			}
		}
		// Any other gesture drops the selection and its definition.
		clearSelection();
		return false;
	}
}
