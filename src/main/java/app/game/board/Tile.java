package app.game.board;


import app.game.Options;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.board.style.Board;
import app.board.style.Square;
import app.board.style.BoardStyle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import game.player.PlayerManager;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.util.Point;
import app.util.Typography;

import java.io.IOException;

/**
 * Contains information about a letter tile.
 */
public class Tile {

    /**
     * The location of the tile.
     */
    public TileLocation location;

    /**
     * The letter value of the tile, 0 if not set.
     */
    public byte letter;

    /**
     * The score for the tile.
     */
    public int score;

    /**
     * When the tile was played on the board.
     */
    public int turn;

    /**
     * If the tile is in a rack, it is owned by a player. */
    public int owner;

    /**
     * If the tile is tagged for swapping.
     */
    public boolean tagged;

    /**
     * Scene node that displays the tile, with its letter and score as child nodes.
     */
    public SceneNode view;

    /**
     * Position of the tile on the board, or its slot on the rack.
     */
    public final Point position = new Point();

    /**
     * The index of the tile.
     */
    public final int index;

    /**
     * Is the tile on the current player's rack.
     * 
     * @return {@code true} if and only if the tile is on rack of the current player.
     */
    public boolean isOnCurrentRack() {
        // Shares the owner check with isOnMyRack, so the result follows whichever player is
        // current at the moment of the call; readFrom relies on this by switching the current
        // player briefly.
        return isOnRackOf(PlayerManager.currentPlayer);

    }

    /**
     * Creates a new tile view, replacing a previous one if present.
     * 
     * @return The new tile view.
     */
    public SceneNode createView() {
        // With an old view, its size, position and depth are reused, so the rebuilt node keeps the
        // old placement. They are read before release() so nothing is taken from a released node.
        float averageSize1;
        final float x;
        final float y;
        final int depth;
        if (hasView()) {
            averageSize1 = view.averageSize();
            x = view.x;
            y = view.y;
            depth = view.depth;
            view.release();
        } else {
            // Without an old view, scale, coordinates and depth follow the tile state: square
            // scale and board coordinates over the board, 1.0 and slot coordinates on the rack.
            averageSize1 = getMultiplier();
            x = getX();
            y = getY();
            depth = getDepth();
        }

        // Must match the condition in layoutLabels. When true, the tile takes the highlight sprite
        // and gets no letter or score labels.
        final boolean highlight = isInSlot() && PlayerManager.getCurrent().hasSkill() && !Options.showOpponentsRack;

        // Tiles on the current rack take a free node from the tile sprite layer. Every other tile
        // takes a node created by the board square at its position.
        if (isOnMyRack()) {
            view = SpriteLayer.TILE.findFree();
        } else {
            view = Board.tileAt(position).getBaseSprite();

        }
        // start() releases a square's node that is in use, and release() drops the view of the
        // tile it shows, this one included; the node is kept and given back.
        final SceneNode node = view;
        view.start(x, y, depth, BoardStyle.current.squareSprite(isNewlyPlaced(), highlight));
        view = node;
        view.resize(averageSize1, averageSize1);
        // A rack tile held over the board is also attached as a child of that square's node.
        if (isOverBoard()) {
            Board.tileAt(position).getBaseSprite().addChild(view);
        }
        // Labels copy the view's x, y, depth and size, so they must be laid out after setSprite
        // and resize.
        layoutLabels();
        return view;
    }

    /**
     * Returns the rack column of the tile.
     * 
     * @return The column of the tile, or -1 if it is not at a rack end.
     */
    public int getRow() {
        // Only rack-end tiles report a column. The -1 separates them from board and normal-slot
        // tiles.
        if (isInSlot()) {
            return position.x;
        } else {
            return -1;
        }
    }

    /**
     * Sets the row position of a tile, moving the tile that had that row to this tile's row.
     * 
     * @param row The row number to set.
     * @return Always returns {@code this}.
     */
    public Tile setRow(final int row) {
        // Swaps rows: the tile at the target row takes this tile's old row. setRowQuiet keeps the
        // swap from recursing. It runs before position.x changes, so it gets the old value. Asking
        // for the current row changes nothing.
        if (row != position.x) {
            final Tile swappedTile = TileBag.findBagTile(row);
            swappedTile.setRowQuiet(position.x);
            position.x = row;
            position.y = -1;
        }
        return this;
    }

