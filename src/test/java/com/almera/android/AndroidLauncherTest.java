/*
 * Starts the launcher through Device under a landscape configuration and checks that the activity
 * asks for portrait orientation.
 */
package com.almera.android;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 14: the game hands the orientation setting on to the launcher when it starts. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Test @Config(qualifiers = "land") public void aLandscapeWindowAsksForPortrait () {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Device.start().launcher().getRequestedOrientation());
	}
}
