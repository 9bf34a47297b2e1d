/*
 * Defines the board drawing styles, each holding base colors from its constant plus working copies
 * of them, and one shared static selection, current. previous and next move current through the
 * ordinals and skip styles that fail isEnabled. save writes current and the console and wing tints
 * of every style whose working colors differ from the base ones, and load reads them back and
 * rebuilds each palette. refreshTints derives a palette from consoleTint. drawSquare configures a
 * SquareRender by choosing the base image by cell type, then applying the per-style frame, image
 * swaps and sprite tint.
 */
package app.board.style;

import app.util.Helpers;

import app.board.style.Square.CellType;
import app.game.AlmeRaGame;
import app.graphics.AnimationSpec;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.util.Point;

import com.badlogic.gdx.graphics.Color;

import java.io.IOException;

/** Styles to be used in drawing the board. */
public enum BoardStyle {
	AQUA("Aqua", false, Colors.fromRgb(90, 196, 224), Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(204, 246, 255), Colors.fromRgb(153, 243, 255)),
	BLING("Bling", false, Colors.fromRgb(142, 164, 179), Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(255, 246, 224), Colors.fromRgb(242, 220, 164)),
	BLOTTY("Blotty", true, Colors.fromRgb(142, 164, 179), Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(199, 245, 255), Colors.fromRgb(128, 224, 255)),
	DEMIDARK("Demi-Dark", true, Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(87, 97, 115), Colors.fromRgb(75, 87, 107), Colors.fromRgb(155, 190, 240)),
	DOTTY("Dotty", false, Colors.fromRgb(22, 27, 51), Colors.fromRgb(36, 87, 125), Colors.fromRgb(77, 134, 166), Colors.fromRgb(132, 162, 179), Colors.fromRgb(107, 211, 255)),
	GEOMETRIC("Geometric", false, Colors.fromRgb(0, 0, 0), Colors.fromRgb(14, 53, 78), Colors.fromRgb(51, 133, 184), Colors.fromRgb(168, 150, 179), Colors.fromRgb(175, 149, 230)),
	INCOGNITO("Incognito", true, Colors.fromRgb(0, 0, 0), Colors.fromRgb(21, 49, 71), Colors.fromRgb(53, 81, 107), Colors.fromRgb(101, 134, 153), Colors.fromRgb(191, 182, 224)),
	LOWGLOW("Low-Glow", false, Colors.fromRgb(0, 0, 0), Colors.fromRgb(56, 72, 86), Colors.fromRgb(69, 86, 89), Colors.fromRgb(119, 123, 127), Colors.fromRgb(150, 173, 139)),
	SHADY("Shady", false, Colors.fromRgb(0, 0, 0), Colors.fromRgb(89, 120, 150), Colors.fromRgb(97, 110, 117), Colors.fromRgb(71, 71, 71), Colors.fromRgb(140, 140, 140)),
	SUBDUED("Subdued", false, Colors.fromRgb(0, 0, 0), Colors.fromRgb(56, 72, 79), Colors.fromRgb(70, 98, 107), Colors.fromRgb(64, 93, 94), Colors.fromRgb(129, 143, 148)),
	VIBRANT("Vibrant", true, Colors.fromRgb(0, 0, 0), Colors.fromRgb(33, 90, 71), Colors.fromRgb(96, 130, 40), Colors.fromRgb(151, 209, 105), Colors.fromRgb(135, 212, 255)),
	XRAY("X-Ray", true, Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(0, 0, 0), Colors.fromRgb(108, 90, 147));
	
	/**
	 * Number of constants; the static block, previous, next and save all treat ordinals 0 to
	 * styleCount - 1 as the full set of styles.
	 */
	public static final int styleCount;
	static {
		styleCount = BoardStyle.values().length;
		// Evaluates each style's enabled state once; the result is not used
		for (int i = 0; i < styleCount; i++) {
			fromOrdinal(i).isEnabled();
		}
	}
	
	public static final BoardStyle DEFAULT_STYLE = VIBRANT;
	
	/**
	 * Shared selection. previous, next and load replace it, save writes it, and refreshTints
	 * returns it.
	 */
	public static BoardStyle current = DEFAULT_STYLE;
	
	public static void init() { }
	
