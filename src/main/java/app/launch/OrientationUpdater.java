package app.launch;

import android.content.pm.ActivityInfo;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.Graphics.DisplayMode;

import com.almera.android.AndroidLauncher;

/**
 * Requests the launcher's preferred orientation when the display doesn't match it.
 */
public class OrientationUpdater implements Runnable {

		/** The activity whose orientation is kept in line with its preference. */
		public final AndroidLauncher activity;

		/**
		 * Creates an orientation updater for an activity.
		 *
		 * @param activity The Android activity to handle.
		 */
		public OrientationUpdater(AndroidLauncher activity) {
			this.activity = activity;
		}

		@Override public void run() {
			int wantedOrientation = activity.portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			DisplayMode surface = Gdx.graphics.getDisplayMode();
			// Only width greater than height counts as landscape, so a square display counts as
			// portrait.
			int currentOrientation = surface.width > surface.height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			if (currentOrientation != wantedOrientation) {
				// The request is made only on a mismatch.
				activity.setRequestedOrientation(wantedOrientation);
			}
			// The ad hooks are refreshed on every run, whether or not the orientation changed.
			activity.hooks.refresh();
		}
	}
