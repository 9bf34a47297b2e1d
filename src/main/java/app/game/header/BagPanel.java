/*
 * Keeps the bag's screen rectangle and shows the number of tiles left in the bag on the footer's
 * counter label.
 */
package app.game.header;

import app.game.board.TileBag;
import app.graphics.Label;
import app.graphics.Rectangle;

public class BagPanel  {

	public static final Rectangle bagRect = new Rectangle();

	// Tile counter
	public static Label countLabel;

	/**
	 * Shows TileBag.bagCount; countLabel must already be set by FooterPanel.drawFooter.
	 */
	public static void showBagCount() {
		countLabel.setNumber(TileBag.bagCount);
	}
}
