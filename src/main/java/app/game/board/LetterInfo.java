package app.game.board;

import app.util.Typography;

/**
 * Contains information about a letter.
 */
public class LetterInfo {

    /**
     * The letter.
     */
    public final byte letter;

    /**
     * The count of this letter.
     */
    public final int count;

    /**
     * The frequency of this letter.
     */
    public final float frequency;


    /**
     * Gets points the letter is worth: two for a blank, at least one based on the frequency if it has one,
     * otherwise zero.
     * 
     * @return The points of the letter.
     */
    public int getPoints() {
        // Blanks are worth 2 whatever their frequency. Any other letter with a frequency
        // is worth at least 1: frequency 0.06 gives round(0.6) = 1 at scale 10 and 6 at scale 100.
        // A letter without a frequency is worth 0.
        if (Typography.isBlank(letter)) {
            return 2;
        } else if (hasFrequency()) {
            return Math.max(1, Math.round(frequency * TileDistributions.frequencyScale));
        }
        return 0;
    }

    /**
     * Create a letter information object with given letter, count, and frequency.
     * 
     * @param letter The letter.
     * @param count The count.
     * @param frequency The frequency.
     */
    public LetterInfo(final int letter, final int count, final float frequency) {
        // The cast keeps only the low 8 bits of the int.
        this.letter = (byte) letter;
        this.count = count;
        this.frequency = frequency;
    }

    /**
     * Has the counter a value.
     * 
     * @return {@code true} if and only if the count is more than zero.
     */
    public boolean hasCount() {
        // The int count is compared with a float zero; this is the same as count > 0.
        return count > 0.0f;
    }

    /**
     * Has the letter a frequency.
     * 
     * @return {@code true} if and only if the frequency is more than zero.
     */
    public boolean hasFrequency() {
        return frequency > 0.0f;
    }

}
