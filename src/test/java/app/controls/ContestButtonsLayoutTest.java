package app.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.almera.android.Device;
import com.badlogic.gdx.Gdx;

import app.game.Options;
import app.game.board.AnimationEngine;
import app.game.header.FooterPanel;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;

/**
 * The contest buttons stand in the footer, below the rack: they cover no rack tile, so a touch on
 * a tile in the swap query tags it without touching Pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestButtonsLayoutTest {
	private static String t (MessageKey key) {
		return Translations.translateOrFallback(key);
	}

	/** Fails unless every shown contest button lies in the footer and clear of the rack. */
	private static void assertButtonsInFooter (Device d) {
		int shown = 0;
		for (int i = 0; i < ButtonBar.BUTTONS.length; i++) {
			SceneNode b = SpriteLayer.BUTTON.getSprite(i);
			if (!b.active || ButtonBar.BUTTONS[i].buttonType == ButtonController.ButtonType.NONE) continue;
			shown++;
			Rectangle r = b.getFrameBounds();
			float eps = 0.5f;
			assertTrue("button " + i + " leaves the footer:\n" + d.screen(),
				r.bottom >= FooterPanel.footerRect.bottom - eps && r.top <= FooterPanel.footerRect.top + eps);
			assertTrue("button " + i + " covers the rack:\n" + d.screen(), r.top <= AnimationEngine.rackBounds.bottom + eps);
		}
		assertTrue("no contest button is shown:\n" + d.screen(), shown > 0);
	}

	@Test
	public void aTileUnderThePassButtonsColumnIsTaggedNotPassed () {
		Device d = Device.start().waitMs(3500);
		Options.starterBalance = 2; // the human starts
		d.tap(t(MessageKey.MAIN_MENU_NEW_GAME)).waitMs(1000).tap(t(MessageKey.NEW_GAME_MENU_BEGIN)).waitMs(1000);
		if (d.find(t(MessageKey.BUTTON_OK)) != null) d.tap(t(MessageKey.BUTTON_OK)); // the help page before the first game
		for (int i = 0; i < 240; i++, d.waitMs(250)) {
			ActivityType a = ActivityRunner.current;
			if ((a == ActivityType.HUMAN_THINK || a == ActivityType.REVIEW_LAST_TURN) && PlayerManager.getCurrent().isGuest()
				&& !GestureTracker.isZoomedIn()) break;
		}
		d.waitMs(1000);
		assertButtonsInFooter(d);

		d.tap(t(MessageKey.BUTTON_SWAP)).waitMs(1000);
		assertEquals(d.screen(), ActivityType.SWAP_QUERY, ActivityRunner.current);
		assertButtonsInFooter(d);
		float[] pass = d.find(t(MessageKey.BUTTON_PASS));
		assertNotNull(d.screen(), pass);
		// The rack row (window px from the top), in the Pass button's column.
		float rackY = Gdx.graphics.getHeight() / 2f - AnimationEngine.slotRects[0].centreY;
		d.touch(pass[0], rackY);
		assertEquals(d.screen(), ActivityType.SWAP_QUERY, ActivityRunner.current);
		assertEquals(d.screen(), 1, AnimationEngine.countTagged());
		assertFalse(d.screen(), d.find(t(MessageKey.BUTTON_OK)) == null);
		d.quit();
	}
}
