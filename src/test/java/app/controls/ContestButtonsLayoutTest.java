/*
 * Starts a game against the computer and checks that every shown contest button lies inside the
 * footer and below the rack's lower edge, both before and during the swap query. It then touches
 * the rack row at the x of the Pass button. That touch must tag exactly one tile and leave the
 * game in the swap query with an OK button shown, rather than act as Pass. The helper pairs each
 * entry of ButtonBar.BUTTONS with the BUTTON layer sprite at the same index.
 */
package app.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.almera.android.ComputerGameTest;
import com.almera.android.Device;

import app.game.board.AnimationEngine;
import app.game.header.FooterPanel;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/**
 * The contest buttons stand in the footer, below the rack: they cover no rack tile, so a touch on
 * a tile in the swap query tags it without touching Pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestButtonsLayoutTest {
	/** Fails unless every shown contest button lies in the footer and clear of the rack. */
	private static void assertButtonsInFooter (Device d) {
		// Counts the checked buttons, so the helper also fails when no button is shown at all.
		int shown = 0;
		for (int i = 0; i < ButtonBar.BUTTONS.length; i++) {
			SceneNode b = SpriteLayer.BUTTON.getSprite(i);
			// Inactive sprites and buttons of type NONE are not drawn, so only visible buttons are
			// bound by the layout rules.
			if (!b.active || ButtonBar.BUTTONS[i].buttonType == ButtonController.ButtonType.NONE) continue;
			shown++;
			Rectangle r = b.getFrameBounds();
			// Half a unit of slack absorbs float rounding in the frame bounds.
			float eps = 0.5f;
			// Top lies above bottom, so a frame inside the footer has a bottom no lower and a top
			// no higher than the footer's own.
			assertTrue("button " + i + " leaves the footer:\n" + d.screen(),
				r.bottom >= FooterPanel.footerRect.bottom - eps && r.top <= FooterPanel.footerRect.top + eps);
			// The button's top may not rise above the rack's bottom edge, so no button overlaps a
			// rack tile.
			assertTrue("button " + i + " covers the rack:\n" + d.screen(), r.top <= AnimationEngine.rackBounds.bottom + eps);
		}
		assertTrue("no contest button is shown:\n" + d.screen(), shown > 0);
	}

	@Test
	public void aTileUnderThePassButtonsColumnIsTaggedNotPassed () {
		Device d = ComputerGameTest.newGame(true).waitMs(1000);
		assertButtonsInFooter(d);

		d.tap(ComputerGameTest.t(MessageKey.BUTTON_SWAP)).waitMs(1000);
		assertEquals(d.screen(), ActivityType.SWAP_QUERY, ActivityRunner.current);
		assertButtonsInFooter(d);
		// find gives the window position of the Pass label, or null when the label is absent.
		float[] pass = d.find(ComputerGameTest.t(MessageKey.BUTTON_PASS));
		assertNotNull(d.screen(), pass);
		// The rack row (window px from the top), in the Pass button's column.
		float rackY = Device.windowY(AnimationEngine.slotRects[0].centreY);
		// Touches at the x of Pass and the y of the first rack slot, which is the point where a
		// button covering the rack would take the touch.
		d.touch(pass[0], rackY);
		assertEquals(d.screen(), ActivityType.SWAP_QUERY, ActivityRunner.current);
		assertEquals(d.screen(), 1, AnimationEngine.countTagged());
		// An OK button is expected once a tile is tagged.
		assertFalse(d.screen(), d.find(ComputerGameTest.t(MessageKey.BUTTON_OK)) == null);
		d.quit();
	}
}
