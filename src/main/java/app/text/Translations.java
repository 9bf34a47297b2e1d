package app.text;

import app.game.AlmeRaGame;
import app.util.MathUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import app.util.Helpers;

import java.util.Locale;

/**<p>This tracks the translations for a specified locale.</p>

 @see Locale */

public class Translations {

	// Pairs of ISO 639-1 language codes and the names of those languages.
	public static final String[][] languages = {{"da", "DANSK"}, {"de", "DEUTSCH"}, {"en", "ENGLISH"},
			{"es", "ESPAÑOL"}, {"fr", "FRANÇAIS"}, {"it", "ITALIANO"}, {"nl","NEDERLANDS"},
			{"no", "NORSK"}, {"sv","SVENSKA"}};
	
	/**
	 * Null until a load method runs. Most translate overloads catch the resulting exception and
	 * fall back; translateWithAffixes and the String overload do not.
	 */
	public static I18NBundle bundle = null;
	
	public static String languageName = null; // E.g., "en".
	public static String systemLanguage = null; // E.g., "en".
	public static String region = null;
	
	public static String defaultLanguage = null; // E.g., "en".
	
	public static String userLanguage = null; // E.g., "es".
	
	public static String getMenuLanguage() {
		// Only an error is shown. The lookup still runs and falls back through
		// translateOrFallback.
		if (!(bundle != null)) {
			Helpers.reportError("Translations not yet loaded.");
		} // if.
		
		return translateOrFallback(MessageKey.MENU_LANGUAGE);
	} // getMenuLanguage.
	
	// Missing labels are reported, but never make the check fail.
	public static boolean verifyTranslations() {
		// Every key is checked, so one load can show several dialogs. The method returns true
		// whatever it finds.
		for (MessageKey key: MessageKey.values()) {
			boolean pass = false;
			
			try {
				bundle.get(key.toString());
				pass = true;
			} catch (Exception ex) {
				// Already flagged as false.
			}
			
			if (!pass) {
				String cause = "Missing translation: '" + key.toString() + "'. "
								 + "Check you haven't accidentally changed it and that your game and "
								 + "translation file are both up-to-date.";
				
				Helpers.reportError(cause);
			} // if.
		} // for key.
		
		return true;
	} // verifyTranslations.

	/**
	 * Returns "" when hasUserTranslations is false. Otherwise it shows an error and returns null,
	 * so callers must handle both results.
	 */
	public static String fallbackText(final MessageKey key) {
		if (!(hasUserTranslations())) {
			return "";
		} // if.
		
		String cause = "Broken translation (label: " + key.toString() + ").";
		Helpers.reportError(cause);
		
		return null;
	} // fallbackText.

