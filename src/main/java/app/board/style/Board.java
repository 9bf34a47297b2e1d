package app.board.style;

import app.game.AlmeRaGame;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.menu.action.LayoutMenu;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.game.board.AnimationEngine;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.game.board.TileDistributions;
import app.touch.GestureTracker;
import app.game.header.HeaderPanel;
import app.game.header.HoverScoreEffects;
import app.util.MathUtils;
import app.util.Point;

import app.util.Helpers;

/**
 * Static board state. All 21 by 21 squares exist from class load; rows and columns select the part
 * in use, and off-board lookups give emptyTile rather than null.
 */
public class Board {

	/** The largest number of rows and columns a board can have. */
	private static final int MAX_BOARD_DIMENSION = 21;

	/** The index of the loaded layout in MazeTiles. */
	public static int layoutIndex;

	/** The number of rows and columns on the square board. */
	public static int rows, columns;

	/** The square returned for positions off the board. */
	public static final Square emptyTile = new Square(-1, -1);

	/** The bounds of the screen area the board is laid out in. */
	public static final Rectangle screenRect = new Rectangle();

	/** The bounds of the visible tile rectangle. */
	public static final Rectangle boardRect = new Rectangle();

	/** The bounds of the board border, one padding outside the tiles. */
	public static final Rectangle frameRect = new Rectangle();

	/** The bounds of the board with two paddings around it, used to keep the board on screen. */
	public static final Rectangle shadowRect = new Rectangle();

	/** A 2-dimensional board state containing squares, initialised once. */
	public static final Square[][] cells =
			new Square[MAX_BOARD_DIMENSION][MAX_BOARD_DIMENSION];

	/** A scratch position reused by offset lookups. */
	public static Point scratchPosition = new Point();

	/** A spare position buffer for callers. */
	public static Point tempPosition = new Point();

	static {
		// Squares are made once and reused by every layout, so no layout may exceed 21 by 21.
		for (int x = 0; x < MAX_BOARD_DIMENSION; x++) {
			for (int y = 0; y < MAX_BOARD_DIMENSION; y++) {
				cells[x][y] = new Square(x, y);
			}
		}
	}

	/** Updates or clears the current board layout based on the view. */
	public static void layoutBoard() {
		SpriteLayer.sharedBuffer.set(BoardStyle.current.lightTile);

		// Make sure the borders have their dimensions.
		boardRect.reset();
		layoutFrames();

		// tileAtIndex maps positions beyond rows and columns to emptyTile, so only the layout's
		// squares and emptyTile are refreshed.
		if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
			for (int x = 0; x < MAX_BOARD_DIMENSION; x++) {
				for (int y = 0; y < MAX_BOARD_DIMENSION; y++) {
					tileAtIndex(x, y).refreshTile();
				}
			}
		}

		if (Screen.isCurrent(Screen.ScreenType.LAYOUT_MENU)) {
			// The layout menu uses the banner area and gets no header, wings or border.
			screenRect.copyFrom(LayoutMenu.bannerPos);
		} else {
			HeaderPanel.setupHeader();
			AnimationEngine.setupRack();

			// The area runs from the header's bottom down to the tray's top; a header bottom of
			// 900 and tray top of 200 give a height of 700.
			screenRect.setLeftTopSize(AlmeRaGame.gameView.left, HeaderPanel.headerBounds.bottom,
					AlmeRaGame.gameView.width, HeaderPanel.headerBounds.bottom - AnimationEngine.trayBounds.top);

			// Put the wings where they'll fit, then the border and tiles.
			for (int i = 0; i < 2; i++) {
				SceneNode s = SpriteLayer.BOARD_WING.getSprite(i);
				s.playAnimation(0, ImageAsset.BOARD_WING.animation);
				// In landscape the wings face 0 and 180 degrees; in portrait they face -90 and 90.
				s.setRotation(i * 180f + (screenRect.isLandscape() ? 0f : -90f));
				s.setColorValue(BoardStyle.current.wingTint);
			}

			// Clear or fill in borders.
			for (int i = 0; i < 4; i++) {
				// Custom styles get four border pieces turned 0, 90, 180 and 270 degrees; other
				// styles release them.
				if (BoardStyle.current.isCustom()) {
					SceneNode s = SpriteLayer.BOARD_BORDER.getSprite(i);
					s.playAnimation(0, ImageAsset.BOARD_BORDER.animation);
					s.setRotation(90f * i);
					s.setColorValue(BoardStyle.current.squareTile);
				} else {
					SpriteLayer.BOARD_BORDER.getSprite(i).release();
				}
			}
		}
		// Squares are drawn before settleBoard so their sprites exist when it positions them; a
		// duration of 0 places them without animating.
		drawTiles();

