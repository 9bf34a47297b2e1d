/*
 * Loads one frame of an image asset from an atlas that answers every name with a single 40 by 30
 * region, at scale 1. The test then checks where the asset's anchor places the frame bounds around
 * the origin. Top anchors put the frame below the origin and bottom anchors put it above; a
 * centred anchor splits both width and height evenly around the origin.
 */
package app.graphics;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;

/** Issue 9: slips in AnimationSpec (the world is y-up). */
public class AnimationSpecSlipsTest {

	/** An atlas whose every name finds one 40 by 30 region. */
	static final class OneRegionAtlas extends TextureAtlas {
		@Override
		public Array<AtlasRegion> findRegions(String name) {
			// No texture: the region only carries its sizes.
			final AtlasRegion region = new AtlasRegion(new TextureRegion()) {
				// setRegion does nothing here, so building the region from an empty TextureRegion
				// copies no texture.
				@Override public void setRegion(TextureRegion other) {}
			};
			// Both the original and packed sizes are set after construction, so the frame measures
			// 40 by 30 however it is read.
			region.originalWidth = region.packedWidth = 40;
			region.originalHeight = region.packedHeight = 30;
			return Array.with(region);
		}
	}

	/** Loads the asset's frame at scale 1 and returns its bounds. */
	private static Rectangle load(ImageAsset asset) {
		// Scale 1 keeps the bounds in region units: 40 wide and 30 tall.
		ImageAsset.atlasScale = 1f;
		asset.animation.loadFrames(new OneRegionAtlas());
		return asset.animation.frameAt(0).bounds;
	}

	@Test
	public void topAnchorsHangBelowTheOrigin() {
		// T-: top left; u-: top centre.
		Rectangle wing = load(ImageAsset.WING_GRADIENT);
		// Top left: top at 0, bottom at -30 (the full height below the origin), and left at 0.
		assertEquals(0f, wing.top, 0f);
		assertEquals(-30f, wing.bottom, 0f);
		assertEquals(0f, wing.left, 0f);
		Rectangle background = load(ImageAsset.MENU_BACKGROUND);
		assertEquals(0f, background.top, 0f);
		// Top centre: left at -20, which is half of the 40-unit width.
		assertEquals(-20f, background.left, 0f);
	}

	@Test
	public void bottomAnchorsStandOnTheOrigin() {
		// B-: bottom centre; D-: bottom left.
		Rectangle button = load(ImageAsset.CONTEST_BUTTON_YES);
		assertEquals(0f, button.bottom, 0f);
		// Bottom centre: the frame stands on the origin, so its top is at 30 and its left at -20.
		assertEquals(30f, button.top, 0f);
		assertEquals(-20f, button.left, 0f);
		Rectangle rack = load(ImageAsset.RACK);
		assertEquals(0f, rack.bottom, 0f);
		assertEquals(0f, rack.left, 0f);
	}

	@Test
	public void centreStaysCentred() {
		Rectangle frame = load(ImageAsset.BACKSPACE);
		// Centre: bottom at -15 (half of 30) and left at -20 (half of 40).
		assertEquals(-15f, frame.bottom, 0f);
		assertEquals(-20f, frame.left, 0f);
	}
}
