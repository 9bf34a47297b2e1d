package app.ad;

/**
 * A rolling bit pattern used to produce advertisement nag probabilities.
 */
public class PixelPattern {
    /** Bits 8 to 23 hold sixteen flags; the low byte holds the current step. */
	public int pattern = 0xFFFF00;

	/**
	 * @return The fraction of the sixteen flags which are set.
	 */
	public float litFraction() {
		int sum = 0;
		for (int i = 0; i < 16; i++) {
			// Shifts bind tighter than &, so this tests bit 8 + i.
			boolean lit = (1 << 8 << i % 16 & pattern) != 0;
			if (lit) {
				sum++;
			}
		}
		// For example, 8 of 16 flags set gives 0.5.
		return sum / 16f;
	}

	/**
	 * @return The current pixel stepping position.
	 */
	public final int currentStep() {
		// The low byte; refresh keeps it in 0 to 15.
		return 0b11111111 & pattern;
	}

	/**
	 * Resets the pattern to all flags set at step zero.
	 */
	public void reset() {
		pattern = 0xFFFF00;
	}
}
