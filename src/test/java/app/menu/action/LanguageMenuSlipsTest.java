/*
 * Uses the same proxy Application and block font as MenuListSlipsTest, adds headless file access,
 * and sets the menu language to "de". It then builds a LanguageMenu whose only value is a name it
 * has no language for. Confirming the menu, or going back from it, must both leave the menu
 * language at "de". After each test, Screen.current is cleared and the original Gdx.app and
 * Gdx.files are put back.
 */
package app.menu.action;

import static org.junit.Assert.assertEquals;

import app.game.AlmeRaGame;
import app.game.PlayerContext;
import app.menu.MenuListSlipsTest;
import app.screen.Screen;
import app.text.Translations;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 9: the language menu with a name it does not know keeps the current language. */
public class LanguageMenuSlipsTest {

	private Application previousApp;
	private Files previousFiles;
	private LanguageMenu menu;

	@Before
	public void openMenu() {
		previousApp = Gdx.app;
		previousFiles = Gdx.files;
		final AlmeRaGame game = new AlmeRaGame(null);
		game.assets = new PlayerContext();
		game.assets.sprites[0] = game.assets.sprites[1] = MenuListSlipsTest.blockFont();
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> method.getName().equals("getApplicationListener") ? game
						: method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == long.class ? (Object) 0L : null);
		// HeadlessFiles gives Translations file access without an Android backend.
		Gdx.files = new HeadlessFiles();
		Translations.setLanguage("de");
		menu = new LanguageMenu();
		// Replaces the list of language values with one unknown name and selects it.
		menu.languageItem.setValues(new String[] {"KLINGON"});
		menu.languageItem.valueIndex = 0;
	}

	@After
	public void restore() {
		// Screen.current is cleared so that no screen set during these tests carries over into
		// other tests.
		Screen.current = null;
		Gdx.app = previousApp;
		Gdx.files = previousFiles;
	}

	@Test
	public void okKeepsTheLanguage() {
		new LanguageSelectAction(menu).onClick(menu.confirmItem);
		assertEquals("de", Translations.getMenuLanguage());
	}

	@Test
	public void backKeepsTheLanguage() {
		menu.goBack();
		assertEquals("de", Translations.getMenuLanguage());
	}
}
