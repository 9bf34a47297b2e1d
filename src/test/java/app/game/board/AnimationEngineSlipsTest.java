/*
 * Starts a fresh contest before each test and checks how AnimationEngine counts the current rack's
 * tiles and how it starts a drag. A tile whose position is (-1, -1) leaves the in-slot count and
 * joins the dragged count. The last test frees the first tile sprite and checks that beginDrag
 * moves the dragged tile onto that sprite, raises it, and leaves the touched view inactive.
 */
package app.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.contest.ContestScreen;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.wordfilter.Language;
import org.junit.Before;
import org.junit.Test;

/** Issue 9: slips in AnimationEngine. */
public class AnimationEngineSlipsTest {

	@Before
	public void startContest() {
		// A guest and an AI on the default layout, untimed, as NewContestBagTest starts it.
		ContestScreen.startContest(Language.ENGLISH_USA, 0, false, 10, null, 1, null, 0, 2);
	}

	@Test
	public void dealtTilesCountAsInTheirSlots() {
		// Right after the deal, all seven rack tiles sit in their slots and none is being dragged.
		assertEquals(7, AnimationEngine.countInSlot());
		assertEquals(0, AnimationEngine.countByState(Tile.DragState.BEING_DRAGGED));
	}

	@Test
	public void aLiftedTileCountsAsBeingDragged() {
		final Tile tile = AnimationEngine.tileInSlot(0);
		// Setting both coordinates to -1 lifts the tile out of its slot, so the counts change from
		// 7 and 0 to 6 and 1.
		tile.position.x = tile.position.y = -1;
		assertEquals(6, AnimationEngine.countInSlot());
		assertEquals(1, AnimationEngine.countByState(Tile.DragState.BEING_DRAGGED));
	}

	@Test
	public void aDragWithAShortRackRaisesTheTilesNewView() {
		// Six tiles on the rack, each with its own view; the first tile sprite is then free.
		final Tile gone = AnimationEngine.tileInSlot(0);
		// Marking slot 0's tile as swapped takes it off the rack, which leaves six tiles.
		gone.setLocation(Tile.TileLocation.SWAPPED);
		for (int slot = 1; slot < 7; ++slot) AnimationEngine.tileInSlot(slot).createView();
		// Releasing sprite 0 only after the six views exist makes it the free sprite that
		// beginDrag can take.
		SpriteLayer.TILE.getSprite(0).release();
		final Tile tile = AnimationEngine.tileInSlot(6);
		final SceneNode touched = tile.view;

		AnimationEngine.beginDrag(touched);

		assertSame(tile, AnimationEngine.draggedTile);
		// The tile took the free first sprite; that one is raised, and the released one stays released.
		assertSame(SpriteLayer.TILE.getSprite(0), tile.view);
		assertTrue(tile.view.active);
		// 1000 is the depth the test expects for the raised tile sprite.
		assertEquals(1000, tile.view.depth);
		assertFalse(touched.active);
	}
}
