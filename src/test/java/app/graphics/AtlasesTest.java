/*
 * Launches the app under Robolectric, then takes each supported width in turn: it resets every
 * frame, resizes the game to that width, and checks every ImageAsset. The asset's first frame must
 * have found a region. The atlas whose textures include that region's texture must also list,
 * under the animation's name, exactly as many regions as the animation has frames.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.game.AlmeRaGame;
import com.almera.android.AndroidLauncher;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the atlases hold every image's frames at every width the game offers. */
@RunWith(RobolectricTestRunner.class)
public class AtlasesTest {

	@Test
	public void everyImageFindsItsFramesAtEveryWidth() {
		AlmeRaGame game = (AlmeRaGame) Robolectric.buildActivity(AndroidLauncher.class).setup().get().getApplicationListener();
		for (int width : ImageAsset.supportedWidths) {
			// Resetting the frames makes each width load its own frames, so none are left over
			// from the previous width.
			for (Sprite frame : ImageAsset.frames)
				frame.reset();
			// A screen as wide as the atlases (and tall enough) makes the game load that width.
			game.resize(width, 2 * width);
			TextureAtlas[] atlases = {game.assets.overlay, game.assets.background, game.assets.foreground};
			for (ImageAsset image : ImageAsset.values()) {
				String name = width + " " + image.animation.animName;
				AtlasRegion first = image.animation.frameAt(0).region;
				assertNotNull(name, first);
				int regions = 0;
				// Atlases that are null are skipped. The count comes from the atlas that owns the
				// first frame's texture; if no atlas owns it, regions stays 0.
				for (TextureAtlas atlas : atlases)
					if (atlas != null && atlas.getTextures().contains(first.getTexture()))
						regions = atlas.findRegions(image.animation.animName).size;
				assertEquals(name, image.animation.frameCount, regions);
			}
		}
	}
}