    /**
     * Returns the tile x-coordinate on screen.
     * 
     * @return The x-coordinate in pixels.
     */
    public float getX() {
        // Tries the board column, then the rack slot, then the current view. -1 means the tile has
        // no screen place yet.
        if (isOnBoard() || isOverBoard()) {
            return Board.columnX(position.x);
        } else {
            if (isInSlot()) {
                return AnimationEngine.slotRects[position.x].centreX;
            } else {
                if (hasView()) {
                    return view.x;
                } else {
                    return -1.0f;
                }
            }
        }
    }

    /**
     * Returns the tile y-coordinate on screen.
     * 
     * @return The y-coordinate in pixels.
     */
    public float getY() {
        if (isOnBoard() || isOverBoard()) {
            return Board.rowY(position.y);
        } else {
            if (isInSlot()) {
                // Tagged tiles in a slot sit at their own height. All others use the first slot's y,
                // so they share one row whatever their column.
                if (tagged) {
                    return AnimationEngine.rackCentreY();
                } else {
                    return AnimationEngine.slotRects[0].centreY;
                }
            } else {
                if (hasView()) {
                    return view.y;
                } else {
                    return -1.0f;
                }
            }
        }
    }

    /**
     * Has the tile now a scene node view.
     * 
     * @return {@code true} if and only if tile view scene node has been created.
     */
    public boolean hasView() {
        return view != null;
    }

    /**
     * Is the tile over the board this turn.
     * 
     * @return {@code true} if and only if the tile is on the current player's rack with a position inside the board.
     */
    public boolean isOverBoard() {
        // A rack tile counts as over the board once both coordinates pass isIndexValid against the
        // board dimensions.
        return isOnMyRack() && MathUtils.isIndexValid(position.y, Board.columns) && MathUtils.isIndexValid(position.x, Board.rows);
    }

    /**
     * If the tile is on one of the ends of the rack.
     * 
     * @return {@code true} if and only if the tile is on the current player's rack with a column below 7 and no row.
     */
    public boolean isInSlot() {
        // setRow, setRowQuiet and setRowAndRefresh all store y = -1. Any rack tile they place with
        // x below 7 therefore counts as a rack end.
        return isOnMyRack() && MathUtils.isIndexValid(position.x, 7) && position.y == -1;
    }

    /**
     * Is the tile to be rendered as newly placed: on the center square, played this turn, or played last turn while
     * the last turn is reviewed.
     * 
     * @return {@code true} if and only if the tile should be rendered as newly placed.
     */
    public final boolean isNewlyPlaced() {
        // && binds tighter than ||, so a tile over the board always counts. A board tile counts if
        // played this turn, or last turn while the review runs. With turnCount 12, turn 12 always
        // matches and turn 11 only during review.
        return isOverBoard() || isOnBoard() && (turn == ContestScreen.turnCount
                || ActivityRunner.isCurrent(ActivityType.REVIEW_LAST_TURN) && turn == ContestScreen.turnCount - 1);
    }

    /**
     * Is the tile is on the current player's rack.
     * 
     * @return {@code true} If and only if the tile is a rack tile on player's rack.
     */
    public boolean isOnMyRack() {
        return isOnRackOf(PlayerManager.currentPlayer);
    }

    /**
     * Takes the tile object back to initial state before next game.
     */
    public Tile reset() {
        // Sets location directly, not through setLocation, so TileBag.count and TileBag.bagCount
        // stay as they are. An owner or position of -1 means no player or no slot. The view
        // reference is dropped without release().
        location = TileLocation.UNUSED;
        letter = 0;
        turn = 0;
        score = 0;
        owner = -1;
        position.x = -1;
        position.y = -1;
        tagged = false;
        view = null;
        return this;
    }

    /**
     * Set the tile on a random location of the bag.
     */
    public Tile moveToRandomBagSlot() {
        // The row is picked at random over TileBag.bagCount. setRow then swaps this tile with
        // whichever tile held that row.
        setRow(MathUtils.randomInt(TileBag.bagCount));
        return this;
    }

