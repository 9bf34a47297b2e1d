/*
 * Runs the colour-editing panel of the style editor. drawPanel can first copy four paints of
 * BoardStyle.current, then lays the panel out on the board's vertical centre and has ColourPreview
 * build the mode button and sliders, so the panel bounds must be set before that step. tick cycles
 * the edited component when the button is tapped, then hands touch input to HsvSlider.
 * restoreTints writes the copies back; redrawAll releases the panel, button and slider frames.
 */
package ui.colour.picker;

import app.board.style.Board;
import app.board.style.BoardStyle;
import app.board.style.Square;
import app.graphics.PanelBuilder;
import com.badlogic.gdx.graphics.Color;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.graphics.SpriteLayer;
import app.screen.styleeditor.StyleEditorScreen;
import app.sound.SoundEffect;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.graphics.Tween;

public class ColourPanel {
	public static final Color panelPaint;
	public static final Rectangle panelBounds = new Rectangle();
	/**
	 * Copies of the style's paints taken when the panel opens; restoreTints puts them back.
	 */
	public static final Color savedLightTile = new Color(Colors.WHITE);
	public static final Color savedSquareTile = new Color(Colors.WHITE);
	public static final Color savedConsoleTint = new Color(Colors.WHITE);
	public static final Color savedWingTint = new Color(Colors.WHITE);

	static {
		panelPaint = Colors.whiteCopy();
		Colors.scaleChannels(panelPaint, 0.85f);
	}

	public static void drawPanel(boolean fromDefaults) {
		// Copies are taken only when fromDefaults is true; a call with false keeps the earlier
		// copies, so restoreTints still returns to those.
		if (fromDefaults) {
			savedLightTile.set(BoardStyle.current.lightTile);
			savedSquareTile.set(BoardStyle.current.squareTile);
			savedConsoleTint.set(BoardStyle.current.consoleTint);
			savedWingTint.set(BoardStyle.current.wingTint);
		}
		// The height of 10 is provisional: once the panel is built it is replaced by the built
		// sprite's height.
		panelBounds.setCentredBounds(0, Board.boardRect.centreY, Square.getUnitSize() * 14, 10);
		PanelBuilder.build(ImageAsset.STYLE_PANEL.animation, panelPaint, panelBounds.width, SpriteLayer.STYLE_PANEL, 0, panelBounds.centreY, 300);
		panelBounds.setSize(panelBounds.width, SpriteLayer.STYLE_PANEL.getSprite(1).getHeight());
		ColourPreview.drawButton();
	}

	public static void tick() {
		// The position-animation check ignores taps while the press tween below is still running.
		if (ColourPreview.styleComponent.isTapped() && !ColourPreview.styleComponent.isPositionAnimating()) {
			// A tap right of the button's x steps mode forward and a tap left of it steps back,
			// with the result wrapped by modeCount.
			ColourPreview.mode = MathUtils.wrapIndex(ColourPreview.mode + (GestureTracker.touchX > ColourPreview.styleComponent.x ? 1 : -1), ColourPreview.modeCount);
			ColourPreview.updateSliders();
			SoundEffect.CLICK.playAt(0.3f, 0);
			ColourPreview.styleComponent.tweenY(ColourPreview.styleComponent.y - MathUtils.scaleM(6), 0.1f, Tween.Easing.IN_OUT_QUAD, 2, true);
		}

		HsvSlider.handleInput();
	}

	/**
	 * Puts back the paints copied by the last drawPanel(true) and resets the editor tools.
	 */
	public static void restoreTints() {
		BoardStyle.current.lightTile.set(savedLightTile);
		BoardStyle.current.squareTile.set(savedSquareTile);
		BoardStyle.current.consoleTint.set(savedConsoleTint);
		BoardStyle.current.wingTint.set(savedWingTint);
		// Tints are refreshed only after all four paints are restored, so the derived tints see
		// the full set.
		BoardStyle.current.refreshTints();
		StyleEditorScreen.resetTools();
	}

	public static void redrawAll() {
		SpriteLayer.STYLE_PANEL.getFirstSprite().release();
		ColourPreview.styleComponent.release();
		HsvSlider.refreshFrames();
	}
}
