/*
 * Drives AndroidLauncher under Robolectric as a person would, with time under the test's control:
 * every action runs the main looper for a set number of device milliseconds, and that is what
 * makes the game render its frames. The screen is read straight from the sprite list, walked from
 * SpriteLayer.listTail back along prev. tile and place decide whether a sprite or label is seen
 * and where its centre falls, and screen and find share that walk, so whatever screen prints, find
 * can locate. World points have their origin at the window's centre with y up, and windowX and
 * windowY turn them into window pixels.
 */
package com.almera.android;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.controls.ButtonBar;
import app.controls.ButtonController;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.screen.Screen;
import app.util.Typography;
import game.activity.ActivityRunner;

/**
 * The person at the device: starts {@link AndroidLauncher} under Robolectric (from inside a
 * RobolectricTestRunner test), touches its window, presses Back, lets time pass and reads what
 * the screen shows (its labels, and its letter tiles). Points are window pixels from the top left.
 */
public class Device {
	/** Milliseconds of frames run after each touch, drag and Back. */
	private static final long SETTLE_MILLIS = 500;

	/**
	 * Replaced by restart; every call reaches the current activity through launcher().
	 */
	private ActivityController<AndroidLauncher> controller;

	private Device () {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		waitMs(SETTLE_MILLIS);
	}

	/** Starts the program and runs its frames for half a second. */
	public static Device start () {
		return new Device();
	}

	public AndroidLauncher launcher () {
		return controller.get();
	}

	/**
	 * A tap at (x, y), then frames for half a second. As a person does, it waits for the footer's
	 * buttons to have faded in or out first (up to a second): the game takes no tap on a button
	 * while it fades.
	 */
	public Device touch (float x, float y) {
		// Each wait is one frame, and the loop ends as soon as no visible footer button is fading.
		for (int i = 0; i < 60 && footerFading(); i++) waitMs(AndroidApplication.FRAME_MILLIS);
		event(MotionEvent.ACTION_DOWN, x, y);
		// Down and up at the same point, each followed by a frame, so the game sees a tap and not
		// a move.
		event(MotionEvent.ACTION_UP, x, y);
		return waitMs(SETTLE_MILLIS);
	}

