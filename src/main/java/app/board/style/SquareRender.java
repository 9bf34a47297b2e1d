package app.board.style;

import app.graphics.AnimationSpec;

public class SquareRender {
	public b.b.a.d.a_2   sprite;
	public float         alpha;
	public AnimationSpec baseImage;
	public int baseFrame;
	public AnimationSpec overlayImage;
	public int overlayFrame;
	public final Square owner;
	/**
	 * Starts with no images, frame 0 and alpha 0.
	 */
	public SquareRender(Square owner) {
		sprite       = new b.b.a.d.a_2();
		alpha        = 0.0f;
		baseImage    = null;
		overlayImage = null;
		this.owner   = owner;
		overlayFrame = baseFrame = 0;
	}

	/**
	 * Refresh is delegated to whichever board style is current.
	 */
	public void refresh() { BoardStyle.current.refresh(this);}
}
