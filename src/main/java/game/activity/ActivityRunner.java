package game.activity;

import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.util.Typography;

public class ActivityRunner {
	public static ActivityType current = ActivityType.NONE;

	/**
	 * Stops the activity clock and schedules the activity after the given delay.
	 *
	 * @param activity Activity to schedule.
	 * @return The given delay.
	 */
	public static float continueAfterDelay(ActivityType activity, float optionalDelay) {
		SceneNode clock = SpriteLayer.ACTIVITY.getNode();

		clock.stop();
		ActivityEntry.schedule(activity, optionalDelay, clock);
		return optionalDelay;
	}

	/**
	 * Clears the current activity before scheduling with no extra delay.
	 */
	public static void continueAfterZeroDelay(ActivityType activity) {
		current = ActivityType.NONE;
		continueAfterDelay(activity, 0.0f);
	}

	public static void continueAtEndOfFrame(ActivityType activity) {
		SceneNode clock = SpriteLayer.ACTIVITY.getNode();

		clock.stop();
		// schedule adds pauseTime back, so the entry lands at frameDelta + 0.001 (0.016 gives
		// 0.017), plus any AWAKEN shift.
		ActivityEntry.schedule(activity, (float) Typography.frameDelta - (float) Typography.pauseTime + 0.001f, clock);
	}

	public static void clearCurrent() {
		current = ActivityType.NONE;
	}

	public static boolean isCurrent(ActivityType state) {
		return current == state;
	}
}
