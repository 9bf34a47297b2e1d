/*
 * Enumerates the game's image assets, each constant wrapping an AnimationSpec built from its atlas
 * name, frame count, frame rate and repeat flag. The static initializer walks the constants in
 * declaration order and gives each spec a firstFrameIndex equal to the running total of earlier
 * frame counts. It then allocates one Sprite per frame in the shared frames table, so that
 * AnimationSpec.frameAt and loadFrames index into slots that already exist. atlasScale is shared
 * state that loadFrames reads. The other static methods inspect the current PlayerContext or query
 * OpenGL.
 */
package app.graphics;

import app.util.Helpers;
import app.game.PlayerContext;
import app.board.style.BoardStyle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;

/**
 * <h1>ImageAsset</h1>
 *  Global image assets and the table of all their animation frames.
 *
 */
public enum ImageAsset {
        // (atlas name, frame count, frames per second, repeat)
        ORT_LOGO("C-ortLogo", 1, 1, true),
        /**
         * The character before the dash picks the anchor and rounding in AnimationSpec.loadFrames;
         * a leading '3' instead anchors frames right, centre and left in turn.
         */
        MENU_BACKGROUND("u-menuBackground", 1, 1, true),
        BOARD_WING("l-boardWing", 1, 1, true),
        BACKSPACE("C-backspace", 1, 1, true),
        BLOCK("c-block", 1, 1, true),
        BOARD_BORDER("c-border", 1, 1, true),
        BRACKET("C-bracket", 3, 1, true),
        CLOCK_FACE("c-clockFace", 1, 1, true),
        CLOCK_HAND("c-clockHand", 1, 1, true),
        CONTEST_BUTTON_DONE("B-contestButtonDone", 1, 1, true),
        CONTEST_BUTTON_EDIT("B-contestButtonEdit", 1, 1, true),
        CONTEST_BUTTON_HINT("B-contestButtonHint", 1, 1, true),
        CONTEST_BUTTON_NEXT("B-contestButtonNext", 1, 1, true),
        CONTEST_BUTTON_NO("B-contestButtonNo", 1, 1, true),
        CONTEST_BUTTON_PASS("B-contestButtonPass", 1, 1, true),
        CONTEST_BUTTON_PLAY("B-contestButtonPlay", 1, 1, true),
        CONTEST_BUTTON_PREVIOUS("B-contestButtonPrevious", 1, 1, true),
        CONTEST_BUTTON_RECALL("B-contestButtonRecall", 1, 1, true),
        CONTEST_BUTTON_RESET("B-contestButtonReset", 1, 1, true),
        CONTEST_BUTTON_SWAP("B-contestButtonSwap", 1, 1, true),
        CONTEST_BUTTON_YES("B-contestButtonYes", 1, 1, true),
        ESCAPE_BUTTON("C-escapeButton", 1, 1, true),
        FOOTER("D-footer", 1, 1, true),
        FOOTER_DISPLAY("3-footerDisplay", 3, 1, true),
        HEADER("T-header", 1, 1, true),
        HEADER_DISPLAY("3-headerDisplay", 3, 1, true),
        HOVERSCORE_BEAM("B-beam", 1, 1, true),
        HOVERSCORE_BUBBLE("c-hoverScore", 2, 1, true),
        HOVERSCORE_GLINT("c-hoverScoreGlint", 1, 1, true),
        HOVERSCORE_SHOCKWAVE("b-shockwave", 1, 1, true),
        HOVERSCORE_SPIKE("l-spike", 1, 1, true),
        HOVERSCORE_STAR("C-star", 1, 1, true),
        HOVERSCORE_STREAK("l-streak", 1, 1, true),
        LABEL_BLOCK("3-labelBlock", 2, 1, true),
        MENU_BUTTON_ON("C-menuButtonOn", 1, 1, true),
        MENU_BUTTON_OFF("C-menuButtonOff", 1, 1, true),
        MENU_BUTTON_SWITCH("C-menuSwitch", 2, 1, true),
        PLAYER_MARKER("L-playerMarker", 4, 1, true),
        RACK("D-rack", 1, 1, true),
        ROUND_BUTTON("c-roundButton", 1, 1, true),
        ROUND_BUTTON_FEEDBACK("c-feedback", 1, 1, true),
        /**
         * One frame per board style, so the table size and every later firstFrameIndex depend on
         * BoardStyle.styleCount.
         */
        SQUARE_BLANK("C-squareBlank", BoardStyle.styleCount, 1, true),
        SQUARE_BLANK_CORNER("C-squareBlankCorner", 1, 1, true),
        SQUARE_BLANK_EDGE("C-squareBlankEdge", 1, 1, true),
        SQUARE_BLANK_FILL("C-squareBlankFill", 1, 1, true),
        SQUARE_CURSOR_BAD("C-squareCursorBad", 1, 1, true),
        SQUARE_CURSOR_GOOD("C-squareCursorGood", 1, 1, true),
        SQUARE_DOUBLE_LETTER("C-squareDoubleLetter", BoardStyle.styleCount, 1, true),
        SQUARE_DOUBLE_WORD("C-squareDoubleWord", BoardStyle.styleCount, 1, true),
        SQUARE_HINT("c-squareHint", 1, 1, true),
        SQUARE_START("C-squareStart", BoardStyle.styleCount, 1, true),
        SQUARE_TRIPLE_LETTER("C-squareTripleLetter", BoardStyle.styleCount, 1, true),
        SQUARE_TRIPLE_WORD("C-squareTripleWord", BoardStyle.styleCount, 1, true),
        SQUARE_WALL("C-squareWall", BoardStyle.styleCount, 1, true),
        SPLASH("c-splash", 1, 1, true),
        STYLE_BLACK_TO_WHITE("c-styleBlackToWhite", 1, 1, true),
        STYLE_BUTTON("3-componentButton", 3, 1, true),
        STYLE_CURSOR("c-styleCursor", 1, 1, true),
        STYLE_HUE("c-styleHue", 1, 1, true),
        STYLE_PANEL("3-stylePanel", 2, 1, true),
        STYLE_WHITE_TO_TRANSPARENT("c-styleWhiteToTransparent", 1, 1, true),
        TILE_COUNT("C-tileCount", 1, 1, true),
        TILE_WHITE("C-tileWhite", 1, 1, true),
        TILE_WHITE_HIDDEN("C-tileWhiteHidden", 1, 1, true),
        TILE_WHITE_LIT("C-tileWhiteLit", 1, 1, true),
        TILE_SHADOW("C-tileShadow", 1, 1, true),
        TILE_LETTER("C-tileLetterBlack", 37, 1, true),
        TILE_SCORE("C-tileScoreBlack", 10, 1, true),
        WING_GRADIENT("T-wingGradient", 1, 1, true),
;

