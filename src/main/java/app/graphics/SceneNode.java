package app.graphics;

import game.activity.ActivityEntry;
import game.activity.ActivityType;
import app.game.board.Tile;
import app.game.board.TileBag;
import com.badlogic.gdx.graphics.Color;
import app.touch.GestureTracker;
import app.util.Helpers;
import app.util.MathUtils;
import app.util.Typography;

// Node in the sprite scene graph. Can contain a drawable animated or not via `animation`
public class SceneNode {
	public final int layerId;
	public boolean active, updated, alphable, tintable, rotatable, movable, resizable, looping;

	public int frameIndex, pendingFrame, depth;
	public float x, y, startTime, lastTick, scaleY, scaleX, rotation, widthScale, heightScale;
	public SceneNode prev, next, parent;
	public final Rectangle bounds=new Rectangle(), boundsCache = new Rectangle();
	public AnimationSpec animation;
	public Label[] meshes;
	public final Tween colorTrack = new Tween(4),
		sizeTrack = new Tween(2),
		rotationTrack=new Tween(1),
		positionTrack = new Tween(2);
	public final Color colorValue = new Color(Colors.WHITE);
	public final SceneNode[] childNodes = new SceneNode[4];
	public float animTime;


	public SceneNode(int layerId) {
		this.layerId = layerId;
		reset();
	}


	// Wake a sleeping node: its tracks resume where they paused
	public SceneNode wake() {
		// Only a sleeping node does any work here. Each running track is delayed by the time spent
		// asleep, so it resumes where it paused instead of jumping ahead.
		if (!updated) {
			// lastTick holds the pauseTime recorded by sleep(). For example, asleep at 10.0 and
			// woken at 12.5 gives elapsed 2.5.
			float elapsed = (float) Typography.pauseTime - lastTick;

			if (positionTrack.running) {
				positionTrack.addDelay(elapsed);
			}

			if (rotationTrack.running) {
				rotationTrack.addDelay(elapsed);
			}

			if (sizeTrack.running) {
				sizeTrack.addDelay(elapsed);
			}

			if (colorTrack.running) {
				colorTrack.addDelay(elapsed);
			}

			// Shifting the animation base forward by the sleep time keeps the same frame showing
			// on wake.
			if (animation != null) {
				animTime += elapsed;
			}

			// sleep(false) parked the visible frame here and set frameIndex to -1. sleep(true)
			// leaves -1, which keeps frameIndex as it is.
			if (pendingFrame != -1) {
				frameIndex = pendingFrame;
			}

			updated = true;
			lastTick = 0;
			// Update any children too
			for (int i=0; i<4; ++i) {
				if (childNodes[i] != null) {
					childNodes[i].wake();
				} else {
					break;
				}
			}
		}
		return this;
	}


	// Return the current sprite
	public Sprite currentFrame() {
		return animation.frameAt(frameIndex);
	}


