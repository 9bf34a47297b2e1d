package app.game.header;

import app.game.board.TileBag;
import app.graphics.Label;
import app.graphics.Rectangle;

public class ClockPanel  {

	public static final Rectangle clockRect = new Rectangle();

	// Tile counter
	public static Label clockElement;

	/**
	 * Shows TileBag.bagCount; clockElement must already be set by FooterPanel.drawFooter.
	 */
	public static void applyTurn() {
		clockElement.setNumber(TileBag.bagCount);
	}
}