	/**
	 * Steps back one ordinal at a time, storing every step in current, until a style passes
	 * isEnabled. Five constants pass true for enabledByDefault, so the loop stops as soon as the
	 * wrapped index lands on one of them.
	 */
	public static BoardStyle previous() {
		while (true) {
			current = current.fromOrdinal(MathUtils.wrapIndex(current.ordinal() - 1, current.styleCount));
			if (current.isEnabled()) { return current; }
		}
	}
	
	/**
	 * Mirror of previous that moves forward through the ordinals.
	 */
	public static BoardStyle next() {
		while (true) {
			current = current.fromOrdinal(MathUtils.wrapIndex(current.ordinal() + 1, current.styleCount));
			if (current.isEnabled()) { return current; }
		}
	}
	
	// Colors derived from the console tint in refreshTints()
	public final Color highlightColor = new Color(Colors.WHITE);
	public final Color shadowColor = new Color(Colors.WHITE);
	public final Color lineColor = new Color(Colors.WHITE);
	public final Color darkColor = new Color(Colors.WHITE);
	public final Color baseColor = new Color(Colors.WHITE);
	public final Color glowColor = new Color(Colors.WHITE);
	public final Color edgeColor = new Color(Colors.WHITE);
	public final Color accentColor = new Color(Colors.WHITE);
	public final Color wallColor = new Color(Colors.WHITE);
	
	/**
	 * Stored with single quotes around it, so "Aqua" becomes 'Aqua'.
	 */
	public final String displayName;
	
	/**
	 * When AlmeRaGame.isPro is set, isEnabled accepts every style. Otherwise only constants
	 * passing true here are reachable through previous and next.
	 */
	public final boolean enabledByDefault;
	
	// Enum parameters
	public final Color lightTint, wallTint, squareTint, wingBase;
	
	// Working colors for drawing board
	public final Color consoleBase;
	public final Color lightTile;
	public final Color wallTile;
	public final Color squareTile;
	/**
	 * Working copy of consoleBase. load overwrites it from saved RGB, save packs it, and
	 * refreshTints builds the whole palette from it.
	 */
	public final Color consoleTint;
	public final Color wingTint;
	
	/**
	 * Each working color is a fresh Color copied from a parameter, so later edits leave the
	 * parameter colors intact; isModified compares against those as the baseline. refreshTints
	 * runs last so the derived palette exists before any drawing.
	 */
	private BoardStyle(String displayName, boolean enabledByDefault, Color light, Color wall, Color square, Color wing, Color console) {
		this.displayName = '\'' + displayName + '\'';
		
		this.enabledByDefault = enabledByDefault;
		
		this.lightTint = light;
		this.wallTint = wall;
		this.squareTint = square;
		this.wingBase = wing;
		this.consoleBase = console;
		
		lightTile = new Color(this.lightTint);
		wallTile = new Color(this.wallTint);
		squareTile = new Color(this.squareTint);
		consoleTint = new Color(this.consoleBase);
		wingTint = new Color(this.wingBase);
		
		refreshTints();
	}
	
	/**
	 * Linear scan over values(). Any ordinal outside 0 to styleCount - 1 yields null.
	 */
	public static BoardStyle fromOrdinal(int ordinal) {
		for (BoardStyle type : BoardStyle.values()) {
			if (type.ordinal() == ordinal) { return type; }
		}
		return null;
	}
	
