/*
 * Keeps a label's text in a reusable StringBuilder with its style, tint, scale, alignment and
 * position, and lays it out into a libGDX GlyphLayout through the FontStyle that styleIndex picks
 * from the current PlayerContext. Each text setter rewrites the buffer and calls refresh, which
 * runs layoutText and sets dirty. When truncate is on, layoutText shortens the buffer itself, so
 * the full text is not kept.
 */
package app.graphics;

import app.util.Helpers;
import app.game.PlayerContext;

public class Label
{
	public final StringBuilder text;
	public final com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
	public final com.badlogic.gdx.graphics.Color tint = new com.badlogic.gdx.graphics.Color();
	public final SceneNode owner;
	public int styleIndex = 0;
	public int align;
	public float posX;
	public float posY;
	public float scaleX;
	public float scaleY;
	public float maxWidth;
	public boolean hasShadow;
	public boolean hasOutline;
	public boolean hasBorder;
	public boolean truncate;
	public boolean noTruncate;
	public boolean dirty;
	public boolean overflowing;

	public Label(SceneNode owner, int capacity)
	{
		text = new StringBuilder(capacity + 1);
		this.owner = owner;
		reset();
	}

	public Label reset()
	{
		overflowing = false;
		setHasShadow(true);
		setHasOutline(false);
		setHasBorder(false);
		tint.set(Colors.DEFAULT_COLOR);
		scaleY = scaleX = 1;
		maxWidth = 0;
		noTruncate = truncate = false;
		// This comes after setHasShadow(true), so a reset label ends with hasShadow false.
		setPositionWithoutShadow(8, 0, 0);
		Helpers.setText(text, "");
		refresh();
		// Cleared after refresh has set it, so a freshly reset label is not reported as changed.
		dirty = false;
		return this;
	}

	public Label setAlignedPosition(int alignment, float x, float y)
	{
		setHasShadow(true);
		posX = x;
		posY = y;
		align = alignment;
		return this;
	}

	public Label setPositionWithoutShadow(int alignment, float x, float y)
	{
		setHasShadow(false);
		posX = x;
		posY = y;
		align = alignment;
		return this;
	}

	public Label setPosition(int alignment, float x, float y)
	{
		posX = x;
		posY = y;
		align = alignment;
		return this;
	}

	public Label setHasShadow(boolean hasShadow)
	{
		// A label without an owner node never keeps this flag on; outline and border follow the
		// same rule.
		hasShadow &= owner != null;
		this.hasShadow = hasShadow;
		return this;
	}

	public Label setHasOutline(boolean hasOutline)
	{
		hasOutline &= owner != null;
		this.hasOutline = hasOutline;
		return this;
	}

	public Label setHasBorder(boolean hasBorder)
	{
		hasBorder &= owner != null;
		this.hasBorder = hasBorder;
		return this;
	}

	public Label setStyleIndex(int styleIndex)
	{
		this.styleIndex = styleIndex;
		return this;
	}

	public Label setNumber(int number)
	{
		text.setLength(0);
		text.append(number);
		refresh();
		return this;
	}

	public Label setText(String newText)
	{
		Helpers.setText(text, newText);
		refresh();
		return this;
	}

	public Label setText(StringBuilder newText)
	{
		Helpers.setText(text, newText);
		refresh();
		return this;
	}

	public final void layoutText()
	{
		overflowing = false;
		FontStyle style = PlayerContext.current().sprites[styleIndex];
		if (noTruncate)
		{
			style.layout(layout, text.toString(), scaleX, scaleY, tint, align, maxWidth, noTruncate);
			return;
		}
		// Shorten the text one character at a time, ending it with an ellipsis, until it fits.
		do
		{
			// Each pass lays the text out unwrapped (width 0) and stops once the returned value is
			// not above maxWidth. The loop condition assigns true, so a label shortened at least
			// once ends with overflowing set.
			if (!(style.layout(layout, text.toString(), scaleX, scaleY, tint, align, 0, false) > maxWidth))
				break;
			if (!truncate)
				break;
			StringBuilder buffer = text;
			// Texts of four characters or fewer are left as they are and are reported as not
			// overflowing.
			if (buffer.length() <= 4)
			{
				overflowing = false;
				break;
			}
			boolean trailingEllipsis = buffer.length() >= 3 && buffer.substring(buffer.length() - 3, buffer.length()).equals("...");
			// Example: a too-wide "ABCDEFG" first becomes "ABCDEF..."; the next pass sees the
			// ellipsis, drops it plus one character and gives "ABCDE...", so each later pass
			// removes one visible character.
			buffer.setLength(trailingEllipsis ? buffer.length() - 4 : buffer.length() - 1);
			buffer.append("...");
		}
		while (overflowing = true);
	}

	public Label refresh()
	{
		layoutText();
		dirty = true;
		return this;
	}
}
