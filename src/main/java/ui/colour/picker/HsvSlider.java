/*
 * Drives three sliders whose values, in index order, become the hue, saturation and value written
 * into ColourPreview.currentPaint. ColourPreview.updateSliders sets each slider's rectangles and
 * sprite nodes; handleInput then moves a cursor with the touch, rebuilds the paint from all three
 * values, refreshes the style tints and redraws every slider. getValue reads the cursor's place on
 * the track while the frame is active, otherwise the paint's stored HSV component. redraw
 * recolours each bar from the other sliders' values.
 */
package ui.colour.picker;

import app.board.style.BoardStyle;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.screen.styleeditor.StyleEditorScreen;
import app.sound.SoundEffect;
import app.touch.GestureTracker;
import app.util.MathUtils;

public class HsvSlider {
	public static HsvSlider[] sliders = {new HsvSlider(0), new HsvSlider(1), new HsvSlider(2)};

	public final int index;

	public final Rectangle trackBounds = new Rectangle();
	public final Rectangle cursorBounds = new Rectangle();
	public final Rectangle barBounds = new Rectangle();

	public final SceneNode frame;
	public final SceneNode bar;
	public final SceneNode cursor;
	public final SceneNode darkener;

	public boolean dragging = false;

	public HsvSlider(int index) {
		this.index = index;

		bar = SpriteLayer.STYLE_BAR.getSprite(index);
		cursor = SpriteLayer.STYLE_CURSOR.getSprite(index);
		// The value slider has no darkener, and redraw never touches one for it.
		darkener = (index == 2) ? null : SpriteLayer.STYLE_BAR_DARKENER.getSprite(index);
		frame = SpriteLayer.STYLE_FRAME.getSprite(index);
	}

	public static void handleInput() {
		for (int i = 0; i < 3; i++) {
			final HsvSlider slider = sliders[i];
			boolean wasDragging = slider.dragging;
			// A drag carries on while it was already dragging and GestureTracker.pressed is false;
			// otherwise it starts only if barBounds report visibleAt and no slider has dragging
			// set, itself included, and an inactive frame never drags.
			slider.dragging = slider.frame.active && (wasDragging && !GestureTracker.pressed ||
					slider.barBounds.isVisibleAt() && !isAnySliderDragging());

			if (!slider.dragging) {
				continue;
			}

			if (!wasDragging) {
				// The click plays only on the first step of a drag.
				SoundEffect.CLICK.play();
			}

			// The raw touch x is set first so getPercent can read it.
			slider.cursor.setX(GestureTracker.touchX);

			// In mode 1 the third component cannot go below 25%
			int percent = slider.getPercent();
			// Example: touching at 10% of the track in mode 1 gives 25%.
			if (slider.index == 2 && ColourPreview.mode == 1 && percent < 25) {
				percent = 25;
			}

			// Snaps the cursor to a whole percent: 37% of a track from 0, 200 wide, lands at 74.
			slider.cursor.setX(slider.trackBounds.left + slider.trackBounds.width * percent / 100f);
			if (slider.frame.active) {
				// Hue is scaled to degrees: a value of 0.5 gives 180.
				ColourPreview.currentPaint().fromHsv(sliders[0].getValue() * 360, sliders[1].getValue(), sliders[2].getValue());
				BoardStyle.current.refreshTints();
				for (int j = 0; j < 3; j++) {
					sliders[j].redraw();
				}
			}

			StyleEditorScreen.resetTools();
		}
	}

	private static boolean isAnySliderDragging() {
		for (int i = 0; i < 3; i++) {
			if (sliders[i].dragging) {
				return true;
			}
		}
		return false;
	}

	public final float getValue() {
		if (frame.active) {
			// The fraction of the track left of the cursor, clamped: track from -100, 200 wide,
			// cursor at 50 gives 0.75.
			return MathUtils.clampNonNegative((cursor.x - trackBounds.left) / trackBounds.width, 1);
		}
		else {
			// Rounded to two decimals, so 0.456 gives 0.46.
			return Math.round(Colors.getHsvComponent(ColourPreview.currentPaint(), index) * 100) / 100f;
		}
	}

	public final int getPercent() {
		// A whole percent from 0 to 100.
		return MathUtils.clampIndex(Math.round(getValue() * 100), 101);
	}

	public static void refreshFrames() {
		for (int i = 0; i < 3; i++) {
			sliders[i].refresh();
		}
	}

	public final void refresh() {
		frame.release();
	}

	public void redraw() {
		if (!frame.active) {
			return;
		}

		switch (index) {
			case 0:
				// The hue bar's alpha follows saturation, and the darkener's opacity is 1 minus
				// value: value 0.25 gives 0.75.
				bar.setAlpha(sliders[1].getValue());
				darkener.setAlpha(1 - sliders[2].getValue());
				break;
			case 1:
				bar.setAnimation(ImageAsset.STYLE_WHITE_TO_TRANSPARENT.animation, 0, false);
				// Tinted with the current hue at full saturation and value.
				bar.setHsv(sliders[0].getValue() * 360, 1, 1);
				darkener.setAlpha(1 - sliders[2].getValue());
				break;
			case 2:
				bar.setAnimation(ImageAsset.STYLE_BLACK_TO_WHITE.animation, 0, false);
				// Tinted with the current hue and saturation.
				bar.setHsv(sliders[0].getValue() * 360, sliders[1].getValue(), 1);
				break;
		}

		// The cursor label shows the percent.
		cursor.getMesh().setNumber(MathUtils.clampIndex(Math.round(getValue() * 100), 101));

		// Place the bar's label at the end away from the cursor
		if (getValue() < 0.5f) {
			frame.getMesh().setPosition(16, cursorBounds.right, cursorBounds.top + MathUtils.scaleM(25));
		}
		else {
			frame.getMesh().setPosition(8, cursorBounds.left, cursorBounds.top + MathUtils.scaleM(25));
		}
		frame.getMesh().refresh();
	}
}