	/**
	 * Reads the selected style first. The per-style list is read only when version is at least
	 * 336. Each of its styleCount entries names a style, replaces that style's console and wing
	 * tints and rebuilds its palette, in file order.
	 */
	public static void load(JsonReader reader, int version) throws IOException {
		reader.expectName("boardStyle");
		current = reader.readEnum(BoardStyle.class);
		
		BoardStyle boardStyle = current;
		if (version >= 336) {
			reader.expectName("styleCount");
			int styleCount = reader.readInt();
			
			reader.readArray("styles");
			for (int i = 0; i < styleCount; i++) {
				reader.beginObject();
				
				reader.expectName("styleEnum");
				boardStyle = reader.readEnum(BoardStyle.class);
				
				reader.expectName("consoleTint");
				Colors.setRgb(boardStyle.consoleTint, reader.readInt());
				reader.expectName("wingTint");
				Colors.setRgb(boardStyle.wingTint, reader.readInt());
				boardStyle.refreshTints();
				
				reader.endObject();
			}
			reader.endArray();
		}
	}
	/**
	 * A first pass counts modified styles because styleCount has to be written before the array,
	 * and load reads exactly that many objects. The second pass writes the same styles in ordinal
	 * order. With nothing modified, the count is 0 and the array is empty.
	 */
	public static void save(JsonWriter writer) {
		BoardStyle boardStyle = current;
		
		int modifiedCount = 0;
		for (int i = 0; i < styleCount; i++) {
			boardStyle = boardStyle.fromOrdinal(i);
			if (boardStyle.isModified()) {
				modifiedCount++;
			}
		}
		
		writer.writeName("boardStyle");
		writer.writeEnum(current);
		
		writer.writeName("styleCount");
		writer.writeInt(modifiedCount);
		
		writer.writeName("styles");
		writer.out.append("[");
		writer.needsComma = true;
		for (int i = 0; i < styleCount; i++) {
			boardStyle = boardStyle.fromOrdinal(i);
			if (boardStyle.isModified()) {
				writer.beginObject();
				
				writer.writeName("styleEnum");
				writer.writeEnum(boardStyle);
				
				// Only console and wing tints are stored, as packed RGB ints that load hands to
				// Colors.setRgb.
				int consoleTint = Colors.packRgb(boardStyle.consoleTint);
				writer.writeName("consoleTint");
				writer.writeInt(consoleTint);
				
				int wingTint = Colors.packRgb(boardStyle.wingTint);
				writer.writeName("wingTint");
				writer.writeInt(wingTint);
				
				writer.endObject();
			}
		}
		writer.endArray();
	}
	/**
	 * True when any of the five working colors differs from the constructor color it was copied
	 * from. save counts such styles, but it records only their console and wing tints.
	 */
	public boolean isModified() {
		return !Colors.isSameColor(wingTint, wingBase) || !Colors.isSameColor(consoleTint, consoleBase) || !Colors.isSameColor(squareTile, squareTint) || !Colors.isSameColor(lightTile, lightTint) || !Colors.isSameColor(wallTile, wallTint);
	}
	
	/**
	 * Reads the constructor's squareTint, not the working squareTile, so edits to working colors
	 * never change the result.
	 */
	public boolean isCustom() {
		return !squareTint.equals(Colors.BLACK);
	}
	public boolean isEnabled() {
		return enabledByDefault || AlmeRaGame.isPro;
	}
	/**
	 * Order matters. baseColor is set before glowColor, edgeColor and accentColor, because each of
	 * those starts from baseColor before being interpolated by 0.6 toward white, dark red or dark
	 * green. lineColor comes from white, not from consoleTint.
	 */
	public BoardStyle refreshTints() {
		highlightColor.set(consoleTint); Colors.scaleChannels(highlightColor, 1.0f);
		shadowColor.set(consoleTint); Colors.scaleChannels(shadowColor, 0.85f);
		lineColor.set(Colors.WHITE); Colors.scaleChannels(lineColor, 1.0f);
		darkColor.set(consoleTint); Colors.scaleChannels(darkColor, 0.45f);
		baseColor.set(consoleTint); Colors.scaleChannels(baseColor, 0.50f);
		
		glowColor.set(baseColor); Colors.interpolate(glowColor, Colors.WHITE, 0.6f);
		edgeColor.set(baseColor); Colors.interpolate(edgeColor, Colors.DARK_RED, 0.6f);
		accentColor.set(baseColor); Colors.interpolate(accentColor, Colors.DARK_GREEN, 0.6f);
		
		// wallColor is normalized before blending 0.65 toward white, and its alpha is then halved,
		// so an alpha of 1.0 ends as 0.5.
		wallColor.set(consoleTint); Colors.normalize(wallColor); Colors.interpolate(wallColor, Colors.WHITE, 0.65f);
		wallColor.a *= 0.5f;
		
		return current;
	}
	
	public AnimationSpec scoreSprite(boolean glow) { return ImageAsset.TILE_SCORE.animation; }
	public AnimationSpec letterSprite(boolean glow) { return ImageAsset.TILE_LETTER.animation; }
	/**
	 * Hidden takes precedence. A square that is both hidden and glowing gets TILE_WHITE_HIDDEN.
	 */
	public AnimationSpec squareSprite(boolean glowing, boolean hidden) {
		ImageAsset asset;
		if (hidden) {
			asset = ImageAsset.TILE_WHITE_HIDDEN;
		} else if (glowing) {
			asset = ImageAsset.TILE_WHITE_LIT;
		} else {
			asset = ImageAsset.TILE_WHITE;
		}
		return asset.animation;
	}
	