		// Fit to the screen and reposition the sprites.
		settleBoard(0);
	}

	/**
	 * Returns the square at the given position offset by the requested number of tiles horizontally and vertically.
	 *
	 * @param offset           The location of the initial square to move from.
	 * @param offsetX          The signed vector horizontal distance to move to the second tile.
	 * @param offsetY          The signed vector vertical distance to move to the second tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The square at the position after offsetting by the specified displacement,
	 * or emptyTile if that is out of bounds.
	 */
	public static Square tileAt(Point offset, int offsetX, int offsetY, boolean ignoreBoardChars) {
		// Shares one scratch point, so calls must not overlap; the caller's point is copied, not
		// changed.
		Point p = scratchPosition;
		p.set(offset);
		p.accumulate(offsetX, offsetY, ignoreBoardChars);
		return tileAtIndex(p.x, p.y);
	}

	/**
	 * Sets the board dimensions and square types to a layout from the MazeTiles source.
	 *
	 * @param i The index of the layout in MazeTiles to apply to the surface.
	 */
	public static void loadLayout(int i) {
		// Update the game's board dimensions.
		layoutIndex = i;
		int storedBlanks = 0;

		// Ensure no existing walls or landmarks are left before it's rebuilt.
		for (int x = 0; x < MAX_BOARD_DIMENSION; x++) {
			for (int y = 0; y < MAX_BOARD_DIMENSION; y++) {
				// This runs before rows and columns are updated, so it covers the previous
				// layout's size.
				tileAtIndex(x, y).reset();
			}
		}

		// Produce the square board dimensions from the layout length.
		float layoutLength = MazeTiles.rows[i].length();
		float scale = 0.5f;
		// The character count includes skipped spaces: 450 characters give round(sqrt(225)) = 15,
		// a 15 by 15 board.
		rows = columns = (int) Math.round(Math.sqrt(layoutLength * 0.5f));

		// Fill in the wall layout; spaces are skipped.
		int playableSquares = 0;
		// Stops once every square is filled, ignoring extra characters; a short string leaves the
		// remaining squares as cleared.
		for (int i2 = 0; storedBlanks < rows * columns && i2 < MazeTiles.rows[i].length(); i2++) {
			char token = MazeTiles.rows[i].charAt(i2);

			// Squares fill row by row: with 15 columns, the 17th square stored (index 17) is x =
			// 2, y = 1.
			int x = storedBlanks % columns;
			int y = storedBlanks / columns;

			// A null type consumes no square, which covers spaces and invalid characters.
			Square.CellType wallType = null;
			switch (token) {
				case ' ':
					break;
				case '#':
					wallType = Square.CellType.WALL;
					break;
				case '*':
					wallType = Square.CellType.START;
					break;
				case '.':
					wallType = Square.CellType.BLANK;
					break;
				case 'L':
					wallType = Square.CellType.TRIPLE_LETTER;
					break;
				case 'W':
					wallType = Square.CellType.TRIPLE_WORD;
					break;
				case 'l':
					wallType = Square.CellType.DOUBLE_LETTER;
					break;
				case 'w':
					wallType = Square.CellType.DOUBLE_WORD;
					break;
				default:
					// The invalid character is reported and then skipped.
					Helpers.reportError("Invalid layout char: " + token);
			}

			if (wallType != null) {
				tileAtIndex(x, y).type = wallType;
				storedBlanks++;
				// Walls don't count toward the playable squares that size the tile bag.
				if (wallType != Square.CellType.WALL) {
					playableSquares++;
				}
			}
		}

		// Scale the tile distribution based on the number of playable squares.
		int adjustedMean = (int) (playableSquares * 104f / 225f);
		// The target is playable squares × 104 / 225, so 225 playable squares give 104. The scale
		// starts at 0.5 and grows by 0.25 until the total reaches the target.
		while (true) {
			TileDistributions.frequencyScale = scale;
			if (TileDistributions.getTotalPoints() >= adjustedMean) {
				break;
			}
			scale = 0.25f + TileDistributions.frequencyScale;
		}
		// Step back down, then up in finer steps, to land on the target.
		while (TileDistributions.getTotalPoints() > adjustedMean) {
			// Coarse steps of 0.06 go down until the total is at or below the target.
			TileDistributions.frequencyScale -= 0.06f;
		}
		// Fine steps of 0.01 go up, so the total ends at or just above the target.
		while (TileDistributions.getTotalPoints() < adjustedMean) {
			TileDistributions.frequencyScale += 0.01f;
		}
	}

	/**
	 * Returns the tile at the given position offset by the requested number of tiles horizontally.
	 *
	 * @param sourceTile       The location of the initial Square to offset.
	 * @param toNeighbour      The signed horizontal displacement from the initial to destination tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The tile moving to that square if there is one, otherwise the square's own tile.
	 */
	public static Tile boardSquareAt(Point sourceTile, int toNeighbour, boolean ignoreBoardChars) {
		// A tile moving onto the square takes precedence over the one resting there.
		Square cell = tileAt(sourceTile, toNeighbour, ignoreBoardChars);
		Tile mover = AnimationEngine.tileAtPoint(cell.position);
		if (mover != null) {
			return mover;
		}
		return cell.getTile();
	}

	/**
	 * Updates the frame and shadow bounds from the board bounds.
	 */
	public static void layoutFrames() {
		// The frame adds one padding around the board.
		frameRect.setCentredBounds(boardRect.centreX, boardRect.centreY,
				boardRect.width + padding(), boardRect.width + padding());

		// The shadow adds two paddings around the board.
		shadowRect.setCentredBounds(boardRect.centreX, boardRect.centreY,
				boardRect.width + 2 * padding(), boardRect.width + 2 * padding());
	}

	/**
	 * Zooms the board so that the square under a point is centred, if there is one.
	 *
	 * @param centerX The horizontal coordinate in world space about which to position the board.
	 * @param centerY The vertical coordinate in world space about which to position the board.
	 * @return The duration of the transition; 0.4 when no square is under the point.
	 */
	public static float swipeBoard(float centerX, float centerY) {
		// 0.4 is returned even when no square is under the point.
		float toSwipeDur = 0.4f;
		Square centreTile = tileAtPoint(centerX, centerY);
		if (centreTile != Board.emptyTile) {

			// Don't animate if the board is already larger than the screen area.
			boolean animate = !isScrolling();
			// A board that is already scrolling moves without animating.
			toSwipeDur = animate ? 0.4f : 0;

			// Rescale the board to the tile dimensions that were targeted.
			Rectangle scaleBoard = boardRect;
			// scaleBoard is boardRect itself, so this resizes the board in place: 15 columns at a
			// target size of 40 give 600.
			scaleBoard.setCentredBounds(screenRect.centreX, screenRect.centreY,
					columns * AnimationEngine.getTileWidth(), columns * AnimationEngine.getTileWidth());

			// Scroll the square to the centre.
			dragBoard(scaleBoard.centreX - columnX(centreTile.position.x), scaleBoard.centreY - rowY(centreTile.position.y), toSwipeDur);
			if (animate) {
				SoundEffect.SWIPE.play();
			}
			SpriteLayer.BONUS.reset();
		}
		return toSwipeDur;
	}

	/**
	 * @return The height of the shadow while scrolling, otherwise of the screen area.
	 */
	public static float activeHeight() {
		return (isScrolling() ? shadowRect : screenRect).height;
	}

	/**
	 * Fits the board to its screen area, enlarging it to the world width when the screen area is wide enough.
	 *
	 * @param animDur The transition duration to apply to the board tiles and borders.
	 * @return The duration of the transition, 0 if the board size didn't change.
	 */
	public static float settleBoard(float animDur) {
		boolean enlarged = false;
		float oldTileSize = boardRect.width;
		// Enlarging is tried only when the screen area is at least the world width.
		if (screenRect.width >= AlmeRaGame.worldView.width) {
			// Size the shadow to the world width.
			shadowRect.setCentredBounds(screenRect.centreX, screenRect.centreY,
					AlmeRaGame.worldView.width, AlmeRaGame.worldView.width);

			// Set the board to the area inside the shadow.
			boardRect.copyFrom(shadowRect);
			// This inverts the shadow's two paddings, so a 720 shadow with a padding of 10 gives a
			// 700 board.
			float boardBounds = shadowRect.width - 2 * padding();
			boardRect.setSize(boardBounds, boardBounds);
			// The enlarged size is kept only when the shadow covers the area's height while the
			// board alone is shorter.
			enlarged = shadowRect.height >= screenRect.height && boardRect.height < screenRect.height;
		}

		// Otherwise fit the board to the smaller side of the screen area.
		if (!enlarged) {
			// For a 720 by 600 area the board becomes 600 square.
			float boardHeight = Math.min(screenRect.width, screenRect.height);
			boardRect.setCentredBounds(screenRect.centreX, screenRect.centreY,
					boardHeight, boardHeight);
		}

		// Don't animate if the size stayed the same.
		if (oldTileSize == boardRect.width) {
			animDur = 0;
		}
		animateBoard(animDur);
		// The swipe sound plays only when animating.
		if (animDur > 0) {
			SoundEffect.SWIPE.play();
		}
		SpriteLayer.BONUS.reset();
		return animDur;
	}

	/**
	 * Returns the square under a point in world space.
	 *
	 * @param x The horizontal world coordinate.
	 * @param y The vertical world coordinate.
	 * @return The square under the point, or emptyTile if the point is off the board.
	 */
	public static Square tileAtPoint(float x, float y) {
		// Get a valid row and column, or -1 for off board.
		boolean isValidColumn = x >= boardRect.left && x <= boardRect.right;
		// The bounds are inclusive, so x equal to right divides to index columns; the index goes
		// through clampIndex.
		int column = isValidColumn
				? MathUtils.clampIndex((int) ((x - boardRect.left) / Square.getUnitSize()),
				                       columns) : -1;
		// y grows upward: row 0 is at the top, and top is greater than bottom.
		boolean isValidRow = y <= boardRect.top && y >= boardRect.bottom;
		int row = isValidRow
				? MathUtils.clampIndex((int) ((boardRect.top - y) / Square.getUnitSize()),
				                    rows) : -1;

		// An off-board axis passes -1 on to tileAtIndex.
		return tileAtIndex(column, row);
	}

	/**
	 * Returns how many tiles of a letter are neither on the board nor retired.
	 *
	 * @param letter      The letter to count.
	 * @return The number of such tiles.
	 */
	public static int countTiles(byte letter) {
		// Count all tiles with the letter.
		int letterCount = 0;
		int placedCount = 0;
		// The count is read once, before the loop.
		for (int i = 0, size = TileBag.count; i < size; i++) {
			Tile t = TileBag.tiles[i];
			if (t.letter == letter) {
				letterCount++;
			}
		}
		// Count the ones on the board or retired.
		for (int i = TileBag.count - 1; i >= 0; i--) {
			Tile tile = TileBag.getTile(i);
			if (tile.letter == letter &&
					(tile.isAtLocation(Tile.TileLocation.BOARD) ||
							tile.isAtLocation(Tile.TileLocation.RETIRED))) {
				placedCount++;
			}
		}

		// For example, 9 tiles of a letter with 3 on the board and 1 retired give 5.
		return letterCount - placedCount;
	}

	/**
	 * Drags the board by an offset, keeping it on screen, without applying scale.
	 *
	 * @param offsetX  The horizontal shift relative to the board's current position.
	 * @param offsetY  The vertical shift relative to the board's current position.
	 * @param duration The transition duration.
	 */
	public static void dragBoard(float offsetX, float offsetY, float duration) {
		// Move the shadow, then keep it on screen, centring it on any axis where it fits.
		layoutFrames();
		// layoutFrames first re-derives the shadow from the board, so the offset applies to the
		// current position.
		shadowRect.offset(offsetX, offsetY);
		// A shadow that fits the width is centred; otherwise it is shifted so no gap opens at the
		// right or left edge.
		if (shadowRect.width <= screenRect.width) {
			shadowRect.offsetX(screenRect.centreX - shadowRect.centreX);
		} else if (shadowRect.right < screenRect.right) {
			shadowRect.offsetX(screenRect.right - shadowRect.right);
		} else if (shadowRect.left > screenRect.left) {
			shadowRect.offsetX(screenRect.left - shadowRect.left);
		}
		// The same rule is applied vertically.
		if (shadowRect.height <= screenRect.height) {
			shadowRect.offsetY(screenRect.centreY - shadowRect.centreY);
		} else if (shadowRect.top < screenRect.top) {
			shadowRect.offsetY(screenRect.top - shadowRect.top);
		} else if (shadowRect.bottom > screenRect.bottom) {
			shadowRect.offsetY(screenRect.bottom - shadowRect.bottom);
		}

		// Move the board with the shadow.
		offsetX = shadowRect.centreX;
		offsetY = shadowRect.centreY;
		boardRect.offset(offsetX - boardRect.centreX, offsetY - boardRect.centreY);

		// Animate the sprites to the new position.
		animateBoard(duration);
	}

	/**
	 * Returns a letter from the given position offset by the requested number of tiles horizontally and vertically.
	 *
	 * @param sourceTile       The location of the initial square to move from.
	 * @param offsetX          The signed horizontal displacement from the initial to destination tile.
	 * @param offsetY          The signed vertical displacement from the initial to destination tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The byte letter of the square at that position.
	 */
	public static byte letterAt(Point sourceTile, int offsetX, int offsetY, boolean ignoreBoardChars) {
		// An off-board position yields emptyTile's letter.
		return tileAt(sourceTile, offsetX, offsetY, ignoreBoardChars).getLetterValue();
	}

	/**
	 * Returns the letter at the given position offset by the requested number of tiles horizontally.
	 *
	 * @param origin           The location of the initial square to move from.
	 * @param offsetX          The signed horizontal displacement from the initial to destination tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The byte letter of the square at that position.
	 */
	public static byte letterAt(Point origin, int offsetX, boolean ignoreBoardChars) {
		return tileAt(origin, offsetX, 0, ignoreBoardChars).getLetterValue();
	}

	/**
	 * Animates the board's squares, wings and border to the current board bounds.
	 *
	 * @param dur How long to take scaling the board and repositioning the scroll.
	 */
	public static void animateBoard(float dur) {
		// Adjust tile scale and positions.
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				// Each square's sprite gets the square's centre and the current cell scale.
				SceneNode s = tileAtIndex(x, y).getBaseSprite();
				s.setUniformSizeAnimated(Square.getScale(), dur, Tween.Easing.IN_OUT_QUAD);
				s.tweenPosition(columnX(x), rowY(y), dur, Tween.Easing.IN_OUT_QUAD);
			}
		}

		// Refresh the frame and shadow bounds from the board bounds.
		layoutFrames();
		// Wings and border are skipped on the layout menu, matching layoutBoard.
		if (!Screen.isCurrent(Screen.ScreenType.LAYOUT_MENU)) {
			for (int i = 0; i < 2; i++) {
				SceneNode s = SpriteLayer.BOARD_WING.getSprite(i);
				// In landscape the wings sit at the shadow's right and left at mid-height; in
				// portrait at its bottom and top, centred.
				s.tweenPosition(
						screenRect.isLandscape() ? (i == 0
								                            ? shadowRect.right
								                            : shadowRect.left) : shadowRect.centreX,
						screenRect.isLandscape() ? shadowRect.centreY : (i == 0
								                                                 ? shadowRect.bottom
								                                                 : shadowRect.top),
						dur, Tween.Easing.IN_OUT_QUAD);
				// Wing length is the larger of the active height and half the leftover span: a
				// width of 1000 with 600 active gives max(600, 200) = 600.
				s.setSizeAnimated(s.toLocalWidth(screenRect.isLandscape() ? Math.max(activeHeight(), (screenRect.width - activeHeight()) * 0.5f) : Math.max(activeHeight(), (screenRect.height - activeHeight()) * 0.5f)), s.toLocalHeight(activeHeight()), dur, Tween.Easing.IN_OUT_QUAD);
			}

			// Position and size the border pieces.
			if (BoardStyle.current.isCustom()) {
				for (int i = 0; i < 4; i++) {
					SceneNode s = SpriteLayer.BOARD_BORDER.getSprite(i);

					// Piece i sits at the right, bottom, left and top in turn, matching the
					// rotation of 90 × i in layoutBoard.
					s.tweenPosition(
							i == 0 ? frameRect.right : (i == 2 ? frameRect.left : frameRect.centreX),
							i == 1 ? frameRect.bottom : (i == 3 ? frameRect.top : frameRect.centreY),
							dur, Tween.Easing.IN_OUT_QUAD);
					// Each piece is gapSize thick and one gapSize longer than the frame.
					s.setSizeAnimated(s.toLocalWidth(gapSize()), s.toLocalHeight(frameRect.height + gapSize()), dur, Tween.Easing.IN_OUT_QUAD);
				}
			}
		}
		HoverScoreEffects.positionDigits(dur);
		GestureTracker.blockInputFor(dur);
	}

	/**
	 * Returns the horizontal coordinate of the centre of the indexed column.
	 *
	 * @param column The indexed column.
	 * @return The horizontal board amount.
	 */
	public static float columnX(int column) {
		// A left edge of 100 with a cell size of 40 puts column 2 at 200.
		float raw = boardRect.left + (column + 0.5f) * Square.getUnitSize();
		// Snap the position while the board is larger than the screen area.
		return isScrolling() ? MathUtils.roundIfSnapped(raw) : raw;
	}

	/**
	 * Returns the square at the given column and row.
	 *
	 * @param column The x coordinate of the point.
	 * @param row    The y coordinate of the point.
	 * @return The square at that position, or emptyTile if it is off the board.
	 */
	public static Square tileAtIndex(int column, int row) {
		// Bounds are checked against the current rows and columns, not the 21 by 21 array.
		return MathUtils.isIndexValid(column, columns) &&
				       MathUtils.isIndexValid(row, rows) ? cells[column][row] : emptyTile;
	}

	/**
	 * Returns the square at the given position.
	 *
	 * @param pos The point to get the object from.
	 * @return The square at that position, or emptyTile if it is off the board.
	 */
	public static Square tileAt(Point pos) {
		return tileAtIndex(pos.x, pos.y);
	}

		/**
		 * @return The thickness of the board border.
		 */
	public static float gapSize() {
		// Works out to 0.08 of a cell.
		return padding() * 0.4f;
	}

		/**
		 * Returns the vertical coordinate of the centre of the indexed row.
		 *
		 * @param row The indexed row.
		 * @return The vertical board amount.
		 */
	public static float rowY(int row) {
		// A top of 900 with a cell size of 40 puts row 0 at 880.
		float raw = boardRect.top - (row + 0.5f) * Square.getUnitSize();
		// Snap the position while the board is larger than the screen area.
		return isScrolling() ? MathUtils.roundIfSnapped(raw) : raw;
	}

	/**
	 * Returns the square at the given position offset by the requested number of tiles horizontally.
	 *
	 * @param offset           The location of the initial square to move from.
	 * @param offsetX          The signed vector horizontal distance to move to the second tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The square at the position after offsetting by the specified displacement.
	 */
	public static Square tileAt(Point offset, int offsetX, boolean ignoreBoardChars) {
		return tileAt(offset, offsetX, 0, ignoreBoardChars);
	}

	/**
	 * @return The padding between the tiles and the border.
	 */
	public static float padding() {
		// A cell size of 40 gives a padding of 8.
		return Square.getUnitSize() * 0.2f;
	}

	/**
	 * Returns the tile of the square at the given position offset by the requested number of tiles horizontally.
	 *
	 * @param sourceTile       The location of the initial square to move from.
	 * @param toNeighbour      The signed horizontal displacement from the initial to destination tile.
	 * @param ignoreBoardChars Whether to skip the wrapper board requirement.
	 * @return The tile of the square at that position.
	 */
	public static Tile squareAt(Point sourceTile, int toNeighbour, boolean ignoreBoardChars) {
		// Unlike boardSquareAt, this ignores moving tiles.
		return tileAt(sourceTile, toNeighbour, 0, ignoreBoardChars).getTile();
	}

	/** @return Whether no tile is on the board. */
	public static boolean isBoardEmpty() {
		return TileBag.findFirstAt(Tile.TileLocation.BOARD) == null;
	}

	/**
	 * @return Whether the board is wider or taller than its screen area.
	 */
	public static boolean isScrolling() {
		// The board scrolls if either axis exceeds the area.
		return boardRect.width > screenRect.width ||
				       boardRect.height > screenRect.height;
	}

	/** Iterates the square locations and draws tiles for each of them. */
	public static void drawTiles() {
		// The square layer is reset before every square draws again.
		SpriteLayer.SQUARE.reset();
		for (int x = 0; x < columns; x++) {
			for (int y = 0; y < rows; y++) {
				Square sq = tileAtIndex(x, y);
				sq.buildSprite();
			}
		}
		AnimationEngine.updateTiles();
	}

	/**
	 * Settles the board into its screen area with the default transition.
	 *
	 * @return The duration of the animation.
	 */
	public static float centerOffset() {
		// The default transition is 0.4 seconds, or 0 if the size is unchanged.
		return settleBoard(0.4f);
	}
}
