/*
 * Tests ActivityEntry's shared, time-ordered, doubly linked list and
 * ActivityRunner.continueAfterDelay. The list head, the text pause time, the input block and the
 * current activity are all static. clearList therefore resets them before each test, so that one
 * test's entries and blocks cannot carry over into the next.
 */
package game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.touch.GestureTracker;
import app.util.Typography;
import org.junit.Before;
import org.junit.Test;

/** The activity list: entries kept in time order, and continueAfterDelay replacing a pending activity. */
public class ActivityListTest {

	@Before
	public void clearList() {
		// recycle on the head must unlink it, since this loop only ends once head becomes null.
		while (ActivityEntry.head != null)
			ActivityEntry.head.recycle();
		// Scheduled times are this pause time plus the delay: 10 + 0.1 gives the 10.1 expected
		// below.
		Typography.pauseTime = 10;
		GestureTracker.inputBlockedUntil = 0;
		ActivityRunner.current = ActivityType.NONE;
	}

	@Test
	public void scheduleKeepsTimeOrderHeadFirst() {
		SceneNode clock = SpriteLayer.ACTIVITY.getFirstSprite();
		clock.stop();
		ActivityEntry.schedule(ActivityType.VIEW_MAIN_MENU, 0.5f, clock);
		ActivityEntry.schedule(ActivityType.VIEW_LOGO, 0.1f, clock);
		ActivityEntry.schedule(ActivityType.KILL, 0.3f, clock);
		ActivityEntry.schedule(ActivityType.AWAKEN, 0.3f, clock);

		ActivityEntry e = ActivityEntry.head;
		assertSame(ActivityType.VIEW_LOGO, e.activity);
		// The entry time is absolute: the 0.1 delay added to the pause time of 10.
		assertEquals(10.1f, e.time, 1e-4f);
		assertNull(e.previous);
		e = e.next;
		assertSame(ActivityType.KILL, e.activity);
		// Equal times stay in the order they were scheduled.
		e = e.next;
		assertSame(ActivityType.AWAKEN, e.activity);
		e = e.next;
		assertSame(ActivityType.VIEW_MAIN_MENU, e.activity);
		assertEquals(10.5f, e.time, 1e-4f);
		assertNull(e.next);
		// Walks the whole list to check that the times never decrease and that each previous link
		// mirrors the next link.
		for (e = ActivityEntry.head; e.next != null; e = e.next) {
			assertTrue(e.time <= e.next.time);
			assertSame(e, e.next.previous);
		}
	}

	@Test
	public void continueAfterDelayReplacesPendingActivity() {
		SceneNode other = SpriteLayer.FADER.getFirstSprite();
		other.stop();
		// An entry on a second node, due at 10.2, which continueAfterDelay must leave in place.
		other.scheduleEvent(ActivityType.KILL, 0.2f);

		// continueAfterDelay returns the delay it was given; the second call replaces the
		// VIEW_MAIN_MENU entry the first one left on the ACTIVITY node.
		assertEquals(1f, ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 1f), 0f);
		assertEquals(0.5f, ActivityRunner.continueAfterDelay(ActivityType.VIEW_LOGO, 0.5f), 0f);

		SceneNode clock = SpriteLayer.ACTIVITY.getFirstSprite();
		ActivityEntry pending = ActivityEntry.findFirstForClock(null, clock);
		assertSame(ActivityType.VIEW_LOGO, pending.activity);
		// Due at the pause time of 10 plus the 0.5 delay.
		assertEquals(10.5f, pending.time, 1e-4f);
		// Searching on from the found entry finds nothing, so exactly one entry is pending for
		// this node.
		assertNull(ActivityEntry.findFirstForClock(pending, clock));
		assertNull(ActivityEntry.findFirstForActivity(null, ActivityType.VIEW_MAIN_MENU, clock));
		// Another node's entry is left alone.
		assertSame(ActivityType.KILL, ActivityEntry.findFirstForClock(null, other).activity);
		// Scheduling an activity blocks input until it is due.
		assertTrue(GestureTracker.isInputBlocked());
	}
}
