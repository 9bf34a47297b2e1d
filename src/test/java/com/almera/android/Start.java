package com.almera.android;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program under Robolectric, the device's stand-in, and runs it by typed commands, one a
 * line (README.md): {@code touch X Y}, {@code drag X1 Y1 X2 Y2}, {@code back}, {@code wait MS},
 * {@code quit}. Points are window pixels, from the top left. After each command it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main (String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private AndroidLauncher launcher;

	@Test public void session () throws IOException {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		waitFor(500);
		show();
		for (String line; !launcher.isFinishing() && (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("quit")) break;
			else if (w[0].equals("touch") && w.length == 3) {
				touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
				touch(MotionEvent.ACTION_UP, w[1], w[2]);
			} else if (w[0].equals("drag") && w.length == 5) {
				touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
				for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, between(w[1], w[3], i), between(w[2], w[4], i));
				touch(MotionEvent.ACTION_UP, w[3], w[4]);
			} else if (w[0].equals("back")) {
				launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				waitFor(AndroidApplication.FRAME_MILLIS);
				launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (w[0].equals("wait") && w.length == 2) {
				waitFor(Long.parseLong(w[1]));
			} else if (!w[0].isEmpty()) {
				System.out.println("commands: touch X Y | drag X1 Y1 X2 Y2 | back | wait MS | quit");
				continue;
			}
			waitFor(500);
			show();
		}
		if (!launcher.isDestroyed()) controller.pause().stop().destroy();
	}

	private static String between (String from, String to, int step) {
		float a = Float.parseFloat(from), b = Float.parseFloat(to);
		return Float.toString(a + (b - a) * step / 10);
	}

	/** Sends a touch event and runs a frame. */
	private void touch (int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0));
		waitFor(AndroidApplication.FRAME_MILLIS);
	}

	/** Runs the main looper, and so the frames, for that many milliseconds of the device's clock. */
	private static void waitFor (long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Prints what the screen shows. */
	private void show () {
		System.out.println("frame " + Gdx.graphics.getFrameId() + ", screen " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight()
			+ (launcher.isFinishing() ? ", finished" : ""));
	}
}
