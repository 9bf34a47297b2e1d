/*
 * Static helpers used across the game. setText and equalsText work on CharSequence contents
 * without building Strings. fadeOut and fadeIn both drive the one FADER sprite through startFader,
 * which restarts it over the game view on every call, so a fade-in reuses the block left by a
 * fade-out. reportError logs through libGDX when an application is running and otherwise writes to
 * standard error.
 */
package app.util;

import app.game.AlmeRaGame;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.touch.GestureTracker;
import com.badlogic.gdx.Gdx;
import game.activity.ActivityType;

/**
 * Helpers shared across the game: text, the screen fade and the error report.
 */
public class Helpers {

	/** Depth of the screen fade, above every other sprite (a dragged tile is at 1000). */
	private static final int FADE_DEPTH = 10000;

	/** Length of a screen fade in seconds; callers schedule the next screen after it. */
	private static final float FADE_TIME = 0.4f;

	/** Replaces the text of a builder; a null source empties it. */
	public static void setText(StringBuilder sb, CharSequence text) {
		// setLength(0) clears the builder but keeps its capacity, so refilling it does not
		// reallocate.
		sb.setLength(0);
		if (text != null) sb.append(text);
	}

	/** Whether two texts hold the same characters; null equals only null. */
	public static boolean equalsText(CharSequence x, CharSequence y) {
		if (x == null || y == null) return x == y;
		if (x.length() != y.length()) return false;
		// Compares character by character, which works across String and StringBuilder;
		// StringBuilder.equals would only compare identity.
		for (int i = 0; i < x.length(); i++) if (x.charAt(i) != y.charAt(i)) return false;
		return true;
	}

	/**
	 * Fades the screen out before a screen change: a black block over the game view goes from
	 * clear (or from where a running fade stands) to opaque, and input is blocked meanwhile.
	 */
	public static void fadeOut() {
		SceneNode fader = SpriteLayer.FADER.getFirstSprite();
		// Starting from the alpha of a running fade avoids a jump. A fade-in standing at 0.6 that
		// is interrupted continues from 0.6 up to 1.
		float alpha = fader.active ? fader.colorValue.a : 0;
		startFader(fader, alpha).tweenColor(1, FADE_TIME, Tween.Easing.LINEAR);
		// Input stays blocked for the whole 0.4 seconds of the fade.
		GestureTracker.blockInputFor(FADE_TIME);
	}

	/** Fades the screen in once a screen is built: the black block clears, then goes away. */
	public static void fadeIn() {
		SceneNode fader = SpriteLayer.FADER.getFirstSprite();
		// A fade-in always starts fully opaque, whatever fade is in progress.
		startFader(fader, 1).tweenColor(0, FADE_TIME, Tween.Easing.LINEAR);
		// The kill is scheduled at the same 0.4 seconds as the tween, so the block is removed just
		// as it becomes fully clear.
		fader.scheduleEvent(ActivityType.KILL, FADE_TIME);
	}

	/** Places the fade block over the game view, black at the given alpha. */
	private static SceneNode startFader(SceneNode fader, float alpha) {
		fader.start(0, 0, FADE_DEPTH, ImageAsset.BLOCK.animation);
		fader.setBounds(AlmeRaGame.gameView);
		fader.setColorValue(Colors.BLACK);
		return fader.setAlpha(alpha);
	}

	/** Reports an error; callers carry on after it. */
	public static void reportError(String msg) {
		// Gdx.app is null when no libGDX application is running, for example in plain unit tests,
		// which is why there is a fallback.
		if (Gdx.app != null) Gdx.app.error("AlmeRa", msg);
		else System.err.println("AlmeRa: " + msg);
	}
}
