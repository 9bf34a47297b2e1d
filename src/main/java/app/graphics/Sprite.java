/*
 * Draws an atlas region through a libGDX SpriteBatch at a point plus the offset held in
 * offsetBounds, picking the batch.draw overload that fits the given scale and angle.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Sprite {
	public final Rectangle bounds = new Rectangle();
	public final Rectangle offsetBounds = new Rectangle();
	public com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region;

	public Sprite(int i) {}

	public void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float angle,
					 Color color) {
		// Sets the batch tint and its packed form
		batch.setColor(color);
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion frame = region;
		float drawX;
		float rotRefX;
		float rotRefY;
		float drawRefX;
		float drawRefY;
		float drawWidth;
		float drawHeight;
		// Without scale or rotation the plain overload suffices; otherwise the origin is set to
		// minus the offset, so the rotation pivots on (x, y) itself.
		if (scaleX == 1.0f && scaleY == 1.0f) {
			if (angle == 0.0f) {
				batch.draw(frame, x + offsetBounds.left, y + offsetBounds.bottom, offsetBounds.width,
						offsetBounds.height);
				return;
			}
			drawX = x + offsetBounds.left;
			float drawY = y + offsetBounds.bottom;
			rotRefX = -offsetBounds.left;
			rotRefY = -offsetBounds.bottom;
			drawRefX = offsetBounds.width;
			drawRefY = offsetBounds.height;
			drawWidth = 1.0F;
			drawHeight = 1.0F;
			batch.draw(frame, drawX, drawY, rotRefX, rotRefY, drawRefX, drawRefY, drawWidth,
					drawHeight, angle);
		} else if (angle == 0.0f) {
			batch.draw(frame, x + scaleX * offsetBounds.left,
					y + scaleY * offsetBounds.bottom, scaleX * offsetBounds.width,
					scaleY * offsetBounds.height);
		} else {
			// Width and height are already multiplied by the scale here, so the batch gets scale
			// 1; the origin is the negated scaled offset, again pivoting on (x, y).
			rotRefX = scaleX * offsetBounds.left;
			drawX = offsetBounds.bottom * scaleY;
			drawRefX = (-scaleX) * offsetBounds.left;
			drawRefY = (-scaleY) * offsetBounds.bottom;
			drawWidth = offsetBounds.width * scaleX;
			drawHeight = offsetBounds.height * scaleY;
			batch.draw(frame, x + rotRefX, y + drawX, drawRefX, drawRefY, drawWidth, drawHeight,
					1.0f, 1.0f, angle);
		}
	}

	/**
	 * Clears the region and returns both boxes to the 1x1 default.
	 */
	public void reset() {
		region = null;
		bounds.reset();
		offsetBounds.reset();
	}

	public enum Anchor {BOTTOM_LEFT, BOTTOM_CENTRE, TOP_CENTRE, TOP_LEFT, CENTRE_LEFT, CENTRE_RIGHT, CENTRE}
}
