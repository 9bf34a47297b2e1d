/*
 * Starts contests in several languages through ContestScreen.startContest and checks the TileBag
 * state each one leaves. The checks cover which distribution is chosen, the tile count and score
 * of each letter, the numbering of bag places, the deal of seven tiles to each rack, refilling
 * with fillRack, and the helpful draw. assertTilesMatchDistribution reads
 * TileDistributions.currentDistribution and compares it with every tile from index 0 up to
 * TileBag.count.
 */
package app.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.contest.ContestScreen;
import app.game.Options;
import app.util.Typography;
import app.wordfilter.Language;
import game.player.PlayerManager;
import org.junit.Test;

/** A new contest fills the bag with the tile counts of its language's letter distribution. */
public class NewContestBagTest {

	/** Starts a contest on the default layout with a guest and an AI, untimed. */
	private static void startContest(Language language) {
		ContestScreen.startContest(language, 0, false, 10, null, 1, null, 0, 2);
	}

	/** Checks the tiles in play against the current distribution. */
	private static void assertTilesMatchDistribution() {
		// The distribution is indexed by letter, which lets the expected and found arrays share
		// that index.
		final LetterInfo[] distribution = TileDistributions.currentDistribution;
		final int[] expected = new int[distribution.length];
		int total = 0;
		for (LetterInfo info : distribution) {
			// Only letters with a frequency add tiles; getPoints is summed as the number of tiles,
			// so a letter with getPoints 9 adds 9 to its own entry and 9 to total.
			if (info.hasFrequency()) {
				expected[info.letter] += info.getPoints();
				total += info.getPoints();
			}
		}
		assertTrue("some tiles", total > 0);
		// Every tile in the distribution must be in play: TileBag.count equals the sum of all
		// letter counts.
		assertEquals("every tile of the distribution is in play", total, TileBag.count);

		final int[] found = new int[distribution.length];
		int inBag = 0;
		// Right after the deal, every tile in play is in the bag or on a rack, and its score is
		// read from the count field of its letter.
		for (int i = 0; i < TileBag.count; ++i) {
			final Tile tile = TileBag.getTile(i);
			assertTrue("tile " + i + " is in the bag or on a rack",
					tile.isAtLocation(Tile.TileLocation.BAG) || tile.isAtLocation(Tile.TileLocation.RACK));
			// A tile scores its letter's points (LetterInfo.count).
			assertEquals("score of tile " + i, distribution[tile.letter].count, tile.score);
			found[tile.letter]++;
			if (tile.isAtLocation(Tile.TileLocation.BAG)) ++inBag;
		}
		for (int letter = 0; letter < distribution.length; ++letter) {
			assertEquals("tiles of letter " + letter, expected[letter], found[letter]);
		}
		// Tiles past TileBag.count, up to the end of the array, must stay UNUSED.
		for (int i = TileBag.count; i < TileBag.tiles.length; ++i) {
			assertTrue(TileBag.tiles[i].isAtLocation(Tile.TileLocation.UNUSED));
		}

		// The bag count is the number of tiles in the bag, and they hold bag places 0 .. count-1.
		assertEquals(inBag, TileBag.bagCount);
		final boolean[] taken = new boolean[inBag];
		for (int index = 0; index < inBag; ++index) {
			// Every bag place from 0 to inBag - 1 must find a tile, and a tile in the bag is
			// expected to have y = -1.
			final Tile tile = TileBag.findBagTile(index);
			assertTrue("a tile at bag place " + index, tile != null);
			assertEquals(-1, tile.position.y);
			assertTrue(!taken[index]);
			taken[index] = true;
		}
	}

	@Test
	public void newContestFillsBagFromItsLanguage() {
		// Starting the English contest straight after the French one checks that a new contest
		// rebuilds the bag from the new language's distribution.
		startContest(Language.FRENCH);
		assertSame(TileDistributions.thirdDistribution, TileDistributions.currentDistribution);
		assertTilesMatchDistribution();

		startContest(Language.ENGLISH_USA);
		assertSame(TileDistributions.otherDistribution, TileDistributions.currentDistribution);
		assertTilesMatchDistribution();
	}

	@Test
	public void newContestDealsSevenTilesToEachRack() {
		startContest(Language.DUTCH);
		assertEquals(7, AnimationEngine.countTilesOnRackOf(0));
		assertEquals(7, AnimationEngine.countTilesOnRackOf(1));
		// Seven tiles for each of the two racks leave the bag, so 14 fewer tiles remain in it.
		assertEquals(TileBag.count - 14, TileBag.bagCount);
		// The starter is current again after the deal.
		assertEquals(PlayerManager.startPlayer, PlayerManager.currentPlayer);
	}

	@Test
	public void fillRackTopsUpTheRackAndReturnsSwappedTiles() {
		startContest(Language.DANISH);
		final int player = PlayerManager.currentPlayer;
		final int bagBefore = TileBag.bagCount;
		// Swap away two rack tiles, as slideRackTiles does.
		int swapped = 0;
		for (int i = 0; i < TileBag.count && swapped < 2; ++i) {
			final Tile tile = TileBag.getTile(i);
			if (tile.isOnRackOf(player)) {
				// SWAPPED takes the tile off the rack without returning it to the bag, so the rack
				// drops to 5 while bagCount stays as it was.
				tile.setLocation(Tile.TileLocation.SWAPPED);
				++swapped;
			}
		}
		assertEquals(5, AnimationEngine.countTilesOnRackOf(player));

		// fillRack tops the rack back up to 7 and returns the two swapped tiles to the bag; two
		// tiles drawn and two returned leave bagCount where it started.
		TileBag.fillRack();

		assertEquals(7, AnimationEngine.countTilesOnRackOf(player));
		assertEquals(0, TileBag.countTilesAt(Tile.TileLocation.SWAPPED));
		assertEquals(bagBefore, TileBag.bagCount);
		// Bag places stay contiguous from 0 to bagCount - 1 after tiles are drawn and returned.
		for (int index = 0; index < TileBag.bagCount; ++index) {
			assertTrue(TileBag.findBagTile(index) != null);
		}
	}

	@Test
	public void helpfulDrawPassesOverALetterJustSwappedAway() {
		startContest(Language.ENGLISH_USA);
		// The helpful allocation method chooses which bag tile a draw takes.
		Options.allocationMethod = Options.AllocationMethod.HELPFUL;
		// A rack of consonants wants a vowel; its A was just swapped away, and an A tops the bag over Es.
		Tile swapped = null;
		for (int i = 0; i < TileBag.count; ++i) {
			final Tile tile = TileBag.getTile(i);
			// Every tile on the current rack becomes a B, and the last one visited is kept as the
			// one to swap away.
			if (tile.isOnCurrentRack()) (swapped = tile).letter = Typography.glyphIndex('B');
			// Every bag tile becomes an E, so the only A left is the one placed at the top bag
			// place on the next line.
			if (tile.isAtLocation(Tile.TileLocation.BAG)) tile.letter = Typography.glyphIndex('E');
		}
		swapped.letter = TileBag.findBagTile(TileBag.bagCount - 1).letter = Typography.glyphIndex('A');
		swapped.setLocation(Tile.TileLocation.SWAPPED);

		// After one draw the top bag place must hold an E; the assertion reads the top using the
		// bagCount as it stands after allocateTile.
		TileBag.allocateTile();

		assertEquals(Typography.glyphIndex('E'), TileBag.findBagTile(TileBag.bagCount - 1).letter);
	}
}
