/*
 * Picks a lexicon set for a language, loads it into the shared lexicons list, and decides whether
 * a move spells an accepted word. load reloads only when selectedLanguage differs from
 * loadedLanguage. matches walks each allowed lexicon's node graph letter by letter, falls back to
 * the added words, and rejects any banned word.
 */
package app.wordfilter;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.game.MoveNode;
import app.game.VersionChecker;
import app.text.Translations;
import app.util.MathUtils;
import app.wordfilter.lexicon.Lexicon;
import app.wordfilter.lexicon.Lexicon.WordClass;

import java.util.ArrayList;

public class LanguageManager {

	/**
	 * Chosen language; changing it makes isLoaded false, so the next load reloads.
	 */
	public static Language selectedLanguage;

	public static Language loadedLanguage;

	/**
	 * Lexicons in the order load adds them, which is also the order matches tries them.
	 */
	public static final ArrayList<Lexicon> lexicons = new ArrayList<Lexicon>();

	/**
	 * Detects the language of the device.
	 */
	public static Language detectLanguage() {
		Language language;
		// The first match wins. English becomes ENGLISH_USA only with region US, and any unlisted
		// language gets ENGLISH_INTERNATIONAL.
		if (Translations.isDefaultLanguage("da")) {
			language = Language.DANISH;
		} else if (Translations.isDefaultLanguage("de")) {
			language = Language.GERMAN;
		} else if (Translations.isDefaultLanguage("es")) {
			language = Language.SPANISH;
		} else if (Translations.isDefaultLanguage("fr")) {
			language = Language.FRENCH;
		} else if (Translations.isDefaultLanguage("it")) {
			language = Language.ITALIAN;
		} else if (Translations.isDefaultLanguage("nl")) {
			language = Language.DUTCH;
		} else if (Translations.isDefaultLanguage("no")) {
			language = Language.NORWEGIAN;
		} else if (Translations.isDefaultLanguage("sv")) {
			language = Language.SWEDISH;
		} else if (Translations.isDefaultLanguage("en")
				&& MathUtils.equalsNullSafe(Translations.region, "US")) {
			language = Language.ENGLISH_USA;
		} else {
			language = Language.ENGLISH_INTERNATIONAL;
		}
		return language;
	}

	/**
	 * Returns true if move is valid.
	 */
	public static boolean matches(MoveNode state, boolean includeRareWords) {
		for (final Lexicon lexicon : lexicons) {
			// Common lexicons always pass, and rare ones pass unless rare words are avoided.
			// Human-only ones pass only when includeRareWords is true.
			if (!lexicon.isAllowed(includeRareWords)) {
				continue;
			}
			boolean valid = false;
			if (lexicon.header != 0) {
				int index = lexicon.startIndex;
				int count = 0;
				while (true) {
					// Siblings occupy consecutive slots. A match follows next into the children
					// for the following letter, and a miss steps to the next sibling. For a
					// two-tile move, matches at both levels set count to 2, and the result is that
					// node's word-end flag.
					if (lexicon.nodes[index].symbol == state.letterAt(count)) {
						count++;
						if (count >= state.tileCount) {
							valid = lexicon.nodes[index].endsWord();
							break;
						}
						// The node has no children, so a longer word cannot continue and valid
						// stays false.
						if (lexicon.nodes[index].isTerminal()) {
							break;
						}
						index = lexicon.nodes[index].next;
						continue;
					}
					// Past the last sibling with no match, no word has this prefix.
					if (lexicon.nodes[index++].isLastSibling()) {
						break;
					}
				}
			}
			// The first lexicon holding the word decides, so a banned word returns false without
			// trying later lexicons.
			if (valid) {
				return !BannedWords.containsBanned(state.buildWord());
			}
		}
		// Added words count only with includeRareWords, and a banned word still loses.
		if (includeRareWords) {
			final StringBuilder word = state.buildWord();
			int index = -1;
			for (int i = AddedWords.added.size() - 1; i >= 0; i--) {
				if (Helpers.equalsText(word, AddedWords.added.get(i))) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				return !BannedWords.containsBanned(state.buildWord());
			}
		}
		return false;
	}

	/**
	 * Returns true if lexicons are loaded.
	 */
	public static boolean isLoaded() {
		return (loadedLanguage != null && selectedLanguage == loadedLanguage);
	}

	/**
	 * Reloads lexicon files depending on selected language.
	 */
	public static boolean load() {
		// Loading the same language again returns false and keeps the current lexicons.
		if (isLoaded()) {
			return false;
		}
		AlmeRaGame.host.endTurn();
		VersionChecker.checkForUpdate();
		lexicons.clear();
		// This is set before the switch, so isLoaded is already true while the lexicons are still
		// being added.
		loadedLanguage = selectedLanguage;
		// Lexicons go in common, rare, human-only order. The English sets have two rare ones, and
		// SWEDISH falls through to add the base set too, six in all.
		switch (loadedLanguage) {
		case DANISH:
			lexicons.add(new Lexicon("09265.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("12537.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("44417.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case DUTCH:
			lexicons.add(new Lexicon("85271.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("90114.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("76288.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case ENGLISH_INTERNATIONAL:
			lexicons.add(new Lexicon("57963.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("88195.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("14693.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("82658.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case ENGLISH_USA:
			lexicons.add(new Lexicon("57963.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("88195.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("37802.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("96169.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case FRENCH:
			lexicons.add(new Lexicon("44913.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("72672.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("18698.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case GERMAN:
			lexicons.add(new Lexicon("56120.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("62527.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("49836.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case ITALIAN:
			lexicons.add(new Lexicon("81996.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("78939.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("04939.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case NORWEGIAN:
			lexicons.add(new Lexicon("55236.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("59522.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("93311.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case SPANISH:
			lexicons.add(new Lexicon("89142.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("22493.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("83264.lex", WordClass.HUMAN_ONLY_WORDS));
			break;
		case SWEDISH:
			lexicons.add(new Lexicon("07746.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("30848.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("14990.lex", WordClass.HUMAN_ONLY_WORDS));
			// Falls through: Swedish also loads the base lexicons.
		case SWEDISH_BASE:
			lexicons.add(new Lexicon("32322.lex", WordClass.COMMON_WORDS));
			lexicons.add(new Lexicon("48679.lex", WordClass.RARE_WORDS));
			lexicons.add(new Lexicon("45372.lex", WordClass.HUMAN_ONLY_WORDS));
		}
		// true means a reload happened.
		return true;
	}
}
