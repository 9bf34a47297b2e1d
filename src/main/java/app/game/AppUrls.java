package app.game;

import app.text.Translations;

/**
 * URLs and identity fragments used by AlmeRa: update/help/error pages, the
 * store links, the rate link and the common query string.
 */
public class AppUrls {

	/** Store package id of the current edition. */
	public static final String PACKAGE_NAME = new StringBuilder("com.example.almera").append(AlmeRaGame.editionName).toString();

	/** Common query params: version ({@code v}), edition ({@code t}) and platform ({@code p}). */
	public static final String QUERY_STRING = new StringBuilder("v=3.42&t=").append(AlmeRaGame.editionName).append("&p=").append(AlmeRaGame.isAndroid ? "A" : "D").toString();

	/**
	 * Store page of the current edition, opened with the market: scheme.
	 */
	public static final String MARKET_URL = new StringBuilder("market://details?id=").append(PACKAGE_NAME).toString();
	/** Updates page, with {@link #QUERY_STRING}. */
	public static final String UPDATES_URL = new StringBuilder("https://www.games.example/almera-updates.html?").append(QUERY_STRING).toString();
	/** Store page for the Pro edition. */
	public static final String PRO_URL = AlmeRaGame.isAndroid ? "market://details?id=com.example.almeraPro" : "https://www.games.example/orders.html?game=cc";
	public static final String HELP_URL = new StringBuilder("https://www.games.example/almera-help.html?").append(QUERY_STRING).toString();
	/**
	 * Ends with "&e=", so callers append the error value directly to this string.
	 */
	public static final String ERROR_URL = new StringBuilder("https://www.games.example/almera-error.html?").append(QUERY_STRING).append("&e=").toString();
	public static final String TRIAL_EXIT_URL = new StringBuilder("https://www.games.example/almera-trialexit.html?").append(QUERY_STRING).toString();
	/** Default English rate page; {@link #getRateUrl()} adds a language suffix for other languages. */
	public static final String RATE_URL = new StringBuilder("https://www.games.example/almera-rate").append(AlmeRaGame.editionName).append(".html?").append(QUERY_STRING).toString();
	public static final String WINDOWS_FEEDBACK_URL = new StringBuilder("https://www.games.example/almera-windowsFeedback.html?").append(QUERY_STRING).toString();

	/**
	 * Returns the appropriate rate/feedback URL for the current platform and UI
	 * language. Desktop always goes to the Windows feedback page; non-English menu
	 * languages get a language-suffixed rate page; otherwise the default English
	 * {@link #RATE_URL} is used.
	 */
	public static String getRateUrl() {
		// Checked first, so desktop gets the feedback page even when the menu is in English.
		if (AlmeRaGame.isDesktop) {
			return WINDOWS_FEEDBACK_URL;
		}
		else if (Translations.isEnglish()) {
			return RATE_URL;
		}
		else {
			// Built on each call so it follows the current menu language. For example, a menu
			// language of "fr" gives a page name ending "-FR.html" before the query string.
			return new StringBuilder("https://www.games.example/almera-rate").append(AlmeRaGame.editionName).append("-").append(Translations.getMenuLanguage().toUpperCase()).append(".html?").append(QUERY_STRING).toString();
		}
	}
}
