/*
 * Per-square drawing state: tint colour, rotation value, base and overlay images and frames.
 * refresh lets the current BoardStyle fill these fields in before the owning Square builds its
 * sprite.
 */
package app.board.style;

import app.graphics.AnimationSpec;
import com.badlogic.gdx.graphics.Color;

public class SquareRender {
	public Color         sprite;
	public float         alpha;
	public AnimationSpec baseImage;
	public int baseFrame;
	public AnimationSpec overlayImage;
	public int overlayFrame;
	public final Square owner;
	public SquareRender(Square owner) {
		sprite       = new Color();
		alpha        = 0.0f;
		baseImage    = null;
		overlayImage = null;
		this.owner   = owner;
		overlayFrame = baseFrame = 0;
	}

	public void refresh() { BoardStyle.current.drawSquare(this);}
}
