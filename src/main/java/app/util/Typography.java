package app.util;


/**
 * Contains constants and formulae for text manipulation.
 */
public class Typography {
    public static double startTime;
    /**
     * A glyph's index is its position here: A–Z are 0–25, the accented letters 26–33, the ligature
     * markers c, l and r 34–36, and '?' 37.
     */
    private static final String glyphs = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "\u00C6\u00D8\u00C4\u00D6\u00DC\u00C5\u00D1\u00C7clr?";
    public static double elapsedTotal;
    public static double accumulatedTime;
    public static double pauseTime;
    public static double lastFrameTime;
    public static double frameDelta;
    public static int cachedDay;

    /** Sort value of a glyph; glyphs that are neither vowels nor 37 are placed 1000 later. */
    public static float vowelsFirstSortKey(final byte glyphVal) {
        float output = alphabeticSortKey(glyphVal);
        // Indices 0, 4, 8, 14 and 20 are A, E, I, O and U, and 26–31 are the accented vowels.
        // Those and '?' keep their base value, while all other glyphs sort 1000 later.
        if (isVowel(glyphVal) || glyphVal == 0x25) return output;
        output = output + 1e3f;
        return output;
    }

    public static double nowSeconds() {
        // nanoTime has no fixed origin, so this value is meaningful only as a difference, as in
        // elapsedSeconds.
        return System.nanoTime() / 1.0e9;
    }

    public static byte glyphIndex(final char ch) {
        // A character that is not in the table gives -1.
        return (byte) glyphs.indexOf(ch);
    }

    /**
     * Return the code of the glyph's base letter, with a fraction added for
     * accented letters and ligatures so that they follow their base letter.
     */
    public static float alphabeticSortKey (final byte glyphVal) {
        switch (glyphVal) {
            case 0x1A: {
                return 65.6f;  // AE ligature
            }
            case 0x1B: {
                return 79.4f;  // O with stroke
            }
            case 0x1C: {
                return 65.2f;  // A with umlaut
            }
            case 0x1D: {
                return 79.2f;  // O with umlaut
            }
            case 0x1E: {
                return 85.2f;  // U with umlaut
            }
            case 0x1F: {
                return 65.4f;  // A with ring
            }
            case 0x20: {
                return 78.2f;  // N with tilde
            }
            case 0x21: {
                return 67.2f;  // C with cedilla
            }
            case 0x22: {
                return 67.4f;  // CH
            }
            case 0x23: {
                return 76.2f;  // LL
            }
            case 0x24: {
                return 82.2f;  // RR
            }
            case 0x25: {
                return 90.2f;  // '?'
            }
            default: {
                // Plain letters map to their character code: index 0 gives 65 ('A') and 25 gives
                // 90 ('Z'). The fractions in the cases sort each special glyph just after its base
                // letter, e.g. 65.2 after 65.
                return glyphVal + 65;
            }
        }
    }

    public static int epochDay() {
        // 86,400,000 ms is one day, so this counts whole days since the Unix epoch in UTC.
        return (int) ((System.currentTimeMillis()) / 86_400_000);
    }

    /**
     * Replace the ligature markers <i>c</i>, <i>l</i> and <i>r</i> with
     * the letter pairs CH, LL and RR.
     *
     * @param builder   A composed string
     * @return  The same builder, expanded
     */
    public static StringBuilder expandLigatures (StringBuilder builder) {
        // The order of these replacements does not matter, because the inserted pairs are
        // uppercase and never create another marker.
        replaceAll(builder, "c", "CH");
        replaceAll(builder, "l", "LL");
        replaceAll(builder, "r", "RR");
        return builder;
    }

    /**
     * Replace every occurrence of a text in a builder, searching on after each inserted text.
     *
     * @return  The same builder
     */
    public static StringBuilder replaceAll (final StringBuilder builder, final String from, final String to) {
        for (int i = builder.indexOf(from); i >= 0; i = builder.indexOf(from, i + to.length())) {
            builder.replace(i, i + from.length(), to);
        }
        return builder;
    }

    public static double elapsedSeconds() {
        return nowSeconds() - startTime;
    }

    public static char glyphChar(final byte index) {
        // Out-of-range indices, including -1 from glyphIndex, give '\0'.
        return MathUtils.safeCharAt(glyphs, index);
    }

    public static boolean isBlank(final byte glyph) {
        return glyph == 0x25;
    }

    public static boolean isVowel (final byte glyph) {
        return glyph == 0 || glyph == 4 || glyph == 8 || glyph == 14 || glyph == 20 ||
                glyph == 26 || glyph == 27 || glyph == 28 || glyph == 29 || glyph == 30 || glyph == 31;
    }
}