	// Set sprite coordinates
	public SceneNode setPosition(float xPosition, float yPosition) {
		// Movable children follow the parent
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].movable) {
					childNodes[i].translateBy(xPosition - x, yPosition - y);
				}
			} else {
				break;
			}
		}

		x = xPosition;
		y = yPosition;
		return this;
	}


	// Start a parametric (space/time) animation for a sprite
	public SceneNode tweenPosition(float xDest, float yDest, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		// Make sure animation needs to occur
		if (duration == 0 || (x == xDest && y == yDest)) {
			positionTrack.running = false;
			setPosition(xDest, yDest);
		}
		else {
			positionTrack.setRange(0, x, xDest);
			positionTrack.setRange(1, y, yDest);
			positionTrack.start(easing, repeats, shuttle, duration);
		}

		return this;
	}


	// Start a parametric (space/time) animation for a sprite
	public SceneNode tweenColor(Color destColor, float duration) {
		// Make sure animation needs to occur
		if (duration == 0 || colorValue.equals(destColor)) {
			colorTrack.running = false;
			setColorValue(destColor);
		}
		else {
			colorTrack.startWithValues(Tween.Easing.LINEAR, 1, false, duration,
				colorValue.r,   destColor.r,
				colorValue.g, destColor.g,
				colorValue.b,  destColor.b,
				colorValue.a, destColor.a);
		}

		return this;
	}


	// Animate from the current color alpha channel to the given value
	public SceneNode tweenColor(float alpha, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		// Make sure animation needs to occur
		if (duration == 0 || colorValue.a == alpha) {
			colorTrack.running = false;
			setAlpha(alpha);
		}
		else {
			// Red, green and blue run from their current values to themselves, so only alpha
			// changes.
			colorTrack.setRange(0, colorValue.r, colorValue.r);
			colorTrack.setRange(1, colorValue.g, colorValue.g);
			colorTrack.setRange(2, colorValue.b, colorValue.b);
			colorTrack.setRange(3, colorValue.a, alpha);
			colorTrack.start(easing, repeats, shuttle, duration);
		}

		return this;
	}


	// Animate the sprite vertically, keeping the current x
	public SceneNode tweenY(float yDest, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		tweenPosition(x, yDest, duration, easing, repeats, shuttle);
		return this;
	}


	// Center sprite on the given point
	public SceneNode centerOn(float xPosition, float yPosition) {
		// Moves the node so the scaled centre of the frame lands on the point. This goes through
		// translateBy, so a running position tween is not adjusted.
		return translateBy(xPosition - (x + widthScale * currentFrame().offsetBounds.centreX),
			yPosition - (y + heightScale * currentFrame().offsetBounds.centreY));
	}


	// Move to the given depth
	public SceneNode setDepth(int newDepth) {
		return moveDepth(newDepth - depth);
	}


	// Physics interface: get current bounds
	public Rectangle getBounds() {
		Rectangle rect = boundsCache;
		rect.setLeftTopSize(getLeft(), getTop(), getWidth(), getHeight());
		return rect;
	}


	// Average of the horizontal and vertical scale
	public float averageSize() {
		// Returns widthScale as is when both scales are equal.
		return widthScale != heightScale ? (widthScale + heightScale) * 0.5f : widthScale;
	}


	// Remove from linked list
	public final SceneNode unlink() {
		// Remove from chain
		if (SpriteLayer.listTail == this) {
			SpriteLayer.listTail = prev;
		}

		if (SpriteLayer.listHead == this) {
			SpriteLayer.listHead = next;
		}

		if (next != null) {
			next.prev = prev;
		}

		if (prev != null) {
			prev.next = next;
		}

		prev = null;
		next = null;
		return this;
	}


	// Linearly animate to the given y, keeping the current x
	public SceneNode moveToSmooth(float yDest, float duration) {
		tweenPosition(x, yDest, duration, Tween.Easing.LINEAR);
		return this;
	}


	// Select a uniform scaling factor so the rendered height is targetLen
	public SceneNode setUniformScale(float targetLen) {
		// For example, a frame height of 50 and a targetLen of 100 give a scale of 2.
		float scale = targetLen / currentFrame().offsetBounds.height;
		return resize(scale, scale);
	}


	// Physics interface: manually set bounds
	public SceneNode fitToBounds(Rectangle targetRect) {
		// Uses the frame's bounds, while setBounds uses offsetBounds.
		resize(targetRect.width / currentFrame().bounds.width,
				targetRect.height / currentFrame().bounds.height);
		return translateBy(targetRect.centreX - (x + widthScale * currentFrame().bounds.centreX),
			targetRect.centreY - (y + heightScale * currentFrame().bounds.centreY));
	}


	// Convert pixels to sprite-measured width
	public float toLocalWidth(float x) {
		return x / currentFrame().offsetBounds.width;
	}


	// Convert pixels to sprite-measured height
	public float toLocalHeight(float h) {
		return h / currentFrame().offsetBounds.height;
	}


	// Allocate label meshes attached to this node
	public SceneNode createMeshes(int labelCount, int capacity) {
		meshes = new Label[labelCount];
		for (int i=0; i<labelCount; ++i) {
			meshes[i] = new Label(this, capacity);
		}

		return this;
	}


	public Label getMesh() {
		// meshes is null until createMeshes() has run with a count of at least 1.
		return meshes[0];
	}


	/**
	 * Keeps the list sorted by descending depth from the head. A new node goes before any existing
	 * node of equal depth. The node must already be unlinked.
	 */
	public final SceneNode insertSorted(int newDepth) {
		// iterate until we reach an entry whose depth is not greater than the new one
		depth = newDepth;
		SceneNode ptr = SpriteLayer.listHead;
		while (ptr != null) {
			if (newDepth >= ptr.depth) {
				break;
			}

			ptr = ptr.next;
		}

		// Empty list: this becomes the only entry -- O(1)
		if (SpriteLayer.listTail == null) {
			SpriteLayer.listHead = this;
			SpriteLayer.listTail = this;
			this.prev = null;
			this.next = null;
		}
		// Add to tail if no entry with this depth, or shallower  -- O(1)
		else if (ptr == null) {
			this.prev = SpriteLayer.listTail;
			this.prev.next = this;
			SpriteLayer.listTail = this;
		}
		else {
			// Add to head if ptr is the head. No need to check for tail here since that was covered by 'ptr == null'
			if (SpriteLayer.listHead == ptr) {
				this.next = SpriteLayer.listHead;
				this.next.prev = this;
				SpriteLayer.listHead = this;
			}
			else {
				// Alright, so we're in the middle of the list somewhere -- make some room
				this.prev = ptr.prev;
				this.next = ptr;
				this.next.prev = this;
				this.prev.next = this;
			}
		}

		return this;
	}


	// Move by a given distance, shifting a running position tween as well
	public SceneNode translate(float xDel, float yDel) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				// Movable children follow the parent
				if (childNodes[i].movable) {
					childNodes[i].translate(xDel, yDel);
				}
			} else {
				break;
			}
		}

		x += xDel;
		y += yDel;
		if (positionTrack.running) {
			positionTrack.offsetValue(0, xDel);
			positionTrack.offsetValue(1, yDel);
		}

		return this;
	}


	// Move by a given distance
	public SceneNode translateBy(float xDel, float yDel) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				// Movable children follow the parent
				if (childNodes[i].movable) {
					childNodes[i].translateBy(xDel, yDel);
				}
			} else {
				break;
			}
		}

		x += xDel;
		y += yDel;
		return this;
	}


	public SceneNode setSizeAnimated(float xSize, float ySize, float duration, Tween.Easing easing) {
		return setSizeAnimated(xSize, ySize, duration, easing, 1, false);
	}


	// Get bounds scaled by scaleX / scaleY
	public final Rectangle getFrameBounds() {
		if (scaleX != 1 || scaleY != 1) {
			bounds.copyScaled(getBounds(), scaleX, scaleY);
			return bounds;
		}

		return getBounds();
	}


	public float getLeft() {
		return x + widthScale * currentFrame().offsetBounds.left;
	}


	public float getTop() {
		return y + heightScale * currentFrame().offsetBounds.top;
	}


	public float getWidth() {
		return widthScale * currentFrame().offsetBounds.width;
	}


	public float getHeight() {
		return heightScale * currentFrame().offsetBounds.height;
	}


	public boolean isTouchStarted() {
		return active && updated && animation != null && GestureTracker.dragStarted && getFrameBounds().isTouchStarted();
	}


	public boolean isTapped() {
		return active && updated && animation != null && GestureTracker.pinching && getFrameBounds().isTapped();
	}


	// Point test against the bounds, scaled around the sprite position
	public boolean contains(float px, float py) {
		if (!updated) {
			return false;
		}

		if (px < com.badlogic.gdx.math.MathUtils.lerp(x, getLeft(), scaleX)) {
			return false;
		}

		if (px > com.badlogic.gdx.math.MathUtils.lerp(x, getLeft() + getWidth(), scaleX)) {
			return false;
		}

		if (py < com.badlogic.gdx.math.MathUtils.lerp(y, getTop() - getHeight(), scaleY)) {
			return false;
		}

		return !(py > com.badlogic.gdx.math.MathUtils.lerp(y, getTop(), scaleY));
	}


	public SceneNode setSizeAnimated(float xSize, float ySize, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		// Make sure animation needs to occur
		if (duration == 0 || (widthScale == xSize && heightScale == ySize)) {
			sizeTrack.running = false;
			resize(xSize, ySize);
		}
		else {
			sizeTrack.setRange(0, widthScale, xSize);
			sizeTrack.setRange(1, heightScale, ySize);
			sizeTrack.start(easing, repeats, shuttle, duration);
		}

		return this;
	}


	// Add a child sprite
	public SceneNode addChild(SceneNode child) {
		// Takes the first empty slot. A fifth child is not stored and only raises an error dialog.
		int i;
		for (i=0; i < 4; ++i) {
			if (childNodes[i] == null) {
				childNodes[i] = child;
				child.parent = this;
				break;
			}
		}

		if (i == 4) {
			Helpers.reportError("Too many child imps!");
		}

		return this;
	}


	// Detach from the parent node. Noop if there is no parent
	public SceneNode detach() {
		// Later slots shift left by one so the array stays packed for the loops that stop at the
		// first null. If this node is not found in its parent's array, parent stays set.
		if (parent != null) {
			for (int i=0; i<4; ++i) {
				if (parent.childNodes[i] == this) {
					while (++i < 4) {
						parent.childNodes[i-1] = parent.childNodes[i];
					}

					parent.childNodes[3] = null;
					parent = null;
					break;
				}
			}
		}

		return this;
	}


	// Reset, then place the sprite at the given position and depth with the given animation
	public SceneNode set(float x0, float y0, int d, AnimationSpec a, int frame, boolean loops) {
		// Unlinks this node and clears its children and events before the new state is applied.
		// The node is inserted into the layer list before the animation and position are set.
		release();
		this.startTime = (float) Typography.pauseTime;
		this.updated = true;
		this.active = true;
		this.insertSorted(d);
		setAnimation(a, frame, loops);
		setPosition(x0, y0);
		wake();
		return this;
	}


	public SceneNode removeAllChildren() {
		// Each child's release() detaches it, which shifts the next child into slot 0.
		while (childNodes[0] != null) {
			childNodes[0].release();
		}

		return this;
	}


	// Release a sprite back to the layer for reuse
	public SceneNode release() {
		// Only active nodes are in the layer list and may own children.
		if (active) {
			// Tiles that use this sprite as their view drop the reference
			if (SpriteLayer.TILE.owns(this) || SpriteLayer.SQUARE.owns(this)) {
				// A TILE or SQUARE node may be the view of a tile. That reference is dropped so
				// the tile does not hold a recycled node.
				Tile tileByView = TileBag.findTileByView(this);
				if (tileByView != null) {
					tileByView.view = null;
				}
			}

			removeAllChildren();
			detach();
			unlink();
		}

		return reset();
	}


	// Remove any events scheduled for this sprite
	public SceneNode removeEvents() {
		ActivityEntry eventChunk = null;
		// Each recycle() yields the following entry. Consecutive entries owned by this node are
		// cleared in one run, then the search resumes from where it stopped.
		while ((eventChunk = ActivityEntry.findFirstForClock(eventChunk, this)) != null) {
			do {
				eventChunk = eventChunk.recycle();
			} while (eventChunk != null && eventChunk.clock == this);
		}

		return this;
	}


	// Halt any ongoing color animation for this sprite
	public SceneNode stopColorTrack() {
		colorTrack.running = false;
		return this;
	}


	// Set the scale applied to the frame bounds
	public SceneNode setScale(float constScale) {
		scaleX = constScale;
		scaleY = constScale;
		return this;
	}


	// Start a linear rotation animation for a sprite
	public SceneNode rotateToLinear(float rotation, float duration) {
		return rotateTo(rotation, duration, Tween.Easing.LINEAR, 1, false);
	}


	// Whether an event of the given type is scheduled for this sprite
	public boolean hasEvent(ActivityType activityType) {
		// Returns on the first matching entry.
		for (ActivityEntry eventChunk = null; (eventChunk = ActivityEntry.findFirstForActivity(eventChunk, activityType, this)) != null;) {
			return true;
		}

		return false;
	}


	// Schedule an event of the given type for this sprite
	public SceneNode scheduleEvent(ActivityType activityType, float delay) {
		ActivityEntry.schedule(activityType, delay, this);
		return this;
	}


	// Return the sprite to its default state
	public final SceneNode reset() {
		alphable = true;
		resizable = true;
		rotatable = true;
		movable = true;
		tintable = false;
		updated = false;
		active = false;
		parent = null;
		// Children are cleared first so the setters below do not propagate to nodes that no longer
		// belong here.
		for(int i = 0; i < 4; ++i) {
			childNodes[i] = null;
		}

		// Cancels any scheduled activities that still name this node.
		removeEvents();
		colorTrack.running=false;
		positionTrack.running=false;
		rotationTrack.running=false;
		sizeTrack.running=false;
		setColorValue(Colors.WHITE);
		setRotation(0);
		resize(1, 1);
		setAnimation(null, 0, false);
		setPosition(0, 0);
		meshes = null;
		scaleY=1;
		scaleX=1;
		return this;
	}


	// Reset the sprite at the origin with depth 0 and no animation
	public SceneNode stop() {
		set(0.0f, 0.0f, 0, null, 0, true);
		return this;
	}


	// Set the animation and its starting frame
	public SceneNode setAnimation(AnimationSpec animationFrame, int frameNumber, boolean loops) {
		animation = animationFrame;
		if (animation != null) {
			// A single-frame animation always loops.
			this.looping = loops || animation.frameCount == 1;
			this.frameIndex = frameNumber;
			// Backdates the animation base by frameIndex * frameDuration so playback appears to
			// have started at that frame. For example, frame 2 at 0.1 s per frame gives pauseTime
			// - 0.2.
			animTime = (float) Typography.pauseTime - frameIndex/(float)animation.frameCount * (animation.frameDuration * animation.frameCount);
		}
		else {
			this.looping = true;
			// With no animation the frame is -1; currentFrame() must not be called in this state.
			this.frameIndex = -1;
			animTime = 0;
		}

		return this;
	}


	// Shift the depth by the given amount, movable children included
	public SceneNode moveDepth(int depthDel) {
		// Movable children are re-sorted first, each by the same depth delta, and then this node
		// moves.
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].movable) {
					childNodes[i].moveDepth(depthDel);
				}
			} else {
				break;
			}
		}

		unlink();
		insertSorted(depth + depthDel);
		return this;
	}


	// Set the scale; resizable children are scaled around this sprite's position
	public SceneNode resize(float xResize, float yResize) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].resizable) {
					// Children are scaled by the ratio of new to old scale. For example, going
					// from 2 to 4 gives a ratio of 2, and a child at y + 10 moves to y + 20. A
					// current scale of 0 makes the ratio infinite.
					float resizePartsX = xResize / widthScale, resizePartsY = yResize / heightScale;
					childNodes[i].setPosition(
						com.badlogic.gdx.math.MathUtils.lerp(x, childNodes[i].x, resizePartsX),
						(childNodes[i].y - y) * resizePartsY + y);
					childNodes[i].scale(resizePartsX, resizePartsY);

				}
			} else {
				break;
			}
		}

		widthScale = xResize;
		heightScale = yResize;
		return this;
	}


	// Start a linear position animation for a sprite
	public SceneNode tweenPositionLinear(float xDest, float yDest, float duration) {
		tweenPosition(xDest, yDest, duration, Tween.Easing.LINEAR);
		return this;
	}


	/**
	 * Multiplies the current scale instead of setting it, and applies the same factors to
	 * resizable children around this node's position.
	 */
	public SceneNode scale(float newWidth, float newHeight) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].resizable) {
					childNodes[i].setPosition(
						com.badlogic.gdx.math.MathUtils.lerp(x, childNodes[i].x, newWidth),
						(childNodes[i].y - y) * newHeight + y);
					childNodes[i].scale(newWidth, newHeight);

				}
			} else {
				break;
			}
		}

		// Because this multiplies, scale(2, 2) twice gives 4 times the scale.
		widthScale *= newWidth;
		heightScale *= newHeight;
		return this;
	}


	// Reset and place the sprite at the given depth with no animation
	public SceneNode setAnimationFrame(float x, float y, int depth) {
		set(x, y, depth, null, 0, false);
		return this;
	}


	// Set sprite coordinates
	public SceneNode setX(float newX) {
		return setPosition(newX, y);
	}


	// Put the sprite to sleep and schedule it to wake after the delay
	public SceneNode wakeAfter(float delaySec, boolean snapFrames) {
		// Nothing happens unless the node is awake and the delay is positive.
		if (updated && delaySec > 0) {
			sleep(snapFrames);
			ActivityEntry.schedule(ActivityType.AWAKEN, delaySec, this);
		}

		return this;
	}


	// Scale vertically so the rendered height is newHeight
	public SceneNode setHeight(float newHeight) {
		return resize(widthScale, newHeight/currentFrame().offsetBounds.height);
	}


	// true puts the sprite to sleep, false wakes it
	public SceneNode setAsleep(boolean asleep) {
		if (asleep) {
			sleep(false);
		}
		else {
			wake();
		}

		return this;
	}


	// Reset at the origin with the given depth and a looping animation
	public SceneNode playAnimation(int sortDepth, AnimationSpec animationFrame) {
		set(0.0f, 0.0f, sortDepth, animationFrame, 0, true);
		return this;
	}


	// Start a rotation animation for a sprite
	public SceneNode rotateTo(float rotation, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		// Make sure animation needs to occur
		if (duration == 0 || this.rotation == rotation) {
			rotationTrack.running = false;
			setRotation(rotation);
		}
		else {
			rotationTrack.setRange(0, this.rotation, rotation);
			rotationTrack.start(easing, repeats, shuttle, duration);
		}

		return this;
	}


	// Linearly animate the alpha channel to the given value
	public SceneNode tweenAlphaLinear(float alpha, float duration) {
		tweenColor(alpha, duration, Tween.Easing.LINEAR);
		return this;
	}


	// Animate the alpha channel with default repeat settings
	public SceneNode tweenColor(float alpha, float duration, Tween.Easing easing) {
		tweenColor(alpha, duration, easing, 1, false);
		return this;
	}


	// Pause the sprite and its children
	public final SceneNode sleep(boolean snapFrames) {
		// A node that is already asleep keeps its first lastTick and parked frame.
		if (updated) {
			updated = false;
			// update() subtracts this time to find how long the node slept.
			lastTick = (float) Typography.pauseTime;
			if (snapFrames) {
				pendingFrame = -1;
			} else {
				pendingFrame = frameIndex;
				frameIndex = -1;
			}

			for (int i=0; i<4; ++i) {
				if (childNodes[i] != null) {
					childNodes[i].sleep(snapFrames);
				} else {
					break;
				}
			}
		}

		return this;
	}


	// Reset and place the sprite with the given animation, starting at frame 0
	public SceneNode start(float x0, float y0, int d, AnimationSpec a) {
		set(x0, y0, d, a, 0, false);
		return this;
	}


	// Linear uniform size animation
	public SceneNode setUniformSizeLinear(float scale, float duration) {
		setUniformSizeAnimated(scale, duration, Tween.Easing.LINEAR);
		return this;
	}


	// Set alpha on this sprite and on alpha-following children
	public SceneNode setAlpha(float mult) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].alphable) {
					childNodes[i].setAlpha(mult);
				}
			} else {
				break;
			}
		}

		// Children get the unclamped value and clamp it themselves.
		colorValue.a = MathUtils.clampNonNegative(mult, 1);
		return this;
	}


	// Tween position with default repeat settings
	public SceneNode tweenPosition(float xDest, float yDest, float duration, Tween.Easing easing) {
		tweenPosition(xDest, yDest, duration, easing, 1, false);
		return this;
	}


	// Physics interface: manually set bounds
	public SceneNode setBounds(Rectangle targetRect) {
		return resize(targetRect.width / currentFrame().offsetBounds.width,
				targetRect.height / currentFrame().offsetBounds.height)
			.centerOn(targetRect.centreX, targetRect.centreY);
	}


	public boolean isPositionAnimating() {
		return positionTrack.running;
	}


	// Set the color on this sprite and on tint-following children
	public SceneNode setColorValue(Color newColor) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].tintable) {
					childNodes[i].setColorValue(newColor);
				} else if (childNodes[i].alphable) {
					childNodes[i].setAlpha(newColor.a);
				}
			} else {
				break;
			}
		}

		// setHsv passes colorValue itself, and copying it onto itself is skipped.
		if (newColor != colorValue) {
			colorValue.set(newColor);
		}

		return this;
	}


	// Set the rotation on this sprite and on rotation-following children
	public SceneNode setRotation(float rotation1) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				// The rotatable flag controls whether a child follows rotation.
				if (childNodes[i].rotatable) {
					childNodes[i].setRotation(rotation1);
				}
			} else {
				break;
			}
		}

		this.rotation = rotation1;
		return this;
	}


	// Uniform size animation with default repeat settings
	public SceneNode setUniformSizeAnimated(float scale, float duration, Tween.Easing easing) {
		setUniformSizeAnimated(scale, duration, easing, 1, false);
		return this;
	}


	// Uniform size animation
	public SceneNode setUniformSizeAnimated(float scale, float duration, Tween.Easing easing, int repeats, boolean shuttle) {
		setSizeAnimated(scale, scale, duration, easing, repeats, shuttle);
		return this;
	}


	// Set the color from hue, saturation and value, keeping alpha
	public SceneNode setHsv(float hue, float saturation, float value) {
		// setHsv would replace alpha, so alpha is saved and restored.
		float tempAlpha = colorValue.a;
		colorValue.fromHsv(MathUtils.clampNonNegative(hue, 360), MathUtils.clampNonNegative(saturation, 1), MathUtils.clampNonNegative(value, 1));
		colorValue.a = tempAlpha;
		// Pushes the new color to the children. The self-copy is skipped inside.
		return setColorValue(colorValue);
	}


	// Set RGBA on this sprite and on tint-following children
	public SceneNode setColor(float newRed, float newGreen, float newBlue, float newAlpha) {
		for (int i=0; i<4; ++i) {
			if (childNodes[i] != null) {
				if (childNodes[i].tintable) {
					childNodes[i].setColor(newRed, newGreen, newBlue, newAlpha);
				} else if (childNodes[i].alphable) {
					childNodes[i].setAlpha(newAlpha);
				}
			} else {
				break;
			}
		}

		colorValue.set(
			MathUtils.clampNonNegative(newRed, 1),
			MathUtils.clampNonNegative(newGreen, 1),
			MathUtils.clampNonNegative(newBlue, 1),
			MathUtils.clampNonNegative(newAlpha, 1));

		return this;
	}
}
