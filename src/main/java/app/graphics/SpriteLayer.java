/*
 * Splits one static array of SceneNode sprites into fixed-size slices, one per enum constant,
 * sized by the constructor argument (one when it is omitted). The static block gives each constant
 * its firstIndex and creates every node, so lookup, hit testing and pooling work on indexes
 * relative to a slice. advanceTime is the shared per-frame step: it stores the new time in
 * Typography.pauseTime, then moves each active, updated sprite along its running position,
 * rotation, size and color tweens and picks its animation frame.
 */
package app.graphics;

import app.util.Helpers;
import app.game.header.HoverScoreEffects;
import app.util.MathUtils;
import app.util.Typography;

public enum SpriteLayer
{
	ACTIVITY,
	ALT_TILE(38),
	ALT_TILE_LETTER(38),
	ALT_TILE_SCORE(38),
	BAG_DISPLAY(3),
	BANNER,
	BANNER_BLURB,
	BANNER_BUTTON,
	BOARD_BORDER(4),
	BOARD_WING(2),
	BONUS(7),
	BUTTON(43),
	CLOCK(2),
	ESCAPE_BUTTON(2),
	FADER,
	FOOTER,
	FOOTER_BAG,
	HEADER,
	HEADER_DISPLAY(3),
	HEADER_TEXT,
	HOVERSCORE_BUBBLE,
	HOVERSCORE_DIGITS,
	HOVERSCORE_GLINT,
	HOVERSCORE_STAR(12),
	HOVERSCORE_SPIKE_SHOCKWAVE(HoverScoreEffects.fixedCount),
	HOVERSCORE_STREAK_BEAM(HoverScoreEffects.minStarCount),
	SPLASH_BANNER,
	SPLASH_TEXT,
	PLAYER_MARKER(2),
	PLAYERS_DISPLAY(3),
	RACK,
	SQUARE(441),
	SQUARE_OVERLAY(4),
	SQUARE_CURSOR,
	STYLE_COMPONENT(3),
	STYLE_BAR(3),
	STYLE_BAR_DARKENER(2),
	STYLE_CURSOR(3),
	STYLE_FRAME(3),
	STYLE_PANEL(3),
	TILE(7),
	TILE_LETTER(203),
	TILE_SCORE(203),
	VEIL,
	HEADER_WING(2),
	FOOTER_WING(2),
	WORD(),;

	public static final SpriteLayer tileLetterLayer = TILE_LETTER;
	public static final SpriteLayer tileScoreLayer = TILE_SCORE;
	public static final SpriteLayer footerLayer = FOOTER;
	public static final SpriteLayer headerLayer = HEADER;
	public static final SpriteLayer rackLayer = RACK;
	public static final SpriteLayer headerDisplayLayer = HEADER_DISPLAY;
	public static final SpriteLayer playersDisplayLayer = PLAYERS_DISPLAY;
	public static final SpriteLayer hoverscoreBubbleLayer = HOVERSCORE_BUBBLE;
	public static final SpriteLayer hoverscoreDigitsLayer = HOVERSCORE_DIGITS;
	public static final SpriteLayer splashBannerLayer = SPLASH_BANNER;

	public static final com.badlogic.gdx.graphics.Color sharedBuffer = new com.badlogic.gdx.graphics.Color(Colors.BLACK);
	public static final SceneNode[] sprites;
	public static SceneNode listTail;
	public static SceneNode listHead;
	public final int spriteCount;
	public int firstIndex;

	SpriteLayer()
	{
		this(1);
	}

	SpriteLayer(int spriteCount)
	{
		// Every layer needs at least one slot; a count of zero or less is passed to
		// Helpers.reportError.
		if (spriteCount <= 0)
			Helpers.reportError("Invalid imp count.");
		this.spriteCount = spriteCount;
	}

	public SceneNode hitTest(float x, float y)
	{
		// Scans from the lowest index, so where sprites overlap the one with the smaller index
		// wins; null means no sprite in this layer contains the point.
		for (int spriteIndex = firstIndex; spriteIndex <= firstIndex + spriteCount - 1; spriteIndex++)
			if (sprites[spriteIndex].contains(x, y))
				return sprites[spriteIndex];
		return null;
	}

