/*
 * Builds the animated tile title at the top of a menu and lets callers move it. showMenuTitle
 * sizes the titleGroup band and builds one tile per character from free sprites in
 * tileLetterLayer: a base tile with a shadow child, plus letter and score children unless the tile
 * is blank. Each tile then scales up, fades in, rocks and bobs, and wakes 0.1 s after the previous
 * one with a pop sound. tileOffset places tiles symmetrically about x = 0, and tileGroup stores
 * the final row bounds. advanceTitle moves only parentless sprites, scanning the layer until the
 * first inactive one.
 */
package app.menu;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.game.board.TileDistributions;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.util.MathUtils;
import app.util.Typography;

public class MenuTitle {

	public static final Rectangle titleGroup = new Rectangle();
	public static final Rectangle tileGroup = new Rectangle();

	public static void showMenuTitle(String text) {
		// When MathUtils.isOutside flags the length against 2 and 10, an error is reported but
		// execution carries on and the tiles are still built.
		if (MathUtils.isOutside(text.length(), 2, 10)) {
			Helpers.reportError("Menu title '" + text + "' is too long (must be 10 letters or less including spaces).");
		}

		// arrange screen elements
		float height = MathUtils.scaleM(Screen.isCurrent(Screen.ScreenType.LAYOUT_MENU) ? 200f : 300f);
		// The band spans the full world width from the game view's top; its centreY is the
		// vertical anchor for every tile below.
		titleGroup.setTopLeftSize(0, AlmeRaGame.gameView.top, AlmeRaGame.worldView.width, height);

		int n = text.length();

		// spawn tiles from centre
		for (int i = 0; i < n; ++i) {
			// 37 marks a blank tile; a negative glyph index means the character has no glyph, and it
			// gets a blank tile too.
			int letter;
			if (text.charAt(i) == ' ') {
				// a space gets a blank tile
				letter = 37;
			} else {
				letter = Typography.glyphIndex(text.charAt(i));
			}
			if (letter < 0) {
				Helpers.reportError("Invalid letter found in menu title.");
				letter = 37;
			}

			// The sprite depths are shadow 99, tile 100, and letter and score 101, so the shadow
			// sits under the tile and the glyphs sit over it.
			SceneNode tile = SpriteLayer.tileLetterLayer.findFree();
			tile.start(0, 0, 100, ImageAsset.TILE_WHITE.animation);
			SceneNode shadow = SpriteLayer.tileLetterLayer.findFree();
			shadow.start(0, 0, 99, ImageAsset.TILE_SHADOW.animation);
			tile.addChild(shadow);
			if (letter != 37) {
				SceneNode letterSprite = SpriteLayer.tileLetterLayer.findFree();
				letterSprite.set(0, 0, 101, ImageAsset.TILE_LETTER.animation, letter, true);
				SceneNode scoreSprite = SpriteLayer.tileLetterLayer.findFree();
				// The score frame is the letter's distribution count minus one, indexed by the
				// glyph index, so the glyph index must fall within the distribution array.
				scoreSprite.set(0, 0, 101, ImageAsset.TILE_SCORE.animation,
						TileDistributions.pickDistribution()[letter].count - 1, true);
				tile.addChild(letterSprite);
				tile.addChild(scoreSprite);
			}

			float angle = MathUtils.randomInt(2) == 0 ? 4 : -4;
			float centreY = titleGroup.centreY;
			// Even indices start at centreY+5 (scaled) and tween to centreY−5, and odd ones do the
			// reverse, so neighbouring tiles bob in opposite phase.
			float osc = i % 2 == 0 ? MathUtils.scaleM(5) : -MathUtils.scaleM(5);

			tile.resize(0.1f, 0.1f);
			// The tile grows from 0.1 to 0.765625 scale, the same factor later used to compute
			// tileGroup's height.
			tile.setUniformSizeAnimated(0.765625f, 0.5f, Tween.Easing.OUT_BACK);
			tile.setAlpha(0);
			tile.tweenColor(1, 0.15f, Tween.Easing.OUT_QUAD);
			tile.setRotation(angle);
			tile.rotateTo(-angle, 1 + MathUtils.randomFloat(0.4f), Tween.Easing.IN_OUT_QUAD, 0, true);
			tile.setPosition(MenuTitle.tileOffset(i, n), centreY + osc);
			tile.tweenPosition(MenuTitle.tileOffset(i, n), centreY - osc, 1 + MathUtils.randomFloat(0.4f), Tween.Easing.IN_OUT_QUAD, 0, true);

			final float intervalBetweenTiles = 0.1f;
			// For example, tile 3 wakes at 0.3 s.
			final float delay = i * intervalBetweenTiles;

			tile.wakeAfter(delay, true);

			// For n = 6, this value runs from 0.05 for the first tile to 5·0.2/5 + 0.05 = 0.25 for
			// the last.
			float soundDelay = i * 0.2f / (n - 1) + 0.05f;
			SoundEffect.POP.playAt(soundDelay, delay);
		}

		// store menu title position and dimensions
		float tileHeight = (ImageAsset.TILE_WHITE.animation.frameAt(0).bounds.height * 0.765625f);
		// The height is the first TILE_WHITE frame scaled by 0.765625, matching the tiles' final
		// size and centred on the title band.
		tileGroup.setCentredBounds(0, titleGroup.centreY, titleGroup.width, tileHeight);
	}

	public static void advanceTitle(float dy) {
		// The scan assumes active sprites are contiguous from index 0 and stops at the first
		// inactive one.
		for (int i = 0; ; ++i) {
			SceneNode tile = SpriteLayer.tileLetterLayer.getSprite(i);
			if (!tile.active) break;
			// Shadow, letter and score sprites were attached with addChild and have a parent, so
			// only base tiles are translated here.
			if (tile.parent == null) {
				tile.translate(0, dy);
			}
		}
	}

	public static float tileOffset(int index, int n) {
		// For n = 6, index 0 gives (0 − 2.5)·scaleM(98) and index 5 gives +2.5·scaleM(98), so
		// adjacent tiles sit scaleM(98) apart.
		return (index - (n - 1) * 0.5f) * MathUtils.scaleM(98);
	}


}
