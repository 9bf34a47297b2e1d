/*
 * For every Language, loads its lexicons under Robolectric and checks three things: nothing was
 * logged as an error under the "AlmeRa" tag, a common word is accepted with rare words excluded,
 * and the same word without its last tile is refused even with rare words included. Each word is
 * spelt into a MoveNode's letter codes and judged by LanguageManager.matches.
 */
package app.wordfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import app.game.MoveNode;
import app.game.Options;
import app.util.Typography;
import com.almera.android.AndroidLauncher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Issue 6: every language's lexicons load and tell a word from letters that are none. */
@RunWith(RobolectricTestRunner.class)
public class LexiconsTest {

	/**
	 * A common word of each language, in tiles ("l" is Spanish LL); the word without its last tile is
	 * no word in any of the language's lists.
	 */
	private static final String[][] WORDS = {
		{"DANISH", "BRØD"}, {"DUTCH", "WATER"}, {"ENGLISH_INTERNATIONAL", "HOUSE"}, {"ENGLISH_USA", "HOUSE"},
		{"FRENCH", "MAISON"}, {"GERMAN", "KÄSE"}, {"ITALIAN", "CASA"}, {"NORWEGIAN", "BRØD"},
		{"SPANISH", "CAlE"}, {"SWEDISH", "HÄST"}, {"SWEDISH_BASE", "HÄST"}};

	@Test
	public void everyLanguageLoadsAndAcceptsACommonWordOnly() {
		// The launcher is set up first, so the program's Android environment exists before any
		// lexicon loads.
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		Options.avoidRareWords = true;
		MoveNode move = new MoveNode(null);
		// A language added without a row in WORDS fails here and does not go untested.
		assertEquals(Language.values().length, WORDS.length);
		for (String[] entry : WORDS) {
			LanguageManager.selectedLanguage = Language.valueOf(entry[0]);
			// The log is cleared for each language, so an error is charged to the language that
			// caused it.
			ShadowLog.clear();
			LanguageManager.load();
			assertTrue(entry[0] + " lexicons read", ShadowLog.getLogsForTag("AlmeRa").stream().noneMatch(l -> l.type == Log.ERROR));
			String word = entry[1], prefix = word.substring(0, word.length() - 1);
			assertTrue(entry[0] + " " + word, matches(move, word, false));
			// Rare words are allowed here, yet the prefix (HOUS for HOUSE) must still be refused,
			// so the refusal does not depend on the rarity filter.
			assertFalse(entry[0] + " " + prefix, matches(move, prefix, true));
		}
	}

	/** Whether the lexicons take the word spelt in tiles, with or without the rare and human-only words. */
	private static boolean matches(MoveNode move, String tiles, boolean includeRareWords) {
		move.tileCount = tiles.length();
		// One code per tile, so CAlE gives four codes with tileCount 4.
		for (int i = 0; i < tiles.length(); i++)
			move.letterCodes[i] = Typography.glyphIndex(tiles.charAt(i));
		return LanguageManager.matches(move, includeRareWords);
	}
}
