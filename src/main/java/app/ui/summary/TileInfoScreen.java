/*
 * Lays out the letter tiles on the board veil. populateTileInfo first counts the letters whose
 * hasFrequency is true, to size a grid seven wide, and scales a white tile to fit one cell. For
 * each such letter it then counts the TileBag tiles that lie in the bag or on a rack other than
 * the current one. Sprites and labels are indexed by letter number, while the grid slot advances
 * only over shown letters.
 */
package app.ui.summary;

import app.game.board.LetterInfo;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.game.board.TileDistributions;
import app.game.header.BoardVeil;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import game.player.PlayerManager;

/**
 * Builds the tile page: one tile per letter of the language, each with the number of its tiles
 * the current player has not seen yet.
 */
public class TileInfoScreen {

	/**
	 * VIEW_TILE_INFO: shows the veil and, in rows of seven, ALT_TILE sprite i for letter i (the
	 * blank without a letter) with veil label i beside it counting the tiles of that letter in the
	 * bag and on the opponent's rack. Letters with none left are dimmed. ButtonController's DONE
	 * fades out and kills the ALT_TILE sprites with the veil.
	 */
	public static void populateTileInfo() {
		BoardVeil.showVeil(true);
		final SceneNode veilPanel = SpriteLayer.VEIL.getFirstSprite();
		final LetterInfo[] letters = TileDistributions.currentDistribution;
		final Rectangle area = BoardVeil.veilBounds;
		int count = 0;
		// This first pass only counts the shown letters, so the number of rows is known before
		// anything is placed.
		for (int i = 0; i < letters.length; i++) {
			if (letters[i].hasFrequency()) count++;
		}
		// Rounds count / 7 up: 27 letters give 4 rows.
		final int rows = (count + 6) / 7;
		// One extra row of height is reserved, and the cell takes the smaller share so the grid
		// fits both ways. An area of 700 by 500 with 4 rows gives min(100, 100) = 100.
		final float cell = Math.min(area.width / 7, area.height / (rows + 1));
		// Tiles fill 55% of a cell, measured against the width of the first TILE_WHITE frame.
		final float scale = 0.55f * cell / ImageAsset.TILE_WHITE.animation.frameAt(0).bounds.width;
		int k = 0;
		for (int i = 0; i < letters.length; i++) {
			if (!letters[i].hasFrequency()) continue;
			int unseen = 0;
			// Every tile is scanned once per letter. A tile counts when it has this letter and is
			// either in the bag or on a rack that is not the current one, so tiles on the board or
			// on the current rack count as seen.
			for (int t = 0; t < TileBag.count; t++) {
				final Tile tile = TileBag.getTile(t);
				if (tile.letter == i && (tile.isAtLocation(Tile.TileLocation.BAG)
						|| tile.isAtLocation(Tile.TileLocation.RACK) && !tile.isOnCurrentRack())) unseen++;
			}
			// Columns run from -3.2 to 2.8 cells around centreX. With a cell of 100, slot 0 is at
			// centreX - 320 and slot 6 at centreX + 280.
			final float x = area.centreX + (k % 7 - 3.2f) * cell;
			// With 4 rows, row 0 is at centreY + 1.5 cells and row 3 at centreY - 1.5 cells.
			final float y = area.centreY + ((rows - 1) * 0.5f - k / 7) * cell;
			// Sprite and label use the letter index i, not the grid slot k, so veilPanel.meshes
			// must be longer than the largest shown letter index.
			final SceneNode sprite = SpriteLayer.ALT_TILE.getSprite(i);
			sprite.start(x, y, 850, ImageAsset.TILE_WHITE.animation);
			// Only indices that have a TILE_LETTER frame get a letter child, at depth 851 just
			// above the tile at 850.
			if (i < ImageAsset.TILE_LETTER.animation.frameCount) {
				final SceneNode letter = SpriteLayer.ALT_TILE_LETTER.getSprite(i);
				letter.set(x, y, 851, ImageAsset.TILE_LETTER.animation, i, true);
				sprite.addChild(letter);
			}
			sprite.resize(scale, scale);
			sprite.setAlpha(unseen == 0 ? 0.3f : 1f);
			final Label label = veilPanel.meshes[i];
			// The count label sits 0.35 cells to the right of the tile's centre.
			label.setPosition(8, x + 0.35f * cell, y);
			label.setNumber(unseen);
			k++;
		}
	}
}