	public static final int[]            supportedWidths            = new int[] { 240, 320, 360, 480, 540, 600, 720, 800, 1024 };
	/**
	 * Read by AnimationSpec.loadFrames for every frame; as a static float it is 0 until assigned.
	 */
	public static       float            atlasScale;
	public final        AnimationSpec    animation;
	/**
	 * Holds the frames of all assets back to back in constant order; inserting, removing or
	 * resizing a constant moves the slots of every later asset.
	 */
	public static final Sprite[] frames;

    private ImageAsset(
            final String fileName,
            final int frameCount,
            final int fps,
            final boolean repeat) {
        // Only builds the spec; firstFrameIndex is filled in by the static block, which runs after
        // all enum constants have been constructed.
        this.animation = new AnimationSpec(fileName, frameCount, fps, repeat);
    }

    static {
        ImageAsset[] anims = ImageAsset.values();
		int frameCount = 0;

		// Running total: ORT_LOGO starts at 0, the next five single-frame assets at 1 to 5,
		// BRACKET at 6, and CLOCK_FACE at 9 after BRACKET's three frames.
		for(ImageAsset anim : anims) {
			anim.animation.firstFrameIndex = frameCount;
			frameCount += anim.animation.frameCount;
		}
		frames = new Sprite[frameCount];

		for(int i = 0; i < frames.length; ++i) {
			// Each Sprite is created with its own table index; loadFrames later sets its region
			// and bounds.
			frames[i] = new Sprite(i);
		}
	}

    /**
     * Readiness is judged only by whether the current PlayerContext has a background set.
     */
    public static boolean isInitialized() {
        PlayerContext context = PlayerContext.current();
        return (null != context.background);
    }
    public static void releaseTextures() {
        PlayerContext context = PlayerContext.current();

		// Runs only while an overlay exists. The logo's first frame is cleared before the overlay
		// is disposed. The overlay is then nulled, so a repeated call does nothing.
		if(null != context.overlay) {
			Sprite frame = ORT_LOGO.animation.frameAt(0);

			frame.region = null;
			frame.bounds.reset();
			frame.offsetBounds.reset();
			context.overlay.dispose();
			context.overlay = null;
		}
	}

    public static int getMaxTextureSize() {
        IntBuffer intBuffer = BufferUtils.newIntBuffer(16);

        // 3379 is GL_MAX_TEXTURE_SIZE
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, intBuffer);
        int maxSize = intBuffer.get(0);

        // A reported size of 0 is replaced by 1024 before the check, so it passes; any other value
        // under 1024, such as 512, is reported through Helpers.reportError.
        if(0 == maxSize) {
            maxSize = 1024;
        }

        if(maxSize < 1024) {
            Helpers.reportError("Sorry, your graphics adaptor doesn't support the minimum texture size required by this game (1024 pixels).");
        }

        return maxSize;
    }
}
