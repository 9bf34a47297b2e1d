/*
 * Lists the languages whose lexicon sets LanguageManager can load.
 */
package app.wordfilter;

/**
 * Languages.
 */
public enum Language {
	DANISH, DUTCH, ENGLISH_INTERNATIONAL, ENGLISH_USA, FRENCH, GERMAN, ITALIAN, NORWEGIAN, SPANISH, SWEDISH, SWEDISH_BASE
}
