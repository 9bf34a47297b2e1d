/*
 * Tracks which style paint is being edited and lays out the controls that edit it. drawButton
 * places the mode button under the top edge of ColourPanel.panelBounds, so drawPanel must set
 * those bounds first, and it ends by calling updateSliders. currentPaint maps mode to the Color
 * that slider drags write into. updateSliders relabels the button and, for each of the three
 * sliders, reads its value, recomputes its rectangles from the panel bounds and restarts and
 * parents its sprite nodes.
 */
package ui.colour.picker;

import app.board.style.BoardStyle;
import app.util.Helpers;
import app.graphics.PanelBuilder;
import com.badlogic.gdx.graphics.Color;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;

public class ColourPreview {
	public static final SceneNode styleComponent;
	public static final int modeCount;
	/**
	 * Index of the edited paint: 0 is wingTint and 1 is consoleTint.
	 */
	public static int mode = 0;

	static {
		styleComponent = SpriteLayer.STYLE_COMPONENT.getSprite(0);

		// Matches the two cases in currentPaint.
		modeCount = 2;
	}

	public static void drawButton() {
		// The button frame's height is used twice: it narrows the button to panel width minus that
		// height and drops it by the same amount below the panel top.
		float dim = ImageAsset.STYLE_BUTTON.animation.frameAt(0).bounds.height;
		PanelBuilder.build(ImageAsset.STYLE_BUTTON.animation, Colors.WHITE, ColourPanel.panelBounds.width - dim, SpriteLayer.STYLE_COMPONENT, 0, ColourPanel.panelBounds.top - dim, 800);
		styleComponent.createMeshes(1, 100);
		final Label m = styleComponent.getMesh();
		m.setHasBorder(true);
		m.setHasShadow(true);
		m.setAlignedPosition(1, MathUtils.scaleM(2), 0);
		m.tint.set(Colors.BLACK);
		// Also sets the label's text.
		ColourPreview.updateSliders();
	}

	public static Color currentPaint() {
		switch (mode) {
			case 0:
				return BoardStyle.current.wingTint;
			case 1:
				return BoardStyle.current.consoleTint;
			// Any mode other than 0 or 1 reports an error and yields null.
			default:
				Helpers.reportError("Invalid style component.");
				return null;
		}
	}

	public static void updateSliders() {
		styleComponent.getMesh().setText(Translations.translate(MessageKey.STYLE_COMPONENT_X, mode));

		// Frames are released before each value is read, so getValue takes it from the paint's HSV
		// and not from a cursor left by the last layout.
		HsvSlider.refreshFrames();
		for (int i = 0; i < 3; i++) {
			final HsvSlider slider = HsvSlider.sliders[i];
			slider.refresh();
			final float value = slider.getValue();

			// trackBounds
			float w = ColourPanel.panelBounds.width * 0.9f;
			float adj = MathUtils.scaleM(140);
			// Sliders stack downward by adj: index 0 sits adj above index 1, which is scaleM(75)
			// below the panel centre, and index 2 sits adj below it.
			float y = ColourPanel.panelBounds.centreY - adj * (slider.index - 1) - MathUtils.scaleM(75);
			// Track height is 3% of its width: a 450-wide track is 13.5 high.
			slider.trackBounds.setCentredBounds(0, y, w, 15f * w / 500);
			// The cursor box is the track grown by scaleM(10) in each dimension; the bar box built
			// from it is the touch area handleInput tests.
			slider.cursorBounds.setCentredBounds(0, slider.trackBounds.centreY, slider.trackBounds.width + MathUtils.scaleM(10), slider.trackBounds.height + MathUtils.scaleM(10));
			slider.barBounds.copyFrom(slider.cursorBounds);
			slider.barBounds.setSize(ColourPanel.panelBounds.width, slider.cursorBounds.height * 3);

			slider.bar.start(0, 0, 301, ImageAsset.STYLE_HUE.animation);
			slider.bar.setBounds(slider.trackBounds);
			slider.bar.setRotation((slider.index == 1) ? 180 : 0);

			slider.frame.start(slider.trackBounds.centreX, slider.trackBounds.centreY, 300, ImageAsset.BLOCK.animation);
			slider.frame.setBounds(slider.cursorBounds);
			slider.frame.createMeshes(1, 100);
			final Label m = slider.frame.getMesh();
			m.scaleX = 0.75f;
			m.tint.set(Colors.BLACK);
			m.tint.a = 0.4f;
			m.setText(Translations.translate(MessageKey.STYLE_COLOUR_BAR_X, slider.index));

			// Cursor x is placed by value: a track from -100, 200 wide, with value 0.5, puts it at
			// 0.
			slider.cursor.start(slider.trackBounds.left + slider.trackBounds.width * value, slider.trackBounds.centreY, 800, ImageAsset.STYLE_CURSOR.animation);
			slider.cursor.createMeshes(1, 4);
			final Label m2 = slider.cursor.getMesh();
			m2.setStyleIndex(1);
			m2.setAlignedPosition(1, 0, MathUtils.scaleM(54));
			m2.scaleX = 0.75f;
			m2.tint.set(Colors.BLACK);
			m2.tint.a = 0.6f;

			slider.frame.addChild(slider.bar);
			slider.frame.addChild(slider.cursor);

			// Only sliders 0 and 1 have a darkener; slider 2's is null.
			if (slider.index < 2) {
				slider.darkener.start(0, 0, 302, ImageAsset.BLOCK.animation);
				slider.darkener.setBounds(slider.trackBounds);
				slider.darkener.setColorValue(Colors.BLACK);
				slider.frame.addChild(slider.darkener);
			}

			// Any drag in progress ends with the relayout.
			slider.dragging = false;
			slider.redraw();
		}
	}
}
