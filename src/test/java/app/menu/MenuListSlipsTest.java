/*
 * Sets up a game with only the parts MenuList needs here: a font that measures text as fixed
 * blocks, an Application proxy that returns that game, a 480 by 800 world view, and two labels on
 * the first rack-layer sprite. The test feeds setDescription a line too wide to split into two
 * columns, and checks that the whole line lands in the left label while the right label stays
 * empty. blockFont lets other tests reuse the same font, and the after method restores Gdx.app.
 */
package app.menu;

import static org.junit.Assert.assertEquals;

import app.game.AlmeRaGame;
import app.game.PlayerContext;
import app.graphics.FontStyle;
import app.graphics.Label;
import app.graphics.SpriteLayer;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 9: slips in MenuList. */
public class MenuListSlipsTest {

	/** A font that needs no textures, for other tests. */
	public static FontStyle blockFont() { return new BlockFont(); }

	/** A font whose characters are 10 wide and whose lines are 20 high. */
	static final class BlockFont extends FontStyle {
		BlockFont() { super(null); }

		@Override
		public float layout(GlyphLayout gl, String text, float sx, float sy, Color tint, int align, float targetWidth, boolean wrap) {
			// Width is 10 per character of the longest line and height is 20 per line; the -1
			// limit keeps trailing empty lines, so "ab\n" measures 20 wide and 40 high.
			int longest = 0;
			for (String line : text.split("\n", -1)) longest = Math.max(longest, line.length());
			gl.width = 10f * longest;
			gl.height = 20f * text.split("\n", -1).length;
			return gl.width;
		}
	}

	private Application previousApp;

	@Before
	public void useBlockFont() {
		previousApp = Gdx.app;
		final AlmeRaGame game = new AlmeRaGame(null);
		game.assets = new PlayerContext();
		game.assets.sprites[0] = game.assets.sprites[1] = new BlockFont();
		// The proxy answers getApplicationListener with the game, methods returning int or long
		// with 0, and every other method with null.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> method.getName().equals("getApplicationListener") ? game
						: method.getReturnType() == int.class ? (Object) 0 : method.getReturnType() == long.class ? (Object) 0L : null);
		AlmeRaGame.worldView.setCentredBounds(0, 0, 480, 800);
		// Gives the first rack-layer sprite the two labels that the test reads back as the left
		// and right columns.
		SpriteLayer.rackLayer.getFirstSprite().createMeshes(2, 200);
	}

	@After
	public void restore() {
		Gdx.app = previousApp;
	}

	@Test
	public void twoColumnsTooWideShowAsOneText() {
		// One line: "Name:" is 50 wide, the value 600 wide, together wider than 0.95 * 480.
		final String text = "Name:" + "x".repeat(60);
		new MenuList(null, "T", new MenuItem[0]).setDescription(text);

		final Label left = SpriteLayer.rackLayer.getFirstSprite().meshes[0];
		final Label right = SpriteLayer.rackLayer.getFirstSprite().meshes[1];
		assertEquals(text, left.text.toString());
		assertEquals("", right.text.toString());
	}
}
