package app.game.board;

import app.game.board.Tile.TileLocation;
import app.graphics.SceneNode;
import game.player.PlayerManager;
import app.board.style.Board;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.screen.Screen;
import app.game.Options;
import app.util.Typography;
import app.util.Point;

public class TileBag {
	
	/**
	 * All 203 tiles are created once here and reused; reset clears them in place. Tile i is
	 * constructed with i, so getTile(id) returns tiles[id].
	 */
	public static final Tile[] tiles = new Tile[203];
	
	/**
	 * Only the first count tiles are in play. The finders, countTilesAt and saveTiles ignore every
	 * slot at or beyond it.
	 */
	public static int count;
	
	/**
	 * The number of tiles in the bag. Tile.setLocation keeps it: one more on entering BAG, one
	 * less on leaving it. Bag tiles sit at x = 0 .. bagCount - 1 (y = -1).
	 */
	public static int bagCount;
	
	static {
		for (int i = 0; i < tiles.length; ++i) {
			tiles[i] = new Tile(i);
		} // for i.
	} // static.
	
	public static void reset() {
		for (int i = 0; i < tiles.length; ++i) {
			tiles[i].reset();
		} // for i.
		
		count = 0;
		
		// bagCount is zeroed together with count, so both start from zero after a
		// reset.
		bagCount = 0;
		
	} // reset.
	
	public static int countTilesAt(TileLocation location) {
		// Rack tiles are counted for the current player through AnimationEngine, not by scanning
		// the array.
		if (location == TileLocation.RACK) {
			return AnimationEngine.countTilesOnRackOf(PlayerManager.currentPlayer);
		} // if.
		
		int total = 0;
		for (int i = 0; i < count; ++i) {
			boolean location_match = (tiles[i].location == location);
			
			if (location_match) {
				++total;
			} // if.
		} // for i.
		
		return total;
	} // countTilesAt.
	
	public static Tile findTileAt(final TileLocation location, final int column, final int row) {
		if (!MathUtils.isIndexValid(column, Board.columns) || !MathUtils.isIndexValid(row, Board.rows)) {
			return null;
		} // if.
		
		for (int i = 0; i < count; ++i) {
			Tile tile = tiles[i];
			
			boolean location_match = (tile.location == location);
			
			if (location_match) {
				Point pos = tile.position;
				
				if (pos.x == column && pos.y == row) {
					return tile;
				} // if.
			} // if.
		} // for i.
		
		return null;
	} // findTileAt.
	
	public static Tile findTileByView(final SceneNode view) {
		for (int i = 0; i < count; ++i) {
			if (tiles[i].view == view) {
				return tiles[i];
			} // if.
		} // for i.
		
		return null;
	} // findTileByView.
	
	public static Tile findFirstAt(final TileLocation location) {
		for (int i = 0; i < count; ++i) {
			boolean at_location = (tiles[i].location == location);
			if (at_location) {
				return tiles[i];
			} // if.
		} // for i.
		
		return null;
	} // findFirstAt.
	
	/**
	 * Finds the bag tile at a bag index.
	 *
	 * @param index The bag index, 0 .. bagCount - 1.
	 * @return The tile in the bag whose x is index, or null.
	 */
	public static Tile findBagTile(final int index) {
		for (int i = 0; i < count; ++i) {
			final Tile tile = tiles[i];
			if (tile.location == TileLocation.BAG && tile.position.x == index) {
				return tile;
			} // if.
		} // for i.
		
		return null;
	} // findBagTile.
	
	/**
	 * Fills the current player's rack from the bag, then puts the tiles swapped this turn back
	 * into the bag. Drawn tiles get turn -1, which AnimationEngine.endTurn looks for to drop them
	 * in, and a view on the contest screen.
	 */
	public static void fillRack() {
		final int player = PlayerManager.currentPlayer;
		while (bagCount > 0 && AnimationEngine.countTilesOnRackOf(player) < 7) {
			allocateTile();
			final Tile tile = findBagTile(bagCount - 1);
			tile.setLocation(TileLocation.RACK);
			tile.setRowQuiet(AnimationEngine.firstFreeSlot());
			tile.turn = -1;
			if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
				tile.createView();
			} // if.
		} // while.
		
		for (int i = 0; i < count; ++i) {
			final Tile tile = tiles[i];
			if (tile.location == TileLocation.SWAPPED) {
				tile.setLocation(TileLocation.BAG);
				tile.setRowQuiet(bagCount - 1);
				tile.moveToRandomBagSlot();
			} // if.
		} // for i.
	} // fillRack.
	
	public static void saveTiles(final JsonWriter file) {
		file.writeName("<TILES>");
		
		file.beginObject();
		{
			file.writeName("total");
			file.writeInt(count);
			
			file.writeName("array");
			// The array is opened directly on the buffer, so firstElement is set by hand before
			// the tiles are written; endArray closes it.
			file.out.append("[");
			file.needsComma = true;
			{
				for (int i = 0; i < count; ++i) {
					tiles[i].writeTo(file);
				}
			}
			file.endArray();
			
		} file.endObject();
	} // saveTiles.
	
	public static Tile getTile(final int id) {
		// Bounds are the whole array, 0 to 202, not count; any other id gives null.
		return (MathUtils.isIndexValid(id, tiles.length) ? tiles[id] : null);
	} // getTile.
	
	/**
	 * Puts the tile that the next draw from the bag should take at the top of the bag (index
	 * bagCount - 1), following Options.allocationMethod. RANDOM keeps the shuffled order. BALANCED
	 * takes the topmost tile that keeps the current rack near two vowels to three consonants (a
	 * blank always fits). HELPFUL does the same but also passes over letters the rack holds
	 * already and letters just swapped away. When no tile fits, the top tile stays.
	 */
	public static void allocateTile() {
		final Options.AllocationMethod method = Options.allocationMethod;
		if (method == Options.AllocationMethod.RANDOM) {
			return;
		} // if.
		// The letters on the rack leave out the blanks.
		final int letters = AnimationEngine.countTilesOnRackOf(PlayerManager.currentPlayer) - AnimationEngine.countTiles((byte) 37);
		final boolean wantVowel = 5 * AnimationEngine.countVowelsOnRack() < 2 * (letters + 1);
		for (int index = bagCount - 1; index >= 0; --index) {
			final Tile tile = findBagTile(index);
			if (tile.letter == 37 || Typography.isVowel(tile.letter) == wantVowel
					&& (method == Options.AllocationMethod.BALANCED
						|| AnimationEngine.countTiles(tile.letter) == 0 && !AnimationEngine.hasSwappedLetter(tile.letter))) {
				tile.setRow(bagCount - 1);
				return;
			} // if.
		} // for index.
	} // allocateTile.

} // TileBag class.
