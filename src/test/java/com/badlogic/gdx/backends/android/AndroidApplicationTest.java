package com.badlogic.gdx.backends.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The stand-in runs a listener's lifecycle and frames, feeds it input, and lets real SpriteBatch and Texture work. */
@RunWith(RobolectricTestRunner.class)
public class AndroidApplicationTest {
	/** An activity like the launcher, with a listener that draws and records its calls. */
	public static class Host extends AndroidApplication {
		final StringBuilder calls = new StringBuilder();
		int touchesSeen;

		@Override protected void onCreate (android.os.Bundle state) {
			super.onCreate(state);
			initialize(new ApplicationAdapter() {
				SpriteBatch batch;
				Texture texture;

				@Override public void create () {
					calls.append("create ");
					Gdx.input.setCatchKey(Keys.BACK, true);
					batch = new SpriteBatch();
					texture = new Texture(new Pixmap(4, 4, Pixmap.Format.RGBA8888));
				}
				@Override public void resize (int w, int h) { calls.append("resize "); }
				@Override public void render () {
					if (Gdx.input.justTouched()) touchesSeen++;
					batch.begin();
					batch.draw(texture, Gdx.input.getX(), Gdx.input.getY());
					batch.end();
				}
				@Override public void pause () { calls.append("pause "); }
				@Override public void resume () { calls.append("resume "); }
				@Override public void dispose () { calls.append("dispose"); batch.dispose(); texture.dispose(); }
			}, new AndroidApplicationConfiguration());
		}
	}

	@Test public void runsTheLifecycleAndFrames () {
		ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
		Host host = controller.get();
		idle(5);
		assertEquals(5, Gdx.graphics.getFrameId());
		host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		idle(1);
		assertEquals(1, host.touchesSeen);
		assertEquals(10, Gdx.input.getX());
		assertTrue(Gdx.input.isTouched());
		assertTrue(host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		controller.pause().resume();
		idle(2);
		assertEquals(8, Gdx.graphics.getFrameId());
		controller.pause().stop().destroy();
		assertEquals("create resize pause resume pause dispose", host.calls.toString());
	}

	@Test public void keepsFilesOutOfTheCheckoutAndOpensLinksAsIntents () {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		Gdx.files.local("a/b.txt").writeString("x", false);
		assertEquals(host.getFilesDir(), Gdx.files.local("a").file().getParentFile());
		Gdx.net.openURI("https://example.org/x");
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		System.setProperty("almera.hosts", "updates.example=http://127.0.0.1:8123");
		assertEquals("http://127.0.0.1:8123/version.php?a=1", AndroidNet.mapHost("https://updates.example/version.php?a=1"));
		System.clearProperty("almera.hosts");
	}

	private static void idle (int frames) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * AndroidApplication.FRAME_MILLIS));
	}
}
