/*
 * Builds a stretched three-piece panel on the first three sprites of a layer: the middle sprite is
 * scaled to fill what the two ends leave of the width, and the ends are placed at its edges as its
 * children, so moving, fading or tinting sprite 0 carries the whole panel.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * Builds a three-piece panel from a '3-' image set (frame 0 the left end, anchored at its right;
 * frame 1 the middle; frame 2 the right end, or frame 0 mirrored when the set has two frames) on
 * the first three sprites of a layer.
 */
public class PanelBuilder
{
	/**
	 * Places sprite 0 of the layer at (x, y) and depth, then builds the panel on it as
	 * {@link #build(AnimationSpec, Color, float, SpriteLayer)} does.
	 */
	public static SceneNode build(AnimationSpec anim, Color tint, float width, SpriteLayer layer, float x, float y, int depth)
	{
		layer.getSprite(0).start(x, y, depth, null);
		return build(anim, tint, width, layer);
	}

	/**
	 * Builds the panel, width wide, around sprite 0 of the layer where it already stands (its
	 * labels are kept): sprite 0 becomes the stretched middle and sprites 1 and 2 the ends, added
	 * as its children so that they follow its position, size, alpha and tint.
	 *
	 * @return sprite 0, the panel
	 */
	public static SceneNode build(AnimationSpec anim, Color tint, float width, SpriteLayer layer)
	{
		SceneNode middle = layer.getSprite(0);
		boolean threeFrames = anim.frameCount > 2;
		Sprite leftEnd = anim.frameAt(0);
		Sprite rightEnd = anim.frameAt(threeFrames ? 2 : 0);
		// Example: a width of 300 with 40-wide ends leaves a middle of 220; any width below 80
		// leaves 0 rather than a negative middle.
		float middleWidth = Math.max(0, width - leftEnd.bounds.width - rightEnd.bounds.width);
		middle.setAnimation(anim, 1, true);
		// The horizontal scale is the wanted middle width over the middle frame's own width, e.g.
		// 220 / 20 = 11.
		middle.resize(middleWidth / anim.frameAt(1).bounds.width, middle.heightScale);

		SceneNode end = layer.getSprite(1);
		// The left end sits on the middle's left edge, which the set's frame 0 takes as its right
		// anchor.
		end.set(middle.x - middleWidth * 0.5f, middle.y, middle.depth, anim, 0, true);
		end.resize(1, middle.heightScale);
		end.tintable = true;
		middle.addChild(end);

		end = layer.getSprite(2);
		end.set(middle.x + middleWidth * 0.5f, middle.y, middle.depth, anim, threeFrames ? 2 : 0, true);
		// With a two-frame set the right end reuses frame 0 at a horizontal scale of -1, which
		// mirrors it.
		end.resize(threeFrames ? 1 : -1, middle.heightScale);
		end.tintable = true;
		middle.addChild(end);

		// The tint is set last, on the middle, after both ends are its children.
		return middle.setColorValue(tint);
	}
}
