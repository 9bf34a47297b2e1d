/*
 * Axis-aligned box in a y-up space that keeps centre, edges and size consistent: each setter
 * derives the remaining fields from what it is given. Every mutator sets dirty, which nothing here
 * clears. The is... queries combine one flag of the static GestureTracker state with an inclusive
 * containment test on the current touch point or the gesture's filtered start point, so they
 * reflect whatever the tracker last recorded.
 */
package app.graphics;

import app.touch.GestureTracker;

public class Rectangle {
	public boolean dirty;
	public float width;
	public float height;
	public float centreX;
	public float centreY;
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Rectangle() {
		reset();
	}

	/**
	 * x is the horizontal centre and y the bottom edge: setBounds(10, 0, 4, 2) gives left 8, right
	 * 12, bottom 0, top 2.
	 */
	public Rectangle setBounds(float x, float y, float width, float height) {
		setCentredBounds(x, y + height * 0.5f, width, height);
		return this;
	}

	public Rectangle copyFrom(Rectangle other) {
		setCentredBounds(other.centreX, other.centreY, other.width, other.height);
		return this;
	}

	public Rectangle copyScaled(Rectangle other, float scaleX, float scaleY) {
		setCentredBounds(other.centreX, other.centreY, other.width * scaleX, other.height * scaleY);
		return this;
	}

	/**
	 * Edges are inclusive and top lies above bottom, so a point exactly on the border counts as
	 * inside.
	 */
	public boolean contains(float x, float y) {
		return x >= left && x <= right && y <= top && y >= bottom;
	}

	public Rectangle offsetX(float amtX) {
		left += amtX;
		right += amtX;
		centreX += amtX;
		dirty = true;
		return this;
	}

	public Rectangle offset(float amtX, float amtY) {
		left += amtX;
		right += amtX;
		centreX += amtX;
		top += amtY;
		bottom += amtY;
		centreY += amtY;
		dirty = true;
		return this;
	}

	public Rectangle offsetY(float amtY) {
		bottom += amtY;
		top += amtY;
		centreY += amtY;
		dirty = true;
		return this;
	}

	public Rectangle setCentredBounds(float x, float y, float width, float height) {
		this.width = width;
		this.height = height;
		centreX = x;
		centreY = y;
		left = centreX - this.width * 0.5f;
		right = left + this.width;
		top = centreY + this.height * 0.5f;
		bottom = top - this.height;
		dirty = true;
		return this;
	}

	/**
	 * x is taken as the horizontal centre and only y as the top edge.
	 */
	public Rectangle setTopLeftSize(float x, float y, float width, float height) {
		setCentredBounds(x, y - height * 0.5f, width, height);
		return this;
	}

	public Rectangle setLeftTopSize(float left, float top, float width, float height) {
		this.width = width;
		this.height = height;
		this.left = left;
		this.top = top;
		right = this.left + this.width;
		bottom = this.top - this.height;
		centreX = this.left + this.width * 0.5f;
		centreY = this.top - this.height * 0.5f;
		dirty = true;
		return this;
	}

	/**
	 * Resizes around the current centre, leaving centreX and centreY unchanged.
	 */
	public Rectangle setSize(float width, float height) {
		this.width = width;
		this.height = height;
		left = centreX - this.width * 0.5f;
		right = left + this.width;
		top = centreY + this.height * 0.5f;
		bottom = top - this.height;
		dirty = true;
		return this;
	}

	public Rectangle setBoundsCorner(float posX, float posY, float width, float height) {
		setCentredBounds(posX + width * 0.5f, posY + height * 0.5f, width, height);
		return this;
	}

	public boolean isHoverable() {
		return GestureTracker.zooming && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	/**
	 * True only when both the gesture's start point and the current touch point lie inside.
	 */
	public boolean isWithinClip() {
		return GestureTracker.swiping && contains(GestureTracker.startState.filteredX,
														 GestureTracker.startState.filteredY) && contains(
				GestureTracker.touchX, GestureTracker.touchY);
	}

	public boolean isInsideScreen() {
		return GestureTracker.flicking && contains(GestureTracker.startState.filteredX,
														  GestureTracker.startState.filteredY);
	}

	public boolean isInsideOverlay() {
		return GestureTracker.inertia && contains(GestureTracker.startState.filteredX,
														  GestureTracker.startState.filteredY);
	}

	public boolean isPressable() {
		return GestureTracker.rotatingLeft && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	public Rectangle scale(float scale) {
		setCentredBounds(centreX, centreY, width * scale, height * scale);
		return this;
	}

	public boolean isDraggable() {
		return GestureTracker.rotatingRight && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	public boolean isTapped() {
		return GestureTracker.pinching && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	public boolean isTouchStarted() {
		return GestureTracker.dragStarted && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	/**
	 * Scales the bottom-left corner along with the size, so the box scales about the origin rather
	 * than its centre: left 2, bottom 1, size 4x2 with scale 2 becomes left 4, bottom 2, size 8x4.
	 */
	public Rectangle scaleCorner(float scale) {
		setBoundsCorner(left * scale, bottom * scale, width * scale, height * scale);
		return this;
	}

	public boolean isVisibleAt() {
		return GestureTracker.startState.down && contains(GestureTracker.touchX,
																 GestureTracker.touchY);
	}

	/**
	 * Keeps left, right and top and moves only the bottom edge; a newBottom above top yields a
	 * negative height.
	 */
	public Rectangle setBottom(float newBottom) {
		float newLeft = left;
		float newRight = right;
		float newTop = top;
		float newWidth = newRight - newLeft;
		float newHeight = newTop - newBottom;
		setCentredBounds(newLeft + newWidth * 0.5f, newBottom + newHeight * 0.5f, newWidth,
								 newHeight);
		return this;
	}

	public boolean isClickable() {
		return GestureTracker.snapped && contains(GestureTracker.touchX, GestureTracker.touchY);
	}

	public boolean isLandscape() {
		return width >= height;
	}

	/**
	 * Restores a 1x1 box centred on the origin, with edges at plus and minus 0.5.
	 */
	public Rectangle reset() {
		setCentredBounds( 0, 0, 1, 1);
		return this;
	}
}
