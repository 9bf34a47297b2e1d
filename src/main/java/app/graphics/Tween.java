/*
 * Interpolates a fixed number of float values from start to end values over time, with easing,
 * repeats and back-and-forth playback, reading the current time from Typography.pauseTime. start
 * or startWithValues records the start time and checks whether all indices share one range; update
 * then computes progress within the current cycle, eases it and fills currentValues, which
 * getValue reads. update never advances the time itself, so SpriteLayer.advanceTime sets pauseTime
 * first and then updates each running track.
 */
package app.graphics;

import app.util.Helpers;
import app.util.MathUtils;
import app.util.Typography;

public class Tween
{
	public final float[] fromValues;
	public final float[] toValues;
	public final float[] currentValues;
	public Easing easing;
	public int repeatCount;
	public boolean running;
	public boolean yoyo;
	public boolean uniform;
	public float startTime;
	public float duration;

	public Tween(int valueCount)
	{
		fromValues = new float[valueCount];
		toValues = new float[valueCount];
		currentValues = new float[valueCount];
		running = false;
	}

	public Tween copyFrom(Tween otherTween)
	{
		running = otherTween.running;
		easing = otherTween.easing;
		repeatCount = otherTween.repeatCount;
		yoyo = otherTween.yoyo;
		startTime = otherTween.startTime;
		duration = otherTween.duration;
		uniform = otherTween.uniform;
		// Copies fromValues.length entries, so the source needs at least as many values as this
		// tween.
		for (int valueIndex = 0; valueIndex < fromValues.length; valueIndex++)
		{
			fromValues[valueIndex] = otherTween.fromValues[valueIndex];
			toValues[valueIndex] = otherTween.toValues[valueIndex];
			currentValues[valueIndex] = otherTween.currentValues[valueIndex];
		}
		return this;
	}

	public Tween startWithValues(Easing easing, int repeatCount, boolean yoyo, float duration,
		float startX, float endX, float startY, float endY, float startZ, float endZ, float startW, float endW)
	{
		// Sets four ranges, so the tween needs at least four values.
		setRange(0, startX, endX);
		setRange(1, startY, endY);
		setRange(2, startZ, endZ);
		setRange(3, startW, endW);
		start(easing, repeatCount, yoyo, duration);
		return this;
	}

	public final void setRange(int valueIndex, float fromValue, float toValue)
	{
		fromValues[valueIndex] = fromValue;
		toValues[valueIndex] = toValue;
	}

	public Tween offsetValue(int valueIndex, float deltaValue)
	{
		fromValues[valueIndex] += deltaValue;
		currentValues[valueIndex] += deltaValue;
		toValues[valueIndex] += deltaValue;
		// The ranges may differ now, so update computes every index.
		uniform = false;
		return this;
	}

	public Tween addDelay(float delay)
	{
		startTime += delay;
		return this;
	}

	public Tween update()
	{
		float currentTime = (float) Typography.pauseTime;
		int cycleIndex = 0;
		float progress = 0;
		// Before startTime the progress stays 0, which is how addDelay holds the tween at its
		// start values.
		if (!(currentTime < startTime))
		{
			cycleIndex = (int) ((currentTime - startTime) / duration);
			// A repeatCount of zero or less never caps the cycle, so such a tween cycles forever.
			if (repeatCount > 0)
			{
				cycleIndex = Math.min(cycleIndex, repeatCount);
				if (cycleIndex == repeatCount)
				{
					// After the last cycle the progress is pinned at 1, or at 0 when yoyo ends on
					// a reversed pass; e.g. repeatCount 2 with yoyo runs forward, back, then holds
					// at 0.
					boolean reverseFinal = yoyo && cycleIndex % 2 == 0;
					progress = reverseFinal ? 0.0f : 1.0f;
				}
			}
			if (repeatCount <= 0 || cycleIndex != repeatCount)
			{
				progress = MathUtils.clampNonNegative(
					((float) Typography.pauseTime - (startTime + cycleIndex * duration)) / duration, 1.0f);
				// With yoyo, odd-numbered cycles play backwards.
				boolean reverseCycle = yoyo && cycleIndex % 2 == 1;
				if (reverseCycle)
					progress = 1.0f - progress;
			}
		}
		float easedProgress = 0;
		switch (easing)
		{
			case BINARY:
				easedProgress = progress < 0.5f ? 0.0f : 1.0f;
				break;
			case LINEAR:
				easedProgress = progress;
				break;
			case IN_QUAD:
				easedProgress = progress * progress;
				break;
			case OUT_QUAD:
				easedProgress = -progress * (progress - 2.0f);
				break;
			case IN_OUT_QUAD:
				// Example: progress 0.25 doubles to 0.5 and eases to 0.125; progress 0.75 doubles
				// to 1.5, drops to 0.5 and eases to 0.875.
				progress *= 2.0f;
				if (progress < 1.0f)
				{
					easedProgress = 0.5f * progress * progress;
					break;
				}
				progress -= 1.0f;
				easedProgress = -0.5f * (progress * (progress - 2.0f) - 1.0f);
				break;
			case OUT_BACK:
			{
				float backFactor = 1.70158f;
				progress -= 1.0f;
				// Goes from 0 at progress 0 to 1 at progress 1 but overshoots in between, e.g.
				// progress 0.8 gives about 1.046.
				easedProgress = progress * progress * (2.70158f * progress + backFactor) + 1.0f;
				break;
			}
			default:
				Helpers.reportError("Unknown easing function.");
		}
		boolean sharedValue = uniform;
		// When uniform is set, only index 0 is computed, and getValue returns it for every index.
		for (int valueIndex = 0; valueIndex < (sharedValue ? 1 : currentValues.length); valueIndex++)
			currentValues[valueIndex] = com.badlogic.gdx.math.MathUtils.lerp(fromValues[valueIndex], toValues[valueIndex],
				easedProgress);
		// Only a finite repeatCount stops the tween, once all its cycles have elapsed.
		if (running && repeatCount > 0 && currentTime >= startTime + repeatCount * duration)
			running = false;
		return this;
	}

	public final Tween start(Easing easingType, int repeatCount, boolean useYoyo, float duration)
	{
		// The floor keeps the divisions by duration in update from dividing by zero.
		duration = Math.max(duration, 0.0001f);
		easing = easingType;
		this.repeatCount = repeatCount;
		yoyo = useYoyo;
		this.duration = duration;
		startTime = (float) Typography.pauseTime;
		uniform = true;
		// uniform stays true only if every index has the same from and to values as index 0.
		for (int valueIndex = 1; valueIndex < fromValues.length; valueIndex++)
			if (fromValues[valueIndex] != fromValues[0] || toValues[valueIndex] != toValues[0])
			{
				uniform = false;
				break;
			}
		running = true;
		return this;
	}

	public float getValue(int valueIndex)
	{
		return currentValues[uniform ? 0 : valueIndex];
	}

	public enum Easing
	{
		BINARY,
		LINEAR,
		IN_QUAD,
		OUT_QUAD,
		IN_OUT_QUAD,
		OUT_BACK
	}
}