    /**
     * Updates tile view labels.
     */
    public Tile layoutLabels() {
        SceneNode letterView, scoreView;
        // Old labels are removed first so repeated calls do not stack duplicate letter and score
        // nodes.
        view.removeAllChildren();
        final boolean highlight = isInSlot() && PlayerManager.getCurrent().hasSkill() && !Options.showOpponentsRack;
        // Percent tiles and highlighted rack-end tiles get no labels.
        if (!Typography.isBlank(letter) && !highlight) {
            letterView = SpriteLayer.TILE_LETTER.findFree();
            // Depth + 1 puts the letter above the tile, and the score's + 2 puts it above the
            // letter. getDepthOffset spaces slots by 3 to fit these three layers.
            letterView.set(view.x, view.y, view.depth + 1, BoardStyle.current.letterSprite(isNewlyPlaced()), letter, true);
            final float averageSize2 = view.averageSize();
            letterView.resize(averageSize2, averageSize2);
            view.addChild(letterView);
            // A zero score gets no label. The sprite index is score - 1, so a 1-point tile shows
            // frame 0 and a 10-point tile frame 9.
            if (score > 0) {
                scoreView = SpriteLayer.TILE_SCORE.findFree();
                scoreView.set(view.x, view.y, view.depth + 2, BoardStyle.current.scoreSprite(isNewlyPlaced()), score - 1, true);
                final float averageSize1 = view.averageSize();
                scoreView.resize(averageSize1, averageSize1);
                view.addChild(scoreView);
            }
        }
        return this;
    }

    /**
     * Sets the row position of the tile and recreates its view.
     * 
     * @param row The row number to set.
     * @return Always returns {@code this}.
     */
    public Tile setRowAndRefresh(final int row) {
        // Unlike setRow, this moves no other tile, so two tiles can share a row.
        position.x = row;
        position.y = -1;
        createView();
        return this;
    }

    /**
     * Read object state from a stream.
     * 
     * @param reader The reader to read from.
     * @throws IOException If reading fails.
     */
    public void readFrom(final JsonReader reader) throws IOException {
        // Fields are read in the order writeTo writes them. Change both together.
        reader.beginObject();
        // setLocation(RACK) takes the owner from the current player. The current player is set to
        // the stored owner for that call and restored afterwards.
        final int oldPlayer = PlayerManager.currentPlayer;
        owner = reader.readInt();
        if (owner != -1) {
            PlayerManager.setCurrent(owner);
        }
        // Besides the location, this adjusts TileBag.count and TileBag.bagCount from the previous
        // location, clears view and tagged, and resets owner to -1 for BAG.
        setLocation(reader.readEnum(TileLocation.class));
        letter = (byte) reader.readInt();
        score = reader.readInt();
        position.x = reader.readInt();
        position.y = reader.readInt();
        turn = reader.readInt();
        // Read after setLocation, which clears tagged, so the stored value is kept.
        tagged = reader.readBoolean();
        PlayerManager.setCurrent(oldPlayer);
        reader.endObject();
    }

    /**
     * Sets the row of the tile without moving any other tile.
     * 
     * @param row The row for the tile.
     * @return Always returns {@code this}.
     */
    public Tile setRowQuiet(final int row) {
        position.x = row;
        position.y = -1;
        return this;
    }

    /**
     * Moves a tile to wanted location, updating the tile counts and owner.
     * 
     * @param newLocation The new location where to move.
     * @return Always returns {@code this}.
     */
    public Tile setLocation(final TileLocation newLocation) {
        // Setting the same location again changes nothing, so one move never changes the counts
        // twice.
        if (location != newLocation) {
            // Leaving UNUSED raises TileBag.count; nothing here lowers it.
            if (isAtLocation(TileLocation.UNUSED)) {
                TileBag.count++;
            }
            // TileBag.bagCount follows bag membership: +1 on entering the bag, -1 on leaving it.
            if (newLocation == TileLocation.BAG) {
                TileBag.bagCount++;
            } else if (isAtLocation(TileLocation.BAG)) {
                TileBag.bagCount--;
            }
            // BOARD, RETIRED, SWAPPED and UNUSED keep the previous owner.
            if (newLocation == TileLocation.BAG) {
                owner = -1;
            } else if (newLocation == TileLocation.RACK) {
                owner = PlayerManager.currentPlayer;
            }
            // The old node is not released here. A new one has to be built with createView.
            view = null;
            tagged = false;
            location = newLocation;
        }
        return this;
    }