	public static String translate(final MessageKey key, final char arg1, final char arg2) {
		try {
			return bundle.format(key.toString(), arg1, arg2);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String translate(final MessageKey key, final float arg) {
		try {
			return bundle.format(key.toString(), arg);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.
	
	public static String translate(final MessageKey key, final int arg) {
		try {
			return bundle.format(key.toString(), arg);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String translate(final MessageKey key, final int arg1, final int arg2) {
		try {
			return bundle.format(key.toString(), arg1, arg2);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String translate(final MessageKey key, final int arg1, final int arg2, final int arg3) {
		try {
			return bundle.format(key.toString(), arg1, arg2, arg3);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String translate(final MessageKey key, final String arg) {
		// Unlike the other overloads, arg is appended after the message rather than passed into
		// the call, and exceptions are not caught.
		return translateWithAffixes("", key, arg);
	} // translate.

	public static String translate(final MessageKey key, final StringBuilder arg) {
		try {
			return bundle.format(key.toString(), arg.toString());
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String translate(final MessageKey key, final StringBuilder arg1, final int arg2) {
		try {
			return bundle.format(key.toString(), arg1.toString(), arg2);
		} catch (Exception ex) {
			return fallbackText(key);
		} // try.
	} // translate.

	public static String lookupLanguageName(final String code) {
		// Linear scan of languages that returns null for an unknown or null code.
		for (int i = 0; i < languages.length; ++i) {
			if (languages[i][0].equals(code)) {
				return languages[i][1];
			} // if.
		} // for i.
		return null;
	} // lookupLanguageName.
	
	public static String translateWithPrefix(final String prefix, final MessageKey key) {
		return translateWithAffixes(prefix, key, "");
	} // translateWithPrefix.
	
	public static String translateWithAffixes(final String prefix, final MessageKey key, final String suffix) {
		final String message = bundle.get(key.toString());
		
		// A null or empty message gives "" with no affixes. For example, prefix "> ", message "Hi"
		// and suffix "!" give "> Hi!".
		return (MathUtils.isNullOrEmpty(message) ? "" : prefix + message + suffix);
	} // translateWithAffixes.
	
	public static boolean hasUserTranslations() {
		// Off desktop this is false without checking any file.
		if (!(AlmeRaGame.isDesktop)) {
			return false;
		} // if.
		
		String file_name = "AlmeRa3/user.translations.properties";
		return Gdx.files.external(file_name).exists();
	} // hasUserTranslations.

	public static String translateOrFallback(final MessageKey key) {
		try {
			return bundle.format(key.toString(), new Object[0]);
		} catch (Exception ignored) {
			return fallbackText(key);
		} // try.
	} // translateOrFallback.

	public static boolean isCurrentLanguage(final String code) {
		// Null-safe, so before any load, while languageName is null, a check with a non-null code
		// is false.
		return MathUtils.equalsNullSafe(languageName, code);
	} // isCurrentLanguage.

	public static boolean isDanish() {
		return isCurrentLanguage("da");
	} // isDanish.

	public static boolean isDefaultLanguage(final String code) {
		return MathUtils.equalsNullSafe(systemLanguage, code);
	} // isDefaultLanguage.

	public static boolean isDutch() {
		return isCurrentLanguage("nl");
	} // isDutch.

	// Returns true if, after the load, the current language matches the one specified.
	public static boolean setLanguage(final String code) {
		// Check for user translations. They take precedence over all others.
		if (code.equals(userLanguage)) {
			return loadUserTranslations();
		} // if.

		Locale locale = new Locale(code);

		// The bundle is replaced before verification, so a locale with missing labels still
		// becomes current after the error dialogs.
		bundle = I18NBundle.createBundle(Gdx.files.internal("trn/translations"), locale);
		verifyTranslations();
		languageName = translateOrFallback(MessageKey.MENU_LANGUAGE);

		// False when the loaded MENU_LANGUAGE value differs from code.
		return isCurrentLanguage(code);
	} // setLanguage.

	public static boolean isEnglish() {
		return isCurrentLanguage("en");
	} // isEnglish.

	public static boolean isFrench() {
		return isCurrentLanguage("fr");
	} // isFrench.

	public static boolean isGerman() {
		return isCurrentLanguage("de");
	} // isGerman.

	public static boolean isItalian() {
		return isCurrentLanguage("it");
	} // isItalian.

	public static boolean isNorwegian() {
		return isCurrentLanguage("no");
	} // isNorwegian.

	public static boolean isSpanish() {
		return isCurrentLanguage("es");
	} // isSpanish.

	public static boolean isSwedish() {
		return isCurrentLanguage("sv");
	} // isSwedish.

	/**<p>{@code userLanguage} will be set to null if there are no user translations,
	 so make sure you handle the result.</p>*/
	public static boolean loadUserTranslations() {
		// Cleared first, so it stays null when no user translations are found.
		userLanguage = null;

		if (!hasUserTranslations()) {
			return false;
		} // if.

		String file_name = "AlmeRa3/user.translations";

		bundle = I18NBundle.createBundle(Gdx.files.external(file_name));
		verifyTranslations();
		languageName = translateOrFallback(MessageKey.MENU_LANGUAGE);
		// Here it holds the same value as languageName.
		userLanguage = translateOrFallback(MessageKey.MENU_LANGUAGE); // By definition, in this case.

		// These checks only report. The load still returns true and the new bundle stays in place.
		if ("en".equals(userLanguage)) {
			Helpers.reportError("User-defined translations must be non-English - updateInternal your language settings.");
		} // if.

		if (lookupLanguageName(userLanguage) == null) {
			Helpers.reportError("Language for user-defined translations is not recognized: " + userLanguage);
		} // if.

		return true;
	} // loadUserTranslations.

	public static boolean loadSystemTranslations() {
		bundle = I18NBundle.createBundle(Gdx.files.internal("trn/translations"));
		
		verifyTranslations();
		
		// Each value is read after the bundle is assigned. defaultLanguage ends up equal to
		// languageName.
		systemLanguage = translateOrFallback(MessageKey.SYSTEM_LANGUAGE);
		region = translateOrFallback(MessageKey.REGION);
		languageName = translateOrFallback(MessageKey.MENU_LANGUAGE);
		defaultLanguage = translateOrFallback(MessageKey.MENU_LANGUAGE); // By definition, in this case.
		
		return true;
	} // loadSystemTranslations.
	
} // Translations class.
