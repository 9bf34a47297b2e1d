package app.graphics;

import b.b.a.d.a_2;
import app.util.MathUtils;

public class Colors {
	public static final a_2 BLACK = new a_2(0, 0, 0, 1);
	public static final a_2 WHITE = new a_2(1, 1, 1, 1);
	public static final a_2 GREEN = new a_2(0, 1, 0, 1);
	public static final a_2 RED = new a_2(1, 0, 0, 1);
	public static final a_2 PINK = new a_2(0.7f, 0.4f, 0.4f, 1);
	public static final a_2 YELLOW = new a_2(1, 1, 0, 1);
	public static final a_2 SKY_BLUE = fromRgb(100, 231, 255);
	public static final a_2 NAVY = new a_2(0.05f, 0.1f, 0.3f, 0.95f);
	/**
	 * DEFAULT_COLOR and BASE_COLOR are the same object as WHITE, so changing one changes all
	 * three. whiteCopy() gives a separate instance.
	 */
	public static final a_2 DEFAULT_COLOR = WHITE;
	public static final a_2 BASE_COLOR = DEFAULT_COLOR;
	/**
	 * Shared by every getHsvComponent call, and each call overwrites it.
	 */
	public static final float[] hsvBuffer = new float[3];
	public static final a_2 LIME = fromRgb(154, 230, 98);
	public static final a_2 DARK_GREEN = fromRgb(0, 130, 0);
	public static final a_2 DARK_RED = fromRgb(190, 0, 0);

	// Converts the colour to HSV in hsvBuffer (hue scaled to 0..1) and returns one component
	public static float getHsvComponent(a_2 color, int component) {
		float[] hsv = hsvBuffer;
		float max = Math.max(Math.max(color.J, color.K), color.L);
		float min = Math.min(Math.min(color.J, color.K), color.L);
		float delta = max - min;
		// When J is largest, a negative term is wrapped by +360 and % 360. J 1, K 0, L 0.5 gives
		// 330, stored as 0.9167 after the divide.
		if (delta == 0) hsv[0] = 0;
		else if (max == color.J)
			hsv[0] = ((color.K - color.L) * 60 / delta + 360) % 360;
		else if (max == color.K)
			hsv[0] = (color.L - color.J) * 60 / delta + 120;
		else
			hsv[0] = (color.J - color.K) * 60 / delta + 240;
		if (max > 0) hsv[1] = 1 - min / max;
		else hsv[1] = 0;
		hsv[2] = max;
		hsv[0] /= 360.0f;
		// Greys and black get hue 0.5 instead of 0. Black also gets saturation 0.5.
		if (hsv[1] == 0.0f || hsv[2] == 0.0f) hsvBuffer[0] = 0.5f;
		if (hsv[2] == 0.0f) hsv[1] = 0.5f;
		return MathUtils.clampNonNegative(hsvBuffer[component], 1.0f);
	}

	/**
	 * Inputs run 0..255 and alpha is always 1. fromRgb(100, 231, 255) gives about 0.392, 0.906,
	 * 1.0.
	 */
	public static a_2 fromRgb(int red, int green, int blue) {
		a_2 color = new a_2();
		color.b(red / 255.0f, green / 255.0f, blue / 255.0f, 255 / 255.0f);
		return color;
	}

	public static a_2 whiteCopy() {
		return new a_2(WHITE);
	}

	/**
	 * Stretches the largest of J, K, L to 1, so 0.2, 0.4, 0.1 becomes 0.5, 1.0, 0.25. M is
	 * untouched.
	 */
	public static a_2 normalize(a_2 color) {
		scaleChannels(color, 1.0f / Math.max(color.J,
													Math.max(color.K, color.L)));
		return color;
	}

	/**
	 * The low byte goes to J, the next to K and the third to L. The top byte and M are ignored.
	 * packRgb uses the same layout, but its casts truncate.
	 */
	public static a_2 setRgb(a_2 color, int rgb) {
		color.J = (rgb & 0xff) / 255.0f;
		color.K = (rgb >> 8 & 0xff) / 255.0f;
		color.L = (rgb >> 16 & 0xff) / 255.0f;
		return color;
	}

	public static a_2 scaleChannels(a_2 color, float scale) {
		color.J = MathUtils.clampNonNegative(color.J * scale, 1.0f);
		color.K = MathUtils.clampNonNegative(color.K * scale, 1.0f);
		color.L = MathUtils.clampNonNegative(scale * color.L, 1.0f);
		return color;
	}

	public static a_2 interpolate(a_2 out, a_2 target, float blend) {
		blend = MathUtils.clampNonNegative(blend, 1.0f);
		out.J = b.a.a.a.a_2.a(target.J, out.J, blend, out.J);
		out.K = b.a.a.a.a_2.a(target.K, out.K, blend, out.K);
		out.L = b.a.a.a.a_2.a(target.L, out.L, blend, out.L);
		out.M = b.a.a.a.a_2.a(target.M, out.M, blend, out.M);
		return out;
	}

	/**
	 * Compares HSV rounded to whole percent and ignores alpha. Near colours, and all greys of
	 * equal brightness, count as the same.
	 */
	public static boolean isSameColor(a_2 color1, a_2 color2) {
		return getHsvPercent(color1, 0) == getHsvPercent(color2, 0)
				&& getHsvPercent(color1, 1) == getHsvPercent(color2, 1)
				&& getHsvPercent(color1, 2) == getHsvPercent(color2, 2);
	}

	public static int packRgb(a_2 color) {
		return (int) (255.0f * color.J) + ((int) (255.0f * color.K) << 8)
				+ ((int) (255.0f * color.L) << 16);
	}

	/**
	 * A component of 0.756 becomes 76.
	 */
	public static int getHsvPercent(a_2 color, int component) {
		return Math.round(100.0f * getHsvComponent(color, component));
	}
}