	public static void advanceTime(float time)
	{
		// Only a strictly later time does anything, so a repeated or earlier time leaves every
		// sprite unchanged.
		if (!(time > (float) Typography.pauseTime))
			return;
		// Stored before any track updates because Tween.update reads Typography.pauseTime as the
		// current time.
		Typography.pauseTime = time;
		for (int spriteIndex = 0; spriteIndex < sprites.length; spriteIndex++)
		{
			SceneNode sprite = sprites[spriteIndex];
			if (sprite.active)
				if (sprite.updated)
				{
					if (sprite.positionTrack.running)
					{
						sprite.positionTrack.update();
						sprite.setPosition(sprite.positionTrack.getValue(0), sprite.positionTrack.getValue(1));
					}
					if (sprite.rotationTrack.running)
					{
						sprite.rotationTrack.update();
						sprite.setRotation(sprite.rotationTrack.getValue(0));
					}
					if (sprite.sizeTrack.running)
					{
						sprite.sizeTrack.update();
						sprite.resize(sprite.sizeTrack.getValue(0), sprite.sizeTrack.getValue(1));
					}
					if (sprite.colorTrack.running)
					{
						sprite.colorTrack.update();
						sprite.setColor(sprite.colorTrack.getValue(0), sprite.colorTrack.getValue(1),
							sprite.colorTrack.getValue(2), sprite.colorTrack.getValue(3));
					}
					if (!sprite.looping)
					{
						// Example: 0.35 seconds since animTime with frameDuration 0.1 gives frame
						// 3; with 3 frames a repeating animation wraps to 0, while a non-repeating
						// one stays on the last frame, 2.
						int frameIndex = (int) (((float) Typography.pauseTime - sprite.animTime) / sprite.animation.frameDuration);
						sprite.frameIndex = sprite.animation.repeat ? frameIndex % sprite.animation.frameCount :
							Math.min(sprite.animation.frameCount - 1, frameIndex);
					}
				}
		}
	}

	public void reset()
	{
		// Releases every node in the slice, active or not.
		for (int spriteIndex = 0; spriteIndex < spriteCount; spriteIndex++)
			getSprite(spriteIndex).release();
	}

	// Give each layer its own contiguous range in the shared sprite array.
	static
	{
		// Runs after all constants are built, so every spriteCount is set; ranges follow
		// declaration order, so reordering constants shifts each later firstIndex.
		int firstIndex = 0;
		for (SpriteLayer layer : values())
		{
			layer.firstIndex = firstIndex;
			firstIndex += layer.spriteCount;
		}
		// The array length is the sum of all layer counts.
		sprites = new SceneNode[firstIndex];
		for (int spriteIndex = 0; spriteIndex < firstIndex; spriteIndex++)
			sprites[spriteIndex] = new SceneNode(spriteIndex);
	}

	public SceneNode getFirstSprite()
	{
		return sprites[firstIndex];
	}

	public SceneNode getSprite(int spriteIndex)
	{
		// spriteIndex must lie in 0..spriteCount-1; larger values reach the following layer's
		// nodes.
		return sprites[firstIndex + spriteIndex];
	}

	public boolean owns(SceneNode sprite)
	{
		// Compares the node's layerId with this slice's range, with both ends inclusive.
		return MathUtils.isInRange(sprite.layerId, firstIndex, firstIndex + spriteCount - 1);
	}

	public SceneNode findFree()
	{
		for (int spriteIndex = 0; spriteIndex < spriteCount; spriteIndex++)
			if (!getSprite(spriteIndex).active)
				return getSprite(spriteIndex);
		return null;
	}

	public SceneNode acquire()
	{
		SceneNode sprite = findFree();
		// When every node is active, this falls back to findAvailable, which takes over the oldest
		// one, so the result is never null.
		return sprite == null ? findAvailable() : sprite;
	}

	public SceneNode findAvailable()
	{
		SceneNode sprite = findFree();
		if (sprite != null)
			return sprite;
		sprite = getFirstSprite();
		float startTime = sprite.startTime;
		// Keeps the smallest startTime; because the test is <=, ties go to the higher index, e.g.
		// start times 2, 1, 1 select index 2.
		for (int spriteIndex = 1; spriteIndex < spriteCount; spriteIndex++)
			if (getSprite(spriteIndex).startTime <= startTime)
			{
				sprite = getSprite(spriteIndex);
				startTime = sprite.startTime;
			}
		return sprite;
	}
}
