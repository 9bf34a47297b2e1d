package app.game.board;

import app.game.board.Tile.TileLocation;
import app.graphics.SceneNode;
import game.player.PlayerManager;
import app.board.style.Board;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.util.Point;
import engine.core.ui.dialogs.Dialogs;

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
		
		// Dialogs.tileCounter is zeroed together with count, so both start from zero after a
		// reset.
		Dialogs.tileCounter = 0;
		
	} // reset.
	
	public static int countTilesAt(TileLocation location) {
		// Rack tiles are counted for the current player through AnimationEngine, not by scanning
		// the array.
		if (location == TileLocation.RACK) {
			return AnimationEngine.countRackTiles(PlayerManager.currentPlayer);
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
	
	public static void saveTiles(final JsonWriter file) {
		file.writeName("<TILES>");
		
		file.beginObject();
		{
			file.writeName("total");
			file.writeValue(count);
			
			file.writeName("array");
			// The array is opened directly on the buffer, so firstElement is set by hand before
			// the tiles are written; endArray closes it.
			file.buffer.append("[");
			file.firstElement = true;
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

} // TileBag class.
