/*
 * Holds nine fixed tables of 38 LetterInfo entries, where each entry's letter equals its array
 * position, and chooses one of them for the game's language. selectDistribution maps the ordinal
 * of LanguageManager.selectedLanguage onto a table and stores it in the shared static
 * currentDistribution. pickDistribution instead tests the Translations language checks and only
 * returns a table, leaving currentDistribution unchanged. getTotalPoints reads
 * currentDistribution, so selectDistribution must have run first; until then the field is null and
 * the loop throws NullPointerException. frequencyScale is the shared factor that
 * LetterInfo.getPoints multiplies each frequency by, so changing it changes every letter's points
 * and the total.
 */
package app.game.board;

import app.text.Translations;
import app.wordfilter.LanguageManager;

/**
 * Contains data of letter distributions and related methods.
 */
public class TileDistributions {

    /**
     * Letter distributions; each entry holds the letter index, its count and its frequency.
     */
    public static final LetterInfo[] defaultDistribution = {
        new LetterInfo(0, 1, 0.063993536f),
        new LetterInfo(1, 4, 0.031391766f),
        new LetterInfo(2, 8, 0.020007843f),
        new LetterInfo(3, 2, 0.05405961f),
        new LetterInfo(4, 1, 0.11381922f),
        new LetterInfo(5, 4, 0.031471767f),
        new LetterInfo(6, 3, 0.033061765f),
        new LetterInfo(7, 5, 0.020607844f),
        new LetterInfo(8, 2, 0.05411961f),
        new LetterInfo(9, 5, 0.020317843f),
        new LetterInfo(10, 3, 0.043085687f),
        new LetterInfo(11, 2, 0.05417961f),
        new LetterInfo(12, 3, 0.031981766f),
        new LetterInfo(13, 1, 0.06664353f),
        new LetterInfo(14, 2, 0.05269961f),
        new LetterInfo(15, 4, 0.021597844f),
        new LetterInfo(16, 0, 0.0f),
        new LetterInfo(17, 1, 0.07765745f),
        new LetterInfo(18, 2, 0.05882961f),
        new LetterInfo(19, 2, 0.06541353f),
        new LetterInfo(20, 3, 0.031821765f),
        new LetterInfo(21, 4, 0.031391766f),
        new LetterInfo(22, 0, 0.0f),
        new LetterInfo(23, 8, 0.009833922f),
        new LetterInfo(24, 5, 0.010783922f),
        new LetterInfo(25, 8, 0.009853922f),
        new LetterInfo(26, 5, 0.020967843f),
        new LetterInfo(27, 5, 0.020817844f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 5, 0.020187844f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for Dutch by pickDistribution and chosen for ordinal 1 by selectDistribution.
     * Entries 26 to 36 have count 0 and frequency 0, so hasCount and hasFrequency are both false
     * for them. Entry 37, as in every table here, has count 0 but frequency 1.0, so it still earns
     * points in getTotalPoints.
     */
    public static final LetterInfo[] secondDistribution ={
        new LetterInfo(0, 1, 0.06684f),
        new LetterInfo(1, 4, 0.02196f),
        new LetterInfo(2, 6, 0.02175f),
        new LetterInfo(3, 2, 0.05448f),
        new LetterInfo(4, 1, 0.19744001f),
        new LetterInfo(5, 5, 0.02128f),
        new LetterInfo(6, 2, 0.03379f),
        new LetterInfo(7, 4, 0.022009999f),
        new LetterInfo(8, 1, 0.056069996f),
        new LetterInfo(9, 5, 0.021019999f),
        new LetterInfo(10, 3, 0.03308f),
        new LetterInfo(11, 2, 0.0447f),
        new LetterInfo(12, 4, 0.03224f),
        new LetterInfo(13, 1, 0.097890005f),
        new LetterInfo(14, 1, 0.06613f),
        new LetterInfo(15, 3, 0.02245f),
        new LetterInfo(16, 10, 0.01003f),
        new LetterInfo(17, 2, 0.067760006f),
        new LetterInfo(18, 2, 0.05552f),
        new LetterInfo(19, 2, 0.066920005f),
        new LetterInfo(20, 3, 0.03247f),
        new LetterInfo(21, 5, 0.02187f),
        new LetterInfo(22, 6, 0.021219999f),
        new LetterInfo(23, 8, 0.01007f),
        new LetterInfo(24, 8, 0.01011f),
        new LetterInfo(25, 5, 0.0209f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Fallback table for both selectors: the default branch of selectDistribution and the final
     * else of pickDistribution return it. Entries 26 to 36 are empty, with count 0 and frequency
     * 0.
     */
    public static final LetterInfo[] otherDistribution ={
        new LetterInfo(0, 1, 0.08937265f),
        new LetterInfo(1, 4, 0.022258162f),
        new LetterInfo(2, 3, 0.034632243f),
        new LetterInfo(3, 2, 0.044166327f),
        new LetterInfo(4, 1, 0.123534895f),
        new LetterInfo(5, 5, 0.021598162f),
        new LetterInfo(6, 3, 0.033402245f),
        new LetterInfo(7, 4, 0.022898164f),
        new LetterInfo(8, 1, 0.10087673f),
        new LetterInfo(9, 8, 0.010374081f),
        new LetterInfo(10, 6, 0.011124082f),
        new LetterInfo(11, 2, 0.056260407f),
        new LetterInfo(12, 3, 0.023308164f),
        new LetterInfo(13, 2, 0.06792449f),
        new LetterInfo(14, 2, 0.09846674f),
        new LetterInfo(15, 3, 0.033612244f),
        new LetterInfo(16, 10, 0.010374081f),
        new LetterInfo(17, 2, 0.06821449f),
        new LetterInfo(18, 1, 0.050436325f),
        new LetterInfo(19, 2, 0.06775449f),
        new LetterInfo(20, 2, 0.044126324f),
        new LetterInfo(21, 5, 0.021328162f),
        new LetterInfo(22, 5, 0.021168163f),
        new LetterInfo(23, 8, 0.010484082f),
        new LetterInfo(24, 4, 0.022038164f),
        new LetterInfo(25, 10, 0.010684081f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for French by pickDistribution and chosen for ordinal 4. Entries 26 to 36 are
     * empty, with count 0 and frequency 0, as in the Dutch and fallback tables.
     */
    public static final LetterInfo[] thirdDistribution ={
        new LetterInfo(0, 1, 0.09971f),
        new LetterInfo(1, 4, 0.02145f),
        new LetterInfo(2, 3, 0.03346f),
        new LetterInfo(3, 3, 0.03233f),
        new LetterInfo(4, 1, 0.15472001f),
        new LetterInfo(5, 5, 0.0213f),
        new LetterInfo(6, 3, 0.02166f),
        new LetterInfo(7, 5, 0.02124f),
        new LetterInfo(8, 1, 0.0994f),
        new LetterInfo(9, 8, 0.01017f),
        new LetterInfo(10, 8, 0.0101f),
        new LetterInfo(11, 2, 0.054020002f),
        new LetterInfo(12, 3, 0.03255f),
        new LetterInfo(13, 1, 0.07724f),
        new LetterInfo(14, 2, 0.06598f),
        new LetterInfo(15, 3, 0.022359999f),
        new LetterInfo(16, 7, 0.01053f),
        new LetterInfo(17, 1, 0.078490004f),
        new LetterInfo(18, 1, 0.08009f),
        new LetterInfo(19, 2, 0.06683f),
        new LetterInfo(20, 2, 0.053689998f),
        new LetterInfo(21, 5, 0.010919999f),
        new LetterInfo(22, 8, 0.01003f),
        new LetterInfo(23, 8, 0.0102699995f),
        new LetterInfo(24, 8, 0.01041f),
        new LetterInfo(25, 8, 0.01105f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for German by pickDistribution and chosen for ordinal 5. Unlike most tables here,
     * entries 28, 29 and 30 are used, with counts 7, 8 and 6. Entries 26, 27 and 31 to 36 are
     * empty.
     */
    public static final LetterInfo[] fourthDistribution = {
        new LetterInfo(0, 2, 0.053489607f),
        new LetterInfo(1, 3, 0.022067845f),
        new LetterInfo(2, 4, 0.032961767f),
        new LetterInfo(3, 2, 0.031861767f),
        new LetterInfo(4, 1, 0.16495883f),
        new LetterInfo(5, 4, 0.021687843f),
        new LetterInfo(6, 2, 0.04366569f),
        new LetterInfo(7, 2, 0.05436961f),
        new LetterInfo(8, 1, 0.06462353f),
        new LetterInfo(9, 7, 0.009923922f),
        new LetterInfo(10, 4, 0.021357844f),
        new LetterInfo(11, 2, 0.043905687f),
        new LetterInfo(12, 3, 0.051199608f),
        new LetterInfo(13, 1, 0.097775295f),
        new LetterInfo(14, 3, 0.031261764f),
        new LetterInfo(15, 5, 0.010773922f),
        new LetterInfo(16, 10, 0.009833922f),
        new LetterInfo(17, 1, 0.06624353f),
        new LetterInfo(18, 1, 0.07486746f),
        new LetterInfo(19, 1, 0.06631353f),
        new LetterInfo(20, 2, 0.06212353f),
        new LetterInfo(21, 7, 0.010803922f),
        new LetterInfo(22, 5, 0.011053922f),
        new LetterInfo(23, 8, 0.009823922f),
        new LetterInfo(24, 10, 0.009843922f),
        new LetterInfo(25, 4, 0.011023922f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 7, 0.010733922f),
        new LetterInfo(29, 8, 0.010213922f),
        new LetterInfo(30, 6, 0.010863922f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for Italian by pickDistribution and chosen for ordinal 6. Entries 9, 10, 22, 23 and
     * 24 have count 1 and frequency 0, so getPoints rates them 0 unless they are blanks.
     */
    public static final LetterInfo[] fifthDistribution = {
        new LetterInfo(0, 1, 0.111490004f),
        new LetterInfo(1, 6, 0.02689f),
        new LetterInfo(2, 2, 0.05488f),
        new LetterInfo(3, 4, 0.027350001f),
        new LetterInfo(4, 1, 0.10231667f),
        new LetterInfo(5, 6, 0.018056666f),
        new LetterInfo(6, 5, 0.027510002f),
        new LetterInfo(7, 8, 0.017446667f),
        new LetterInfo(8, 1, 0.1123f),
        new LetterInfo(9, 1, 0.0f),
        new LetterInfo(10, 1, 0.0f),
        new LetterInfo(11, 3, 0.036823336f),
        new LetterInfo(12, 3, 0.04537667f),
        new LetterInfo(13, 2, 0.056f),
        new LetterInfo(14, 1, 0.09984667f),
        new LetterInfo(15, 5, 0.027350001f),
        new LetterInfo(16, 10, 0.008453334f),
        new LetterInfo(17, 2, 0.066983335f),
        new LetterInfo(18, 2, 0.064953335f),
        new LetterInfo(19, 2, 0.06537333f),
        new LetterInfo(20, 4, 0.035283335f),
        new LetterInfo(21, 5, 0.027110001f),
        new LetterInfo(22, 1, 0.0f),
        new LetterInfo(23, 1, 0.0f),
        new LetterInfo(24, 1, 0.0f),
        new LetterInfo(25, 8, 0.018196668f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for Norwegian by pickDistribution and chosen for ordinal 7. Entries 16, 23, 25, 28,
     * 29 and 30 have count 1 and frequency 0, so getPoints rates them 0 unless they are
     * blanks.
     */
    public static final LetterInfo[] sixthDistribution = {
        new LetterInfo(0, 1, 0.07655f),
        new LetterInfo(1, 4, 0.03196f),
        new LetterInfo(2, 10, 0.0101499995f),
        new LetterInfo(3, 2, 0.05325f),
        new LetterInfo(4, 1, 0.12629f),
        new LetterInfo(5, 3, 0.031889997f),
        new LetterInfo(6, 2, 0.04374f),
        new LetterInfo(7, 4, 0.02121f),
        new LetterInfo(8, 1, 0.05534f),
        new LetterInfo(9, 5, 0.021019999f),
        new LetterInfo(10, 2, 0.044859998f),
        new LetterInfo(11, 1, 0.05564f),
        new LetterInfo(12, 2, 0.03256f),
        new LetterInfo(13, 1, 0.07863f),
        new LetterInfo(14, 2, 0.043509997f),
        new LetterInfo(15, 3, 0.022319999f),
        new LetterInfo(16, 1, 0.0f),
        new LetterInfo(17, 1, 0.07851f),
        new LetterInfo(18, 1, 0.0669f),
        new LetterInfo(19, 1, 0.06729f),
        new LetterInfo(20, 4, 0.03249f),
        new LetterInfo(21, 4, 0.03222f),
        new LetterInfo(22, 8, 0.01003f),
        new LetterInfo(23, 1, 0.0f),
        new LetterInfo(24, 6, 0.01121f),
        new LetterInfo(25, 1, 0.0f),
        new LetterInfo(26, 6, 0.01023f),
        new LetterInfo(27, 5, 0.01135f),
        new LetterInfo(28, 1, 0.0f),
        new LetterInfo(29, 1, 0.0f),
        new LetterInfo(30, 1, 0.0f),
        new LetterInfo(31, 5, 0.020779999f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for Spanish by pickDistribution and chosen for ordinal 8. Entries 10, 22, 26 to 31
     * and 33 are empty, while entries 32, 34, 35 and 36 are used. No other table gives counts to
     * that upper range.
     */
    public static final LetterInfo[] seventhDistribution = {
        new LetterInfo(0, 1, 0.13681f),
        new LetterInfo(1, 3, 0.02231f),
        new LetterInfo(2, 2, 0.04386f),
        new LetterInfo(3, 2, 0.05367f),
        new LetterInfo(4, 1, 0.13187f),
        new LetterInfo(5, 4, 0.01091f),
        new LetterInfo(6, 3, 0.021429999f),
        new LetterInfo(7, 6, 0.02035f),
        new LetterInfo(8, 1, 0.07801f),
        new LetterInfo(9, 8, 0.0106f),
        new LetterInfo(10, 0, 0.0f),
        new LetterInfo(11, 2, 0.052759998f),
        new LetterInfo(12, 3, 0.03349f),
        new LetterInfo(13, 1, 0.06609f),
        new LetterInfo(14, 1, 0.086940005f),
        new LetterInfo(15, 3, 0.02211f),
        new LetterInfo(16, 6, 0.01038f),
        new LetterInfo(17, 1, 0.06809001f),
        new LetterInfo(18, 1, 0.06973f),
        new LetterInfo(19, 1, 0.04412f),
        new LetterInfo(20, 2, 0.05272f),
        new LetterInfo(21, 5, 0.01079f),
        new LetterInfo(22, 0, 0.0f),
        new LetterInfo(23, 8, 0.01014f),
        new LetterInfo(24, 6, 0.01014f),
        new LetterInfo(25, 10, 0.01083f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 0, 0.0f),
        new LetterInfo(29, 0, 0.0f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 0, 0.0f),
        new LetterInfo(32, 8, 0.010249999f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 6, 0.01046f),
        new LetterInfo(35, 7, 0.01062f),
        new LetterInfo(36, 8, 0.0105099995f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * Returned for Swedish by pickDistribution and chosen for ordinals 9 and 10. Entries 16 and 22
     * have count 1 and frequency 0, so getPoints rates them 0 unless they are blanks.
     */
    public static final LetterInfo[] eighthDistribution = {
        new LetterInfo(0, 1, 0.08866f),
        new LetterInfo(1, 5, 0.02207f),
        new LetterInfo(2, 8, 0.01085f),
        new LetterInfo(3, 2, 0.04387f),
        new LetterInfo(4, 1, 0.07697f),
        new LetterInfo(5, 4, 0.02213f),
        new LetterInfo(6, 2, 0.04436f),
        new LetterInfo(7, 4, 0.02142f),
        new LetterInfo(8, 2, 0.066080004f),
        new LetterInfo(9, 8, 0.01093f),
        new LetterInfo(10, 2, 0.044999998f),
        new LetterInfo(11, 1, 0.066250004f),
        new LetterInfo(12, 3, 0.03299f),
        new LetterInfo(13, 1, 0.07711f),
        new LetterInfo(14, 2, 0.05411f),
        new LetterInfo(15, 3, 0.02271f),
        new LetterInfo(16, 1, 0.0f),
        new LetterInfo(17, 1, 0.08835f),
        new LetterInfo(18, 1, 0.08757f),
        new LetterInfo(19, 1, 0.08754f),
        new LetterInfo(20, 4, 0.0325f),
        new LetterInfo(21, 4, 0.02234f),
        new LetterInfo(22, 1, 0.0f),
        new LetterInfo(23, 8, 0.01023f),
        new LetterInfo(24, 7, 0.01101f),
        new LetterInfo(25, 10, 0.01004f),
        new LetterInfo(26, 0, 0.0f),
        new LetterInfo(27, 0, 0.0f),
        new LetterInfo(28, 4, 0.02223f),
        new LetterInfo(29, 5, 0.02151f),
        new LetterInfo(30, 0, 0.0f),
        new LetterInfo(31, 6, 0.02116f),
        new LetterInfo(32, 0, 0.0f),
        new LetterInfo(33, 0, 0.0f),
        new LetterInfo(34, 0, 0.0f),
        new LetterInfo(35, 0, 0.0f),
        new LetterInfo(36, 0, 0.0f),
        new LetterInfo(37, 0, 1.0f),
    };

    /**
     * The distribution in use, set by {@link #selectDistribution()}.
     */
    public static LetterInfo[] currentDistribution;

    /**
     * Scale applied to letter frequencies when computing letter points.
     */
    public static float frequencyScale = 1.0f;

    /**
     * Select one of the available distributions for current language.
     */
    public static void selectDistribution() {
        // Selected by the ordinal of the current language.
        switch (LanguageManager.selectedLanguage.ordinal()) {
            // Each case assigns a whole shared array and does not copy it. Anything holding
            // currentDistribution therefore reads the same LetterInfo objects as the static table.
            case 0:
                currentDistribution = defaultDistribution;
                break;
            case 1:
                currentDistribution = secondDistribution;
                break;
            // Ordinals 2 and 3 have no case of their own, so they reach the default branch and get
            // otherDistribution.
            case 4:
                currentDistribution = thirdDistribution;
                break;
            case 5:
                currentDistribution = fourthDistribution;
                break;
            case 6:
                currentDistribution = fifthDistribution;
                break;
            case 7:
                currentDistribution = sixthDistribution;
                break;
            case 8:
                currentDistribution = seventhDistribution;
                break;
            // Ordinals 9 and 10 fall through to one assignment and share eighthDistribution.
            case 9:
            case 10:
                currentDistribution = eighthDistribution;
                break;
            // Catches ordinals 2, 3 and every ordinal above 10. currentDistribution is therefore
            // never left null once this method has run.
            default:
                currentDistribution = otherDistribution;
                break;
        }
    }

    /**
     * Select the default distribution for current language.
     * 
     * @return Default distribution for current language.
     */
    public static LetterInfo[] pickDistribution() {
        // The checks run in a fixed order and the first true one wins. If more than one check
        // could be true at once, the earlier language takes precedence. Nothing is stored, so
        // getTotalPoints keeps using whatever selectDistribution last set.
        if (Translations.isDanish()) {
            return defaultDistribution;
        } else if (Translations.isDutch()) {
            return secondDistribution;
        } else if (Translations.isFrench()) {
            return thirdDistribution;
        } else if (Translations.isGerman()) {
            return fourthDistribution;
        } else if (Translations.isItalian()) {
            return fifthDistribution;
        } else if (Translations.isNorwegian()) {
            return sixthDistribution;
        } else if (Translations.isSpanish()) {
            return seventhDistribution;
        } else if (Translations.isSwedish()) {
            return eighthDistribution;
        } else {
            // Same fallback table as the default branch of selectDistribution, so any language not
            // matched above gets otherDistribution.
            return otherDistribution;
        }
    }

    /**
     * Gets the sum of the points of all letters in the current distribution.
     * 
     * @return The total number of points.
     */
    public static int getTotalPoints() {
        // Starts from zero, so an empty table would give 0. Every table here has 38 entries.
        int sum = 0;
        // Each entry is counted once whatever its count field says. A letter with count 8 adds its
        // points once, not eight times, and entries with count 0 are still included.
        for (int i = 0; i < TileDistributions.currentDistribution.length; i++) {
            // getPoints gives 2 for a blank, 0 for an entry with no frequency, and otherwise at
            // least 1. At the default frequencyScale of 1.0, every frequency here is at most 1.0,
            // so round gives 0 or 1 and each non-blank entry with a frequency adds exactly 1. For
            // example, 0.19744001 rounds to 0 and is raised to 1.
            sum += TileDistributions.currentDistribution[i].getPoints();
        }
        // Worked example: with secondDistribution at scale 1.0 and no blanks, entries 0 to 25 and
        // entry 37 give 1 each and entries 26 to 36 give 0, so the sum is 27.
        return sum;
    }

}
