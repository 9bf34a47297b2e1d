package com.almera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.AlmeRaGame;

/** The launcher starts the game through the backend's stand-in, which runs its frames. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test public void launcherRunsFramesOfTheGame () {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		assertSame(launcher, Gdx.app);
		assertTrue(launcher.getApplicationListener() instanceof AlmeRaGame);
		long frames = Gdx.graphics.getFrameId();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10 * AndroidApplication.FRAME_MILLIS));
		assertEquals(frames + 10, Gdx.graphics.getFrameId());
	}
}
