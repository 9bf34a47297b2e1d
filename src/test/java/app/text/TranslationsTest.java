/*
 * For each menu language, this reads both the root translations file and the language's own file
 * under trn/. Every MessageKey must resolve to that same language, and Translations.setLanguage
 * must then succeed for the language's code.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almera.android.AndroidLauncher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;
import java.io.IOException;
import java.io.Reader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: every menu language's translations are complete and load. */
@RunWith(RobolectricTestRunner.class)
public class TranslationsTest {

	@Test
	public void everyLanguageHasEveryKeyAndLoads() throws IOException {
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		// The bundle borrows a key its language's file lacks from the root file, which is in one language.
		ObjectMap<String, String> root = read("trn/translations.properties");
		for (String[] language : Translations.languages) {
			String code = language[0];
			ObjectMap<String, String> own = read("trn/translations_" + code + ".properties");
			for (MessageKey key : MessageKey.values()) {
				// from is the code when the language's own file holds the key. Otherwise, if the
				// root file holds the key, from is the root file's MENU_LANGUAGE value, and the
				// check passes only when that value equals the code. A key found in neither file
				// gives null and fails.
				String from = own.containsKey(key.toString()) ? code : root.containsKey(key.toString()) ? root.get("MENU_LANGUAGE") : null;
				assertEquals(code + " " + key, code, from);
			}
			assertTrue(code, Translations.setLanguage(code));
		}
	}

	private static ObjectMap<String, String> read(String path) throws IOException {
		ObjectMap<String, String> texts = new ObjectMap<>();
		// try-with-resources closes the reader even when parsing fails; PropertiesUtils fills the
		// map with the file's key and value pairs.
		try (Reader reader = Gdx.files.internal(path).reader("UTF-8")) {
			PropertiesUtils.load(texts, reader);
		}
		return texts;
	}
}
