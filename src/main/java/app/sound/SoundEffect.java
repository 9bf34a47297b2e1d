package app.sound;

import app.game.Options;
import app.util.MathUtils;
import app.util.Typography;
import com.badlogic.gdx.audio.Sound;

public enum SoundEffect
{
	BEEP ("beep.ogg", 0.3f),
	BINGO ("bingo.ogg", 0.3f),
	CLICK ("click.ogg", 0.4f),
	CLOCK_SHORT ("clockShort.ogg", 0.4f),
	CLOCK_LONG ("clockLong.ogg", 0.4f),
	DROP ("drop.ogg", 0.4f),
	GAMEOVER ("gameover.ogg", 0.8f),
	KERCHING ("kerching.ogg", 0.9f),
	POP ("pop.ogg", 0.8f),
	SWIPE ("swipe.ogg", 0.5f),
	WARNING ("warning.ogg", 0.8f);

	/** Fixed pool of pending sound requests */
	public static final SoundSlot[] slots = new SoundSlot[20];
	static {
		for (int i = 0; i < slots.length; i++)
			slots[i] = new SoundSlot();
	}

	public final String fileName;
	public final float volume;
	public Sound handle;
	SoundEffect(String name, float vol) {
		fileName = name;
		volume = vol;
		handle = null;
	}

	/** Stop all currently playing sound effects */
	public static void stopAll() {
		for (SoundEffect e : values()) {
			if (e.handle == null)
				continue;
			// Stops every stream id tracked for this effect. The slot reset below also discards
			// delayed requests, so they never play after this.
			e.handle.stop();
		}
		for (int i = 0; i < slots.length; i++)
			slots[i].reset();
	}

	/** Plays every queued request whose start time has come */
	public static void playQueued() {
		for (int i = 0; i < slots.length; i++) {
			SoundSlot s = slots[i];
			if (s.handle == null)
				continue;
			// Delayed requests wait until pauseTime reaches their start time.
			if (s.startTime > (float)Typography.pauseTime)
				continue;
			
			s.handle.play(s.volume);

			s.reset();
		}
	}

	public void play() {
		playAt(1f, 0f);
	}

	/** Play sound after specified delay */
	public void playAt(float volumeRatio, float delay) {
		// Effects without a handle are ignored.
		if (handle == null)
			return;
		
		// Example: Options.volume 1 and ratio 1 give CLICK a volume of 0.4 before clamping.
		float vol = MathUtils.clampNonNegative(Options.volume * (volumeRatio * volume), 1f);

		// See if same sound was previously requested, and adjust if so
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].refresh(handle, vol, delay)) 
				return;
		}

		// If sound not queued yet, add it to the first free slot
		for (int i = 0; i < slots.length; i++) {
			SoundSlot slot = slots[i];
			if (slot.handle == null) {
				slot.handle = handle;
				slot.startTime = (float)Typography.pauseTime + delay;
				slot.volume = vol;
				return;
			}
		}
	}
}
