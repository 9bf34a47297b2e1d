/*
 * Draws label text for one font: layout scales the shared BitmapFont and fills a GlyphLayout, and
 * draw scales it again and paints that layout as several coloured copies for border, outline,
 * shadow and the text itself. Both set the font scale on every call, because the font data is
 * shared by every label of the style, so layout and draw of different labels can be interleaved.
 */
package app.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

/**
 * One text style of the labels (PlayerContext.sprites): lays out and draws a Label's text with a
 * libGDX BitmapFont.
 */
public class FontStyle
{
	public final BitmapFont font;

	public FontStyle(BitmapFont font)
	{
		this.font = font;
	}

	/**
	 * Lays the text out into gl at scale (sx, sy) times ImageAsset.atlasScale (the fonts, as the images,
	 * are made for the atlas width) in the tint. align is a libGDX Align (its vertical bits set
	 * nothing here: a top or bottom alone is centred, as Align.isCenterHorizontal reads it); with a
	 * targetWidth of 0 the text is aligned about the draw x, otherwise within that width, wrapped
	 * when wrap is set.
	 *
	 * @return the laid-out width
	 */
	public float layout(GlyphLayout gl, String text, float sx, float sy, Color tint, int align,
		float targetWidth, boolean wrap)
	{
		// The scale stays on the font until the next call, so draw sets it again rather than
		// relying on this one.
		font.getData().setScale(sx * ImageAsset.atlasScale, sy * ImageAsset.atlasScale);
		// Any alignment that is neither left nor right becomes centre.
		int halign = Align.isLeft(align) ? Align.left : Align.isRight(align) ? Align.right : Align.center;
		gl.setText(font, text, tint, targetWidth, halign, wrap);
		return gl.width;
	}

	/**
	 * Draws a label laid out by {@link #layout}, in its current tint with the alpha multiplied by
	 * alpha. (x, y) is the layout's origin as libGDX draws it: the aligned point of the top of
	 * the first line. A border and an outline are dark rings around the text (the border the
	 * wider), a shadow a dark copy down and to the right.
	 */
	public void draw(Batch batch, Label label, float x, float y, float alpha)
	{
		font.getData().setScale(label.scaleX * ImageAsset.atlasScale, label.scaleY * ImageAsset.atlasScale);
		float a = label.tint.a * alpha;
		// Offsets grow with the font: e.g. a line height of 50 gives d = 3, a border ring of 6 and
		// an outline ring of 3.
		float d = font.getLineHeight() * 0.06f;
		// Border, outline and shadow are drawn first, so the coloured text lands on top of them.
		if (label.hasBorder)
			drawRing(batch, label.layout, x, y, 2 * d, a);
		if (label.hasOutline)
			drawRing(batch, label.layout, x, y, d, a);
		if (label.hasShadow)
			drawCopy(batch, label.layout, x + d, y - d, 0, 0, 0, 0.5f * a);
		drawCopy(batch, label.layout, x, y, label.tint.r, label.tint.g, label.tint.b, a);
	}

	/** Dark copies of the text at the four diagonal offsets d. */
	private void drawRing(Batch batch, GlyphLayout gl, float x, float y, float d, float a)
	{
		drawCopy(batch, gl, x - d, y - d, 0, 0, 0, a);
		drawCopy(batch, gl, x + d, y - d, 0, 0, 0, a);
		drawCopy(batch, gl, x - d, y + d, 0, 0, 0, a);
		drawCopy(batch, gl, x + d, y + d, 0, 0, 0, a);
	}

	/** The laid-out text at (x, y) in one colour. */
	private void drawCopy(Batch batch, GlyphLayout gl, float x, float y, float r, float g, float b, float a)
	{
		// The cache is cleared for each copy so it draws only this copy, in a single colour.
		BitmapFontCache cache = font.getCache();
		cache.clear();
		cache.addText(gl, x, y);
		cache.setColors(r, g, b, a);
		cache.draw(batch);
	}
}
