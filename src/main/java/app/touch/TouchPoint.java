package app.touch;

import com.badlogic.gdx.Gdx;

import app.util.MathUtils;
import app.util.Typography;

public class TouchPoint
{
	// input coordinates.
	public float rawX, rawY;
	public float prevRawX, prevRawY;

	// position where the touch began
	public float filteredX, filteredY;

	// smoothed touch velocity
	public float velocityX, velocityY;

	// time the touch began
	public float downTime;
	// down while touched; up on the frame the touch began; released on the frame it ended
	public boolean down, up, released;


	/**
	 * Call once per frame; up and released stay true for that frame only.
	 */
	public void track (int index)
	{
		up = released = false;

		// read the current position
		if (Gdx.input.isTouched(index))
		{
			// Saved before reading, so prevRaw holds last frame's position.
			prevRawX = rawX;
			prevRawY = rawY;

			rawX = Math.round(MathUtils.centerOffsetX( Gdx.input.getX(index)) );
			rawY = Math.round(MathUtils.centerOffsetY( Gdx.input.getY(index)) );

			float diffx = Math.abs(filteredX - rawX);
			float diffy = Math.abs(filteredY - rawY);

			if (!down)
			{
				// prevRaw equals raw on the first frame, so the first delta and velocity are zero.
				down = up = true;

				downTime = (float)Typography.elapsedTotal;
				filteredX = prevRawX = rawX;
				filteredY = prevRawY = rawY;
				velocityX = velocityY = 0;
			}
			else
			{
				final float old = 0.8f;

				// Keeps 80% of the old velocity plus 20% of this frame's speed. Example: 10 units
				// in 0.02 s adds 100.
				velocityX = velocityX * old + (float)((rawX - prevRawX) * 0.2 / Typography.lastFrameTime);
				velocityY = velocityY * old + (float)((rawY - prevRawY) * 0.2 / Typography.lastFrameTime);
			}
		}
		else if (down)
		{
			down = false;
			released = true;
		}
	}
}