	/**
	 * A press at the first point, a move in ten steps, the finger held still for 0.4 s (a dragged
	 * tile eases after it), a release at the second; then frames for half a second.
	 */
	public Device drag (float x1, float y1, float x2, float y2) {
		event(MotionEvent.ACTION_DOWN, x1, y1);
		// Integer i over 10 spreads the steps evenly: from x 100 to 200 the finger passes 110, 120
		// and so on up to 200, so the last move already sits at the release point.
		for (int i = 1; i <= 10; i++) event(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		waitMs(400);
		event(MotionEvent.ACTION_UP, x2, y2);
		return waitMs(SETTLE_MILLIS);
	}

	/** The Back key, pressed and let go; then frames for half a second. */
	public Device back () {
		launcher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// One frame between press and release, so the game sees them as two separate events.
		waitMs(AndroidApplication.FRAME_MILLIS);
		launcher().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return waitMs(SETTLE_MILLIS);
	}

	private static boolean footerFading () {
		for (ButtonController button : ButtonBar.BUTTONS)
			if (button.buttonView.active && button.buttonView.colorTrack.running) return true;
		return false;
	}

	/** Runs the main looper, and so the frames, for that many milliseconds of the device's clock. */
	public Device waitMs (long ms) {
		// Advances the paused looper's clock and runs everything due in that time, so a wait of
		// 500 ms covers every frame scheduled within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		return this;
	}

	/** Touches the visible label that contains text; fails when there is none. */
	public Device tap (String text) {
		float[] p = find(text);
		// The failure message includes the whole screen listing.
		if (p == null) throw new AssertionError("no label \"" + text + "\" on the screen:\n" + screen());
		return touch(p[0], p[1]);
	}

	/** Waits up to 30 s for a label or tile that contains text, then for its fade-in; its centre. */
	public float[] await (String text) {
		// Polls every 100 ms, up to 300 times; the 400 ms after the text is found let its fade-in
		// finish before its centre is read.
		for (int i = 0; i < 300 && find(text) == null; i++) waitMs(100);
		if (find(text) == null) throw new AssertionError("no \"" + text + "\":\n" + screen());
		waitMs(400);
		return find(text);
	}

	/** Waits for a label or tile that contains text, as {@link #await}, and touches it. */
	public Device press (String text) {
		float[] p = await(text);
		return touch(p[0], p[1]);
	}

	/** Ends the activity, as leaving the program does: pause, stop, destroy (so it saves). */
	public Device quit () {
		// A second quit after the activity is destroyed does nothing.
		if (!launcher().isDestroyed()) controller.pause().stop().destroy();
		return this;
	}

	/** Ends the activity and starts a new one on the same files: the program started again. */
	public Device restart () {
		quit();
		// A new controller in the same application, so the files written when the last activity
		// stopped are there on start.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		return waitMs(SETTLE_MILLIS);
	}

	/**
	 * The screen and activity, then each visible label's text (its lines joined by " / ") and each
	 * letter tile ("tile X"), with its centre in window px, one a line, in draw order.
	 */
	public String screen () {
		// The header names the current screen's class and type, the activity, and whether the
		// launcher is finishing.
		StringBuilder s = new StringBuilder("screen " + (Screen.current == null ? "none" : Screen.current.getClass().getSimpleName()
			+ " (" + Screen.current.type + ")") + ", activity " + ActivityRunner.current + (launcher().isFinishing() ? ", finished" : "") + "\n");
		for (SceneNode node = SpriteLayer.listTail; node != null; node = node.prev) {
			String tile = tile(node);
			if (tile != null) s.append(String.format("%4.0f %4.0f  %s%n", windowX(node.x), windowY(node.y), tile));
			if (node.meshes != null)
				for (Label label : node.meshes) {
					float[] p = place(node, label);
					// Each label prints its centre and its text, with line breaks shown as " / ".
					if (p != null) s.append(String.format("%4.0f %4.0f  %s%n", p[0], p[1], label.text.toString().replace("\n", " / ")));
				}
		}
		return s.toString();
	}

	/** Window centre of the first visible label or tile (in draw order) whose text, as screen() shows it, contains text; or null. */
	public float[] find (String text) {
		for (SceneNode node = SpriteLayer.listTail; node != null; node = node.prev) {
			String tile = tile(node);
			if (tile != null && tile.contains(text)) return new float[] {windowX(node.x), windowY(node.y)};
			if (node.meshes != null)
				for (Label label : node.meshes) {
					float[] p = place(node, label);
					// Tiles are matched on their "tile X" text and labels on their raw text, so
					// searching for "tile A" finds a letter tile.
					if (p != null && label.text.indexOf(text) >= 0) return p;
				}
		}
		return null;
	}

	/** "tile X" for a seen sprite that shows a letter tile's glyph (or the backspace key), else null. */
	private static String tile (SceneNode node) {
		// A sprite is seen only when it is active, not fully transparent, showing a frame, and
		// centred inside the window.
		if (!node.active || node.colorValue.a <= 0 || node.frameIndex < 0 || !inWindow(node.x, node.y)) return null;
		if (node.animation == ImageAsset.BACKSPACE.animation) return "tile <-";
		// For a letter tile, the frame index is the glyph index of its letter.
		return node.animation == ImageAsset.TILE_LETTER.animation ? "tile " + Typography.glyphChar((byte) node.frameIndex) : null;
	}

	/** The window centre of a label as the game draws it (AlmeRaGame.drawLabel), or null when it is not seen. */
	private static float[] place (SceneNode owner, Label label) {
		// A label is not seen when its owner is inactive, when it is absent, not dirty or empty,
		// or when owner alpha times label alpha is not above zero.
		if (!owner.active || label == null || !label.dirty || label.text.length() == 0 || owner.colorValue.a * label.tint.a <= 0) return null;
		// Shadowed labels are placed relative to their owner; the others by their own position
		// alone.
		float x = label.hasShadow ? owner.x + label.posX : label.posX;
		float y = label.hasShadow ? owner.y + label.posY : label.posY;
		float left = Float.MAX_VALUE;
		for (GlyphRun run : label.layout.runs) left = Math.min(left, run.x);
		// The left edge of the leftmost glyph run plus half the layout width gives the centre:
		// posX 10, left 4 and width 60 give x 44. With no runs, x stays at posX.
		if (left != Float.MAX_VALUE) x += left + label.layout.width / 2;
		return inWindow(x, y) ? new float[] {windowX(x), windowY(y)} : null;
	}

	/** Window px of a world point (origin at the window's centre, y up). */
	public static float windowX (float x) {
		return x + Gdx.graphics.getWidth() / 2f;
	}

	public static float windowY (float y) {
		// Y is flipped: on an 800 px high window, world y 100 is window y 300.
		return Gdx.graphics.getHeight() / 2f - y;
	}

	private static boolean inWindow (float x, float y) {
		return windowX(x) >= 0 && windowX(x) <= Gdx.graphics.getWidth() && windowY(y) >= 0 && windowY(y) <= Gdx.graphics.getHeight();
	}

	/** Sends a touch event and runs a frame. */
	private void event (int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same moment, with no modifier keys.
		launcher().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		waitMs(AndroidApplication.FRAME_MILLIS);
	}
}
