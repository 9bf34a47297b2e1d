/*
 * Holds a shared palette of colour constants and static helpers that convert between libGDX Color
 * objects, integers packed with red in the low byte, and HSV components. getHsvComponent writes
 * into the single static hsvBuffer, and getHsvPercent and isSameColor build on it, so each call
 * overwrites the previous result. The mutating helpers change the Color passed in and return it
 * for chaining.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;
import app.util.MathUtils;

public class Colors {
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color GREEN = new Color(0, 1, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color PINK = new Color(0.7f, 0.4f, 0.4f, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color SKY_BLUE = fromRgb(100, 231, 255);
	public static final Color NAVY = new Color(0.05f, 0.1f, 0.3f, 0.95f);
	/**
	 * DEFAULT_COLOR and BASE_COLOR refer to the same mutable instance as WHITE, so changing one
	 * changes all three; whiteCopy returns an independent copy.
	 */
	public static final Color DEFAULT_COLOR = WHITE;
	public static final Color BASE_COLOR = DEFAULT_COLOR;
	public static final float[] hsvBuffer = new float[3];
	public static final Color LIME = fromRgb(154, 230, 98);
	public static final Color DARK_GREEN = fromRgb(0, 130, 0);
	public static final Color DARK_RED = fromRgb(190, 0, 0);

	// Converts the colour to HSV in hsvBuffer (hue scaled to 0..1) and returns one component
	public static float getHsvComponent(Color color, int component) {
		float[] hsv = hsvBuffer;
		float max = Math.max(Math.max(color.r, color.g), color.b);
		float min = Math.min(Math.min(color.r, color.g), color.b);
		float delta = max - min;
		// Hue in degrees: for (1, 0.5, 0) red is the max and delta is 1, so hue = (0.5*60/1 + 360)
		// % 360 = 30, later divided by 360 to about 0.083; the +360 and % keep red-dominant hues
		// in 0..360.
		if (delta == 0) hsv[0] = 0;
		else if (max == color.r)
			hsv[0] = ((color.g - color.b) * 60 / delta + 360) % 360;
		else if (max == color.g)
			hsv[0] = (color.b - color.r) * 60 / delta + 120;
		else
			hsv[0] = (color.r - color.g) * 60 / delta + 240;
		if (max > 0) hsv[1] = 1 - min / max;
		else hsv[1] = 0;
		hsv[2] = max;
		hsv[0] /= 360.0f;
		// Greys and black report hue 0.5 rather than 0, and black also reports saturation 0.5; the
		// final clamp keeps the result in 0..1.
		if (hsv[1] == 0.0f || hsv[2] == 0.0f) hsvBuffer[0] = 0.5f;
		if (hsv[2] == 0.0f) hsv[1] = 0.5f;
		return MathUtils.clampNonNegative(hsvBuffer[component], 1.0f);
	}

	public static Color fromRgb(int red, int green, int blue) {
		Color color = new Color();
		color.set(red / 255.0f, green / 255.0f, blue / 255.0f, 255 / 255.0f);
		return color;
	}

	public static Color whiteCopy() {
		return new Color(WHITE);
	}

	public static Color normalize(Color color) {
		scaleChannels(color, 1.0f / Math.max(color.r,
													Math.max(color.g, color.b)));
		return color;
	}

	public static Color setRgb(Color color, int rgb) {
		color.r = (rgb & 0xff) / 255.0f;
		color.g = (rgb >> 8 & 0xff) / 255.0f;
		color.b = (rgb >> 16 & 0xff) / 255.0f;
		return color;
	}

	public static Color scaleChannels(Color color, float scale) {
		color.r = MathUtils.clampNonNegative(color.r * scale, 1.0f);
		color.g = MathUtils.clampNonNegative(color.g * scale, 1.0f);
		color.b = MathUtils.clampNonNegative(scale * color.b, 1.0f);
		return color;
	}

	public static Color interpolate(Color out, Color target, float blend) {
		blend = MathUtils.clampNonNegative(blend, 1.0f);
		out.r = com.badlogic.gdx.math.MathUtils.lerp(out.r, target.r, blend);
		out.g = com.badlogic.gdx.math.MathUtils.lerp(out.g, target.g, blend);
		out.b = com.badlogic.gdx.math.MathUtils.lerp(out.b, target.b, blend);
		out.a = com.badlogic.gdx.math.MathUtils.lerp(out.a, target.a, blend);
		return out;
	}

	/**
	 * Compares HSV rounded to whole percents rather than raw channels, so near-identical colours
	 * count as equal and alpha is ignored.
	 */
	public static boolean isSameColor(Color color1, Color color2) {
		return getHsvPercent(color1, 0) == getHsvPercent(color2, 0)
				&& getHsvPercent(color1, 1) == getHsvPercent(color2, 1)
				&& getHsvPercent(color1, 2) == getHsvPercent(color2, 2);
	}

	/**
	 * Each channel is truncated after scaling by 255, so 0.999 gives 254; red goes in bits 0-7,
	 * green in 8-15 and blue in 16-23, the layout setRgb reads.
	 */
	public static int packRgb(Color color) {
		return (int) (255.0f * color.r) + ((int) (255.0f * color.g) << 8)
				+ ((int) (255.0f * color.b) << 16);
	}

	public static int getHsvPercent(Color color, int component) {
		return Math.round(100.0f * getHsvComponent(color, component));
	}
}
