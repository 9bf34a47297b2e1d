package app.touch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import app.controls.ButtonBar;
import app.game.AlmeRaGame;
import app.util.MathUtils;
import app.util.Typography;

/**
 *
 * Tracks gestures and interprets touch input
 *
 **/
public class GestureTracker {

    // zoom state, active while not below Typography.pauseTime
    public static float inputBlockedUntil = 0;


// -------------------------------- PUBLIC VARS -------------------------- //


    public static final TouchPoint startState	= new TouchPoint();
    public static final TouchPoint	endState	= new TouchPoint();

    // touch coords
    public static float touchX, touchY;
    // movement delta, time the touch began
    public static float deltaX, deltaY, startX;

    // velocity after release, last tap time and position
    public static float lastX, lastY, lastTime, prevX, prevY;

    // set if drag was started
    public static boolean dragStarted;
    // set while input is blocked
    public static boolean inputBlocked;
    // set once when the touch was held or moved far enough
    public static boolean flicking, flickedOnce;
    // set once when the touch is held still long enough
    public static boolean zooming;
    // set if user has zoomed
    public static boolean zoomed;
    // set while a touch is held
    public static boolean swiping;
    // set when the touch was released
    public static boolean pressed;
    // set on a short tap
    public static boolean pinching;
    // set by fast double tap
    public static boolean snapped;
    // set when the distance between two touches changes
    public static boolean rotatingLeft, rotatingRight;
    // set for a while to continue last flick motion
    public static boolean inertia;


// -------------------------------- PUBLIC METHODS -------------------------- //


	/** Blocks input for the given duration.
	 * 	@param level the duration in seconds, negative values count as 0
	 * 	@param ignoreMax set to true if the new end should always be used instead of only a later one
	 * 	@return the level, clamped to 0 or above
	 */
	public static float setInputBlock (float level, boolean ignoreMax)
	{
		// inputBlockedUntil becomes the time the block ends. Example: pauseTime 10 and level 2 give 12.1,
		// so isInputBlocked holds until pauseTime reaches 12.1.
		float min = 0f;

		if (level < 0) level = 0;

		// Reads as level != 0 || (!ignoreMax && isInputBlocked()). A level of 0 with ignoreMax true,
		// or with no active block, sets inputBlockedUntil to 0 and ends the block.
		if (level != 0 || !ignoreMax && isInputBlocked())
		{
			min = (float)Typography.pauseTime + level + 0.1f;

			// Without ignoreMax a later end time is never shortened.
			if (ignoreMax == false)
				min = Math.max(inputBlockedUntil, min);
		}

		inputBlockedUntil = min;
		// Returns the clamped level, not the stored end time.
		return level;
	}


	/** Returns the time elapsed since {@link #lastTime}. */
	public static float getElapsed()
	{
		return (float)Typography.elapsedTotal - lastTime;
	}


	public static boolean isInputBlocked()
	{
		return inputBlockedUntil >= (float)Typography.pauseTime;
	}


	public static void catchBackKey()
	{
		if (AlmeRaGame.isAndroid)
			Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}


	public static boolean isBackKeyPressed()
	{
		return (AlmeRaGame.isAndroid ?	Gdx.input.isKeyPressed(Input.Keys.BACK)
										 :	Gdx.input.isKeyPressed(131));
	}


	/**
	 * Updates touch status events
	 */