	/**
	 * Fills the renderer for one square. First the base image comes from the cell type, then the
	 * style may swap images, set baseFrame and alpha, and tint the sprite. Styles without a case
	 * keep a white sprite.
	 */
	public void drawSquare(SquareRender renderer) {
		Square square = renderer.owner;
		CellType cellType = square.type;
		
		Point position = square.position;
		int centerX = Board.columns / 2, centerY = Board.rows / 2;
		// Reset on every call, so a style that returns early never inherits sprite or alpha values
		// left on this renderer by an earlier square.
		renderer.sprite.set(1.0f, 1.0f, 1.0f, 1.0f);
		renderer.alpha = 0.0f;
		
		switch (cellType) {
		case WALL:         renderer.baseImage = ImageAsset.SQUARE_WALL.animation;         break;
		case BLANK:        renderer.baseImage = ImageAsset.SQUARE_BLANK.animation;        break;
		case START:        renderer.baseImage = ImageAsset.SQUARE_START.animation;        break;
		case DOUBLE_LETTER: renderer.baseImage = ImageAsset.SQUARE_DOUBLE_LETTER.animation; break;
		case TRIPLE_LETTER: renderer.baseImage = ImageAsset.SQUARE_TRIPLE_LETTER.animation; break;
		case DOUBLE_WORD:  renderer.baseImage = ImageAsset.SQUARE_DOUBLE_WORD.animation;  break;
		case TRIPLE_WORD:  renderer.baseImage = ImageAsset.SQUARE_TRIPLE_WORD.animation;  break;
		// An unknown type is reported but not fatal. baseImage keeps whatever it held before, and
		// the style logic below still runs.
		default: Helpers.reportError("Unknown square type encountered: " + cellType);
		}
		
		renderer.overlayImage = null;
		// The frame index equals the style's ordinal, so each style shows its own frame of the
		// shared square animations. Patterned styles reset baseFrame to 0 for their special
		// images.
		renderer.baseFrame = renderer.overlayFrame = ordinal();
		
		switch (this) {
		case DOTTY: {
			if (cellType != CellType.BLANK && cellType != CellType.WALL) { return; }
			// Lightening falls off linearly from 0.2 at the board centre to 0 at the distance of
			// corner (0,0). With a centre of (7,7), square (7,7) gets 0.2, and a square about half
			// that distance away gets about 0.1.
			float amount = 0.2f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY)));
			renderer.sprite.set(wallTile);
			// Each channel moves the fraction amount toward 1. Red 0.4 with amount 0.2 becomes 0.4
			// + 0.6 * 0.2 = 0.52.
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		case GEOMETRIC: {
			if (cellType != CellType.BLANK && cellType != CellType.START && cellType != CellType.WALL) { return; }
			// The start marker moves to the overlay and a blank goes underneath, so the mark is
			// drawn over the tinted blank like its neighbours.
			if (cellType == CellType.START) { renderer.overlayImage = renderer.baseImage; renderer.baseImage = ImageAsset.SQUARE_BLANK.animation; }
			float amount = 0.15f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY)));
			renderer.sprite.set(wallTile);
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		case INCOGNITO: {
			if (cellType != CellType.BLANK && cellType != CellType.START && cellType != CellType.WALL) { return; }
			if (cellType == CellType.START) { renderer.overlayImage = renderer.baseImage; renderer.baseImage = ImageAsset.SQUARE_BLANK.animation; }
			if (cellType != CellType.WALL) {
				// The checks run in order and a later match overwrites an earlier one. A fill
				// match beats an edge match, and the four squares two cells from the centre on an
				// axis get the corner image over both. Each image comes with alpha 0, 90, 180 or
				// 270.
				if (position.x == position.y + 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 270.0f; }
				if (position.x == position.y - 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 90.0f; }
				if (position.x == (Board.rows - position.y) - 3) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 0.0f; }
				if (position.x == (Board.rows - position.y) + 1) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 180.0f; }
				if (MathUtils.isInRange(position.x, position.y - 1, position.y + 1)) { renderer.baseImage = ImageAsset.SQUARE_BLANK_FILL.animation; renderer.alpha = 0.0f; }
				if (MathUtils.isInRange(position.x, Board.rows - position.y - 2, Board.rows - position.y)) { renderer.baseImage = ImageAsset.SQUARE_BLANK_FILL.animation; renderer.alpha = 0.0f; }
				if (position.x == centerX && position.y == centerY + 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 180.0f; }
				if (position.x == centerX && position.y == centerY - 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 0.0f; }
				if (position.x == centerX - 2 && position.y == centerY) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 90.0f; }
				if (position.x == centerX + 2 && position.y == centerY) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 270.0f; }
				// Only the plain blank is indexed by style ordinal. Edge, fill and corner images
				// always use frame 0.
				if (renderer.baseImage != ImageAsset.SQUARE_BLANK.animation) { renderer.baseFrame = 0; }
			}
			float amount = 0.3f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY)));
			renderer.sprite.set(wallTile);
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		case LOWGLOW: {
			if (cellType != CellType.BLANK && cellType != CellType.WALL) { return; }
			// Checkerboard. Squares where x + y is odd, and every wall, get up to 0.3 lightening
			// by distance. Blanks where x + y is even get 0 and show the plain wallTile.
			float amount = (((position.x + position.y) % 2 != 0) || (cellType == CellType.WALL)) ? (0.3f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY)))) : 0.0f;
			renderer.sprite.set(wallTile);
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		case SHADY: {
			// The start square gets amount 1, which turns every channel fully white.
			float amount = 1.0f;
			if (cellType != CellType.START) {
				// Other cells range from 0.6 at the centre down to 0.2 at the corner distance. An
				// odd x + y halves that, so an odd-parity square beside the centre gets about 0.3.
				amount = 0.4f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY))) + 0.2f;
				if ((position.x + position.y) % 2 == 1) { amount *= 0.5f; }
			}
			renderer.sprite.set(wallTile);
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		case SUBDUED:
			// Only blanks are tinted, with wallTile and no distance lightening. Every other cell
			// keeps the white sprite.
			if (cellType == CellType.BLANK) { renderer.sprite.set(wallTile); }
			return;
		case VIBRANT: {
			// Same diagonal edge, fill and corner pattern as INCOGNITO, but only for BLANK cells,
			// with no start-marker swap and a stronger 0.35 falloff.
			if (cellType != CellType.BLANK) { return; }
			if (position.x == position.y + 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 270.0f; }
			if (position.x == position.y - 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 90.0f; }
			if (position.x == (Board.rows - position.y) - 3) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 0.0f; }
			if (position.x == (Board.rows - position.y) + 1) { renderer.baseImage = ImageAsset.SQUARE_BLANK_EDGE.animation; renderer.alpha = 180.0f; }
			if (MathUtils.isInRange(position.x, position.y - 1, position.y + 1)) { renderer.baseImage = ImageAsset.SQUARE_BLANK_FILL.animation; renderer.alpha = 0.0f; }
			if (MathUtils.isInRange(position.x, Board.rows - position.y - 2, Board.rows - position.y)) { renderer.baseImage = ImageAsset.SQUARE_BLANK_FILL.animation; renderer.alpha = 0.0f; }
			if (position.x == centerX && position.y == centerY + 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 180.0f; }
			if (position.x == centerX && position.y == centerY - 2) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 0.0f; }
			if (position.x == centerX - 2 && position.y == centerY) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 90.0f; }
			if (position.x == centerX + 2 && position.y == centerY) { renderer.baseImage = ImageAsset.SQUARE_BLANK_CORNER.animation; renderer.alpha = 270.0f; }
			if (renderer.baseImage != ImageAsset.SQUARE_BLANK.animation) { renderer.baseFrame = 0; }
			
			float amount = 0.35f * (1.0f - (MathUtils.hypot(position.x - centerX, position.y - centerY) / MathUtils.hypot(centerX, centerY)));
			renderer.sprite.set(wallTile);
			renderer.sprite.r += (1.0f - renderer.sprite.r) * amount;
			renderer.sprite.g += (1.0f - renderer.sprite.g) * amount;
			renderer.sprite.b += (1.0f - renderer.sprite.b) * amount;
			return;
		}
		// AQUA, BLING, BLOTTY, DEMIDARK and XRAY fall here and keep the white sprite, the
		// cell-type image and the ordinal frame.
		default:
			return;
		}
	}
}
