package app.sound;

import app.util.Typography;
import com.badlogic.gdx.audio.Sound;

/** Represents a request to play a sound from the queue. */
public class SoundSlot 
{
	public Sound handle;
	public float startTime;
	public float volume;

	/** If this request is for the same sound, adjusts volume. */
	public boolean refresh(Sound h, float v, float delay) {
		float time = (float)Typography.pauseTime + delay;
		// Requests merge only for the same handle with start times under 0.01 apart, keeping the
		// louder volume and the earlier start.
		if (handle != h || Math.abs(startTime - time) >= 0.01f)
			return false;

		volume = Math.max(volume, v);
		startTime = Math.min(startTime, time);
		return true;
	}

	public SoundSlot() {
		reset();
	}

	public void reset() {
		handle = null;
		volume = 0f;
		startTime = 0f;
	}
}