	public static void update()
	{
		final float clickMinimum = MathUtils.scaleByConst(3);
		final float flickMinimum = MathUtils.scaleByConst(8);


		// tell the buttons when a block starts or ends
		if (inputBlocked != isInputBlocked())
		{
			inputBlocked = isInputBlocked();
			ButtonBar.updateButtons();
		}

		// These flags are true for a single frame. flickedOnce, zoomed and inertia are latches
		// kept across frames and cleared only when a new touch begins.
		dragStarted = pressed = swiping = rotatingLeft = rotatingRight = false;
		zooming	= flicking = pinching = snapped = false;

		// update the touch trackers
		startState.track(0);
		// Touch 0 drives position and taps; touch 1 is read only for two-finger rotation. Both
		// must be tracked before any flag below is computed.
		endState.track(1);

		// handle drag state
		if ((dragStarted = startState.up) == true)
		{
			startX = startState.downTime;
			flickedOnce = zoomed = false;
			inertia = false;
		}

		// set touch coords from primary touch; when inertia, use last release position
		if ((pressed = startState.released) == true)
		{
			// On the release frame the position comes from prevRawX/prevRawY, and the smoothed
			// velocity is kept for inertia.
			inertia = true;
			lastX = startState.velocityX;
			lastY = startState.velocityY;
			touchX = startState.prevRawX;
			touchY = startState.prevRawY;
		}
		else
		{
			touchX = startState.rawX;
			touchY = startState.rawY;
		}

		// get the movement delta since the last frame
		if ((swiping = startState.down && !startState.up) == true)
		{
			deltaX = touchX - startState.prevRawX;
			deltaY = touchY - startState.prevRawY;

			// if the user is doing rotation, find the rotation direction
			if (endState.down && !endState.up)
			{
				// Compares the distance between where both touches began with their current
				// distance. Example: began 100 apart, now 90, clickMinimum 3: -10 sets
				// rotatingLeft.
				float deltaPinch = 	MathUtils.hypot(endState.filteredX - startState.filteredX,
												    endState.filteredY - startState.filteredY);
				float currentPinch =MathUtils.hypot(endState.rawX - startState.rawX,
													endState.rawY - startState.rawY);

				// a little difference is tolerated, a lot of difference means user is rotating
				currentPinch -= deltaPinch;

				// rotatingRight is evaluated only when rotatingLeft is false; otherwise it keeps
				// the false from the reset above.
				if ((rotatingLeft = currentPinch < -clickMinimum) == false)
					if ((rotatingRight = currentPinch > clickMinimum) == true)
						;

				// use the midpoint of both touches
				if (rotatingLeft || rotatingRight)
				{
					touchX = (endState.rawX - startState.rawX) * 0.5f + startState.rawX;
					touchY = (endState.rawY - startState.rawY) * 0.5f + startState.rawY;
				}
			}
		}

		// once per touch, when held longer than 0.5s or moved at least clickMinimum
		if ((flicking =	(startState.down &&
						 (!flickedOnce) &&
						 	((float)Typography.elapsedTotal - startX > 0.5f ||
							 getDistance() >= clickMinimum))) == true)
			;
		// flickedOnce keeps flicking from firing again until the next touch starts.
		flickedOnce |= flicking;

		// if still pressing after a while and touch movement smaller than clickMinimum -> start zooming
		if ((zooming =	(startState.down &&
						 !zoomed &&
					 	((float)Typography.elapsedTotal - startX) >= 0.6f &&
						 getDistance() < clickMinimum)) == true)
			;
		zoomed |= zooming;

		// released soon after touching without moving -> tap
		if ((pinching = 	pressed &&
							(float)Typography.elapsedTotal - startX < 0.5f &&
							getDistance() < clickMinimum) == true)
		{
			// a tap close in time and place to the previous one is a double tap
			snapped =	( startState.downTime - lastTime < 0.7f ) &&
						( MathUtils.hypot(touchX - prevX, touchY - prevY) < flickMinimum );

			// Clearing lastTime after a double tap keeps a third quick tap from pairing with the
			// second.
			lastTime = snapped ? 0 : (float)Typography.elapsedTotal;
			prevX = touchX;
			prevY = touchY;
		}

		// do inertia if still moving after button has been released
		if (inertia)
		{
			// Frame-rate independent decay. Example: at 60 fps lastFrameTime is about 0.0167, so
			// rate is 0.9; a frame of 1/6 s or longer stops the motion at once.
			float rate = 1f - Math.min(1.0f, (float)(Typography.lastFrameTime * 6.0));

			lastX *= rate;
			lastY *= rate;

			// if too slow, stop
			if (Math.abs(lastX) + Math.abs(lastY) < MathUtils.scaleM(100))
				inertia = false;
		}
	}


	/**
	 * Distance from the current touch position to where the touch began.
	 */
	public static float getDistance()
	{
		return MathUtils.hypot(
				touchX - startState.filteredX, touchY - startState.filteredY);
	}


	public static boolean isSnapped()
	{
		return snapped;
	}




	/**
	 * Sets the zoom level, keeping a higher current one.
	 * @param val	the new zoom level
	 */
	public static float blockInputFor (float val)
	{
		// Keeps a later end time, so it never shortens an active zoom.
		return setInputBlock(val, false);
	}






}
