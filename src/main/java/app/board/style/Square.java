/*
 * A board cell that tracks its grid position, its bonus type and the tile placed on or retired
 * from it, and turns that into scores and sprites. Tile state is pulled from TileBag by
 * refreshTile, which reset and the constructor call. The score multipliers apply only to cells
 * whose tile was placed on or after the given turn. The static scale values are shared by every
 * cell and are recomputed lazily whenever the board rectangle is marked dirty. buildSprite first
 * has the SquareRender refresh itself, then uses its images and frames.
 */
package app.board.style;

import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.game.board.AnimationEngine;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.util.Point;

public class Square {
	public static float scale;
	public static float unitSize;

	public final Point  position;
	public       SquareRender view;
	public       CellType       type;
	/**
	 * Index into TileBag of the tile on the board at this cell, or -1 when the cell is empty.
	 */
	public       int            tileIndex;
	public       boolean        retired;

	public Square reset() {
		type = CellType.WALL;
		refreshTile();
		return this;
	}

	public Square refreshTile() {
		// A retired tile at this cell disables the bonuses and the unlock check below, even if the
		// cell has no board tile.
		retired      = TileBag.findTileAt(Tile.TileLocation.RETIRED, position.x, position.y) != null;
		Tile tile = TileBag.findTileAt(Tile.TileLocation.BOARD, position.x, position.y);
		tileIndex = tile == null ? -1 : tile.index;
		return this;
	}

	public Square(int x, int y) {
		position     = new Point();
		position.x   = x;
		position.y   = y;
		view         = new SquareRender(this);
		reset();
	}

	public float getScreenX()   { return Board.columnX(position.x); }
	public float getScreenY()   { return Board.rowY(position.y); }
	public boolean              hasTile()  { return tileIndex != -1; }
	/**
	 * An x of -1 marks a cell with no board position; getBaseSprite returns null for such a cell.
	 */
	public boolean              isValid()  { return position.x != -1; }
	public boolean              isNotWall() { return type != CellType.WALL; }
	public CellType             getType()  { return type; }
	public Tile                 getTile()  { return TileBag.getTile(tileIndex); }
	public static float         getScale() {
		if (Board.boardRect.dirty) recalculateScale();
		return scale;
	}
	public static float getUnitSize() {
		if (Board.boardRect.dirty) recalculateScale();
		return unitSize;
	}
	/** The distance from a square's centre past which a drag along one axis is a swipe: half a cell. */
	public static float swipeThreshold() {
		return 0.5f * getUnitSize();
	}

	// Scale is measured against the width of the blank square image's first frame
	public static void recalculateScale() {
		// For example, a board 840 wide with 21 columns gives a unitSize of 40; if the blank frame
		// is 80 wide, the scale is 0.5.
		unitSize = Board.boardRect.width / Board.columns;
		scale    = unitSize / ImageAsset.SQUARE_BLANK.animation.frameAt(0).bounds.width;
		Board.boardRect.dirty = false;
	}
	/**
	 * A letter fits a non-wall cell with no animating tile over it that is either empty or, while
	 * the board is locked, holds a different letter.
	 */
	public              boolean acceptsLetter(byte letter) {
		return isNotWall() &&
					 AnimationEngine.tileAtPoint(position) == null &&
					 ((tileIndex == -1) || (ContestScreen.boardLocked && letter != getTile().letter));
	}
	public SceneNode getBaseSprite() {
		// The sprite slot is row-major with 21 per row, so cell (3, 2) uses slot 45.
		return position.x == -1 ? null : SpriteLayer.SQUARE.getSprite(position.y * 21 + position.x);
	}
	public byte getLetterValue() { return tileIndex != -1 ? getTile().letter : -1; }

	public boolean isUnlockedAt(int turnNumber) {
		return !retired && (tileIndex == -1 || TileBag.getTile(tileIndex).turn >= turnNumber);
	}

	/**
	 * START counts as a double word; a tile placed before turnNumber gets no bonus.
	 */
	public int getWordMultiplier(int turnNumber) {
		if (retired) return 1;
		if (tileIndex != -1 && TileBag.getTile(tileIndex).turn < turnNumber) return 1;
		switch (type) {
		case START:
		case DOUBLE_WORD: return 2;
		case TRIPLE_WORD: return 3;
		default:          return 1;
		}
	}
	public SceneNode buildSprite() {
		view.refresh();
		// On the contest screen a filled cell is drawn as its tile instead of the square.
		if (tileIndex != -1 && Screen.isCurrent(Screen.ScreenType.CONTEST)) { return getTile().createView();}

		SceneNode sprite = getBaseSprite();
		// Base at depth 100 and overlay at 101, so the overlay draws above the base.
		sprite.set(getScreenX(), getScreenY(), 100, view.baseImage, view.baseFrame, true);
		sprite.resize(getScale(), getScale());
		sprite.setRotation(view.alpha);
		sprite.setColorValue(view.sprite);
		if (view.overlayImage != null) {
			SceneNode overlayNode = SpriteLayer.SQUARE_OVERLAY.findFree();
			overlayNode.set(getScreenX(), getScreenY(), 101, view.overlayImage, view.overlayFrame, true);
			overlayNode.resize(getScale(), getScale());
			sprite.addChild(overlayNode);
		}

		return sprite;
	}
	public int getLetterMultiplier(int turnNumber) {
		if (retired) return 1;
		if (tileIndex != -1 && TileBag.getTile(tileIndex).turn < turnNumber) return 1;
		switch (type) {
		case DOUBLE_WORD:
		case TRIPLE_WORD:  return 1;
		case DOUBLE_LETTER: return 2;
		case TRIPLE_LETTER: return 3;
		default:            return 1;
		}
	}
	/**
	 * Non-blank cells flash their overlay image, or their base image if there is none. It fades
	 * out while growing to three times scale and is removed after 0.9 seconds. The method returns
	 * 0.9 so callers can wait for it, or 0 when nothing plays.
	 */
	public float playBonusAnimation(boolean popSound) {
		if (type != CellType.BLANK) {
			float delay = 0.9f;
			SceneNode bonus = SpriteLayer.BONUS.findAvailable();
			bonus.set(Board.columnX(position.x), Board.rowY(position.y), 499,
				  view.overlayImage == null ? view.baseImage : view.overlayImage,
				  view.overlayImage == null ? view.baseFrame : view.overlayFrame,
				  true);
			bonus.resize(0.7f, 0.7f);
			bonus.tweenAlphaLinear(0.0f, delay);
			bonus.resize(getScale(), getScale());
			bonus.setUniformSizeAnimated(3.0f * getScale(), delay, Tween.Easing.OUT_QUAD);
			bonus.scheduleEvent(ActivityType.KILL, delay);
			getBaseSprite().addChild(bonus);
			if (popSound) SoundEffect.POP.play();
			return delay;
		}
		return 0.0f;
	}
	public enum CellType {
		WALL,
		BLANK,
		START,
		DOUBLE_LETTER,
		TRIPLE_LETTER,
		DOUBLE_WORD,
		TRIPLE_WORD
	}
}