    /**
     * Create a new tile object.
     * 
     * @param index The index number of the tile to create.
     */
    public Tile(final int index) {
        this.index = index;
        // location is still null here, so reset sets UNUSED without touching the tile counts.
        reset();
    }

    /**
     * Write object state to a stream.
     * 
     * @param writer The writer to write to.
     */
    public void writeTo(final JsonWriter writer) {
        // Field order must match readFrom.
        writer.beginObject();
        writer.writeInt(owner);
        writer.writeEnum(location);
        writer.writeInt(letter);
        writer.writeInt(score);
        writer.writeInt(position.x);
        writer.writeInt(position.y);
        writer.writeInt(turn);
        writer.writeBoolean(tagged);
        writer.endObject();
    }

    /**
     * Is the tile on the rack of a given player.
     * 
     * @param player The player id.
     * @return {@code true} If and only if the tile is a rack tile on the rack of the player.
     */
    public boolean isOnRackOf(final int player) {
        return isAtLocation(TileLocation.RACK) && owner == player;
    }

    /**
     * Is the tile at the given location.
     * 
     * @param loc The location to check.
     * @return {@code true} if and only if the tile is on the requested location.
     */
    public boolean isAtLocation(final TileLocation loc) {
        return location == loc;
    }

    /**
     * Returns the rack slot index of the tile multiplied by three.
     * 
     * @return The depth offset of the tile.
     */
    public int getDepthOffset() {
        // Returns the rack slot index times three, used as a depth offset:
        // slot 4 gives 12. The step of 3 leaves room for the tile, letter and score layers.
        return AnimationEngine.rackIndexOf(this) * 3;
    }

    /**
     * Return the multiplier, that is how much to scale the tile from normal size (1.0).
     * 
     * @return The square scale for tiles on the board or center square, 1.0 otherwise.
     */
    public float getMultiplier() {
        if (isOnBoard() || isOverBoard()) {
            return Square.getScale();
        }
        return 1.0f;
    }

    /**
     * Returns the drawing depth for the tile's view.
     * 
     * @return The depth of the tile, or -1 if the tile is not on the board or the current rack.
     */
    public int getDepth() {
        // Depth bands: 100 on the board, 200+ over the board, 600+ at a rack end, 1000+ in a
        // normal slot. A normal tile in slot 2 gets 1006.
        if (isOnBoard()) {
            return 100;
        }
        if (isOverBoard()) {
            return getDepthOffset() + 200;
        }
        if (isInSlot()) {
            return getDepthOffset() + 600;
        }
        if (isBeingDragged()) {
            return getDepthOffset() + 1000;
        }
        return -1;
    }

    /**
     * Has the tile a score of zero points.
     * 
     * @return {@code true} if and only if the tile has a score of zero points.
     */
    public boolean isScoreZero() {
        return score == 0;
    }

    /**
     * Is the tile on the game board.
     * 
     * @return {@code true} if and only if the tile is on the game board.
     */
    public boolean isOnBoard() {
        return isAtLocation(TileLocation.BOARD);
    }

    /**
     * Is the tile a normal slot on rack, that is neither at a rack end nor on the center square.
     * 
     * @return {@code true} iff the tile is on rack, and it is not the center square or a rack end.
     */
    public boolean isBeingDragged() {
        // Covers current-rack tiles whose position is neither a rack end nor over the board.
        return isOnMyRack() && !isInSlot() && !isOverBoard();
    }

    /**
     * Is the tile tagged for swapping on the current player's rack.
     * 
     * @return {@code true} If and only if the tile is tagged on the player's rack.
     */
    public boolean isTaggedOnRack() {
        return isOnMyRack() && tagged;
    }

    /**
     * Defines the state of a tile.
     */
    public enum DragState {
        IN_SLOT, OVER_BOARD, BEING_DRAGGED, TAGGED
    }

    /**
     * Defines the location of the tile.
     */
    public enum TileLocation {
        UNUSED, BAG, RACK, BOARD, RETIRED, SWAPPED
    }

}
