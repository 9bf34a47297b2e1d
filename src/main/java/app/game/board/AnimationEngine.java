package app.game.board;

import app.game.AlmeRaGame;
import app.game.Hints;
import app.game.Options;
import app.game.TurnLog;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.controls.ButtonBar;
import app.game.header.BoardVeil;
import app.game.header.BagPanel;
import app.game.header.ClockTimer;
import app.game.header.FooterPanel;
import app.game.header.HeaderPanel;
import app.game.header.HoverScoreEffects;
import app.graphics.ImageAsset;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.board.style.Board;
import app.board.style.Square;
import app.board.style.BoardStyle;
import game.player.PlayerManager;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Point;
import app.util.Typography;
import app.util.Helpers;

/** Layout and interaction logic for the tiles on the current player's rack (positions,
 * animation, and movement of tiles in, out of and around the rack area). */
public class AnimationEngine {
    /** The rack display area. */
    public static final Rectangle rackBounds = new Rectangle();
    /** The area from the bottom of the screen up to the top of the rack. */
    public static final Rectangle trayBounds = new Rectangle();
    /** The tray area extended by a margin; the rack sprite is fitted to it. */
    public static final Rectangle slotBounds = new Rectangle();
    /** Bounding rectangles for each of the seven rack-tile slots. */
    public static final Rectangle[] slotRects = {
            new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(),
            new Rectangle(), new Rectangle(), new Rectangle()};
    /** Rack tiles sorted by decreasing distance from their target positions. Refreshed on
     * each rack layout. */
    public static final Tile[] rackTiles = new Tile[7];
    /** Size of a rack tile square. */
    public static float tileWidth;
    /** Pause time captured at the start of a drag. */
    public static float pausedTime;
    /** The tile being dragged, or null. */
    public static Tile draggedTile;

    /** Returns the number of rack tiles with a given letter. */
    public static int countTiles(byte letter) {
        int count = 0;
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOnCurrentRack() && tile.letter == letter) ++count;
        }
        return count;
    }

    /** Returns whether a letter occurs more than once on the current rack. */
    public static boolean hasDuplicateLetter() {
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOnCurrentRack() && countTiles(tile.letter) > 1) return true;
        }
        return false;
    }

    /** Returns the tile at the given rack index. */
    public static Tile tileInSlot(int index) {
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.getRow() == index) return tile;
        }
        return null;
    }

    /** Returns the number of rack tiles with a given drag state. */
    public static int countByState(Tile.DragState state) {
        int count = 0;
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            boolean active;
            if (tile.isOnMyRack()) {
                // These cases depend on the declaration order of Tile.DragState. Reordering its
                // constants changes what every count here returns.
                switch (state.ordinal()) {
                    case 0:
                        active = tile.isInSlot();
                        break;
                    case 1:
                        active = tile.isOverBoard();
                        break;
                    case 2:
                        active = tile.isBeingDragged();
                        break;
                    case 3:
                        active = tile.isTaggedOnRack();
                        break;
                    default:
                        active = false;
                        break;
                }
            } else {
                active = false;
            }
            if (active) ++count;
        }
        return count;
    }

    /** Returns the number of tiles swapped in the current swap-tiles operation. */
    public static int countSwapped() {return TileBag.countTilesAt(Tile.TileLocation.SWAPPED);}

    /** Returns the number of tiles on a given player's rack. */
    public static int countTilesOnRackOf(int player) {
        int count = 0;
        for (int i = TileBag.count - 1; i >= 0; --i) {
            if (TileBag.getTile(i).isOnRackOf(player)) ++count;
        }
        return count;
    }

    /** Returns the total score of the tiles on a given player's rack. */
    public static int sumScoresFor(int player) {
        int total = 0;
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOnRackOf(player)) total += tile.score;
        }
        return total;
    }

    /** Returns the number of tiles on the current rack holding a vowel. */
    public static int countVowelsOnRack() {
        int count = 0;
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOnCurrentRack()) {
                final byte letter = tile.letter;
                if (Typography.isVowel(letter)) ++count;
            }
        }
        return count;
    }
    
    /** Returns a placed tile holding a blank, if any. */
    public static Tile findBlankOverBoard() {
        for (int i = TileBag.count; --i >= 0; ) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOverBoard()) {
                final byte letter = tile.letter;
                if (Typography.isBlank(letter)) return tile;
            }
        }
        return null;
    }

    /** Returns the tile, if any, at a given location. */
    public static Tile tileAt(int column, int row) {
        // -1 in either coordinate never matches a placed tile.
        if (column != -1 && row != -1) {
            for (int i = TileBag.count - 1; i >= 0; --i) {
                Tile tile = TileBag.getTile(i);
                if (tile.isOverBoard() && tile.position.x == column && tile.position.y == row) return tile;
            }
        }
        return null;
    }

    /** Returns the view position of the primary rack row. */
    public static float rackCentreY() {return slotRects[0].centreY - tileWidth * 0.4f;}

    /** Returns the index of a given rack tile, or -1 if not on rack. */
    public static int rackIndexOf(Tile tile) {
        int index = 0;
        for (int i = 0; i < TileBag.count; ++i) {
            Tile rackTile = TileBag.getTile(i);
            // Only local-rack tiles advance the index, so it is the position among them in TileBag
            // order.
            if (rackTile.isOnMyRack()) {
                if (rackTile == tile) return index;
                ++index;
            }
        }
        return -1;
    }

    /** Returns how far a tile's view is from its target position and scale, or -1 if the
     * tile has no view. */
    public static float distanceScore(Tile tile) {
        if (tile != null) {
            final SceneNode view = tile.view;
            if (view != null) {
                // The score is the scaled straight-line distance to the target plus the difference
                // between current and target size.
                final float distance = MathUtils.scaleN(MathUtils.hypot(view.x - tile.getX(), view.y - tile.getY()));
                return Math.abs(view.averageSize() - tile.getMultiplier()) + distance;
            }
        }
        // Returning -1 makes tiles without a view sort after every tile that has one.
        return -1;
    }

    /** Returns the placed tile at a given board position, if any. */
    public static Tile tileAtPoint(Point point) {return tileAt(point.x, point.y);}

    /** Returns all tagged tiles to the rack. */
    public static float retractAll() {
        for (int i = 0; i < 7; ++i) returnToRack(tileInSlot(i));
        // The veil's hide time is returned so callers can wait for it.
        return BoardVeil.hideVeil();  // Hide board-darkening overlay.
    }

    /** Clears the swap tag of a tagged rack tile and slides it back into line. */
    public static void returnToRack(Tile tile) {
        if (tile != null && tile.isTaggedOnRack()) {
            tile.tagged = false;
            final SceneNode view = tile.view;
            view.tweenPosition(view.x, AnimationEngine.slotRects[0].centreY, 0.25f, Tween.Easing.IN_OUT_QUAD);
            ButtonBar.updateButtons();
            SoundEffect.BEEP.playAt(1, 0.25f);
        }
    }

    /** Toggles the swap tag of the tile shown by a sprite. */
    public static void onTileReleased(SceneNode node) {
        if (node != null) {
            final Tile tile = TileBag.findTileByView(node);
            if (tile.isTaggedOnRack()) {
                returnToRack(tile);
            } else if (countTagged() == TileBag.bagCount) {
                HeaderPanel.showWarningWithReset(Translations.translateOrFallback(MessageKey.SWAP_UNAVAILABLE));
            } else {
                tile.tagged = true;
                node.tweenPosition(node.x, rackCentreY(), 0.25f, Tween.Easing.IN_OUT_QUAD);
                SoundEffect.BEEP.playAt(1, 0.25f);
            }
            ButtonBar.updateButtons();
            // The contest is saved after every tag change.
            ContestScreen.saveContest();
        }
    }

    /** Returns the number of rack tiles tagged for swapping. */
    public static int countTagged() {return countByState(Tile.DragState.TAGGED);}

    /** Lays out the rack area and its tile slots, then places the rack tiles. */
    public static void setupRack() {
        draggedTile = null;
        layoutRackBounds();
        // Fit the rack sprite to the slot area
        final SceneNode cover = SpriteLayer.RACK.getFirstSprite();
        cover.playAnimation(500, ImageAsset.RACK.animation);
        cover.fitToBounds(slotBounds);
        cover.setColorValue(BoardStyle.current.highlightColor);
        // Take the tile size from the tile image
        tileWidth = ImageAsset.TILE_WHITE.animation.frameAt(0).bounds.width;
        // Center the front of the rack on the center of the game view
        for (int i = 0; i < 7; ++i) {
            Rectangle rect = slotRects[i];
            // The seven slots are spaced 143 scaled units apart, centred on the rack. Slot 0 sits
            // at -3 × 143 = -429, slot 3 at 0 and slot 6 at +429 from rackBounds.centreX.
            final float x = MathUtils.roundIfSnapped(rackBounds.centreX + (0.5f + i - 3.5f) * MathUtils.scaleM(143));
            final float y = MathUtils.roundIfSnapped(rackBounds.bottom + MathUtils.scaleM(73));
            rect.setCentredBounds(x, y, MathUtils.scaleM(143), MathUtils.scaleM(143));
        }
        updateTiles();
        // A zero base time with snapback places every tile at its target at once.
        animateRackTiles(0f, true);  // Drop them in place immediately
    }

    /**
     * Returns the number of tiles on racks.
     */
    public static int countOnRack() {
        return TileBag.countTilesAt(Tile.TileLocation.RACK);
    }

    /**
     * Lays out the footer and the rack area above it.
     */
    public static void layoutRackArea(){
        FooterPanel.layoutFooter();
        rackBounds.setBoundsCorner(
                AlmeRaGame.worldView.left, FooterPanel.footerRect.top,
                AlmeRaGame.worldView.width, MathUtils.scaleM(150.0f)
        );
    }

    /**
     * Lays out the rack area, then the tray (from the bottom of the screen to the top of the
     * rack) and the slot area (the tray plus a 10-unit margin) that the rack sprite fills.
     */
    public static void layoutRackBounds() {
        layoutRackArea();
        // This uses rackBounds.top, so it must follow layoutRackArea.
        trayBounds.setBoundsCorner(AlmeRaGame.screenBounds.left, AlmeRaGame.screenBounds.bottom, AlmeRaGame.screenBounds.width, rackBounds.top - AlmeRaGame.screenBounds.bottom);
        // The slot area extends 10 scaled units above the tray.
        slotBounds.setBoundsCorner(trayBounds.left, trayBounds.bottom, trayBounds.width, MathUtils.scaleM(10.0f) + trayBounds.height);
    }

    /** Returns the size of a rack tile square. */
    public static float getTileWidth() {return tileWidth;}

    /** Returns the number of tiles on the local rack that lie over the board. */
    public static int countOverBoard() {return countByState(Tile.DragState.OVER_BOARD);}

    /** Returns the number of tiles on the local rack that lie in their slot. */
    public static int countInSlot() {return countByState(Tile.DragState.IN_SLOT);}

    /** Returns the first empty rack slot, or -1 if the rack is full. */
    public static int firstFreeSlot() {
        // When all seven slots are taken, the result is -1.
        for (int i = 0; i < 7; ++i) if (tileInSlot(i) == null) return i;
        return -1;
    }

    /** Ends the turn: drops new tiles onto the rack and schedules the next activity. */
    public static void endTurn() {
        TurnLog.updateTurnInfo();
        ActivityType event;
        float delay;
        if (!ContestScreen.isPassedOut()){
            for (int i = 0; i < 7; ++i) {
                SceneNode view = SpriteLayer.TILE.getSprite(i);
                // Release sprites that are already due to be killed
                if (view.active && view.hasEvent(ActivityType.KILL)) view.release();
            }
            TileBag.fillRack();
            // Keep the clock current
            BagPanel.showBagCount();
            delay = 0.3f;
            // Drop new tiles into place
            for (int i = 0; i < 7; ++i) {
                final Tile tile = tileInSlot(i);
                // A turn of -1 marks a tile not yet shown this game. Stamping it makes sure each
                // tile drops in only once.
                if (tile != null && tile.turn == -1){
                    tile.turn = ContestScreen.turnCount;  // Stamp new tiles by the current turn number
                    SceneNode sprite = tile.view;
                    sprite.translateBy(0, -MathUtils.scaleM(140));
                    // The tile starts 140 scaled units off its slot and springs (OUT_BACK) back to
                    // the slot centre.
                    sprite.tweenPosition(sprite.x, slotRects[i].centreY, 0.3f, Tween.Easing.OUT_BACK);
                    SoundEffect.DROP.play();
                }
            }
            event = ActivityType.HIDE_RACK;
        } else {
            event = ActivityType.GAME_OVER;
            // At game over, the schedule waits 2 s instead of dropping new tiles.
            delay = 2f;
        }
        ActivityRunner.continueAfterDelay(event, delay);
    }

    /** Slides tagged tiles off the rack and marks them as swapped. Returns the animation time. */
    public static float slideRackTiles() {
        int i = 0;
        for (int slotIndex = 0; slotIndex < 7; ++slotIndex) {
            Tile tile = tileInSlot(slotIndex);
            if (tile != null && tile.isTaggedOnRack()) {
                SceneNode view = tile.view;
                view.tweenPosition(view.x, view.y - MathUtils.scaleM(140), 0.3f, Tween.Easing.IN_OUT_QUAD);
                // Tiles leave 0.1 s apart.
                view.wakeAfter(i * 0.1f, true);
                view.scheduleEvent(ActivityType.KILL, 0.3f);
                // Marking the tiles SWAPPED is what countSwapped and hasSwappedLetter look for.
                tile.setLocation(Tile.TileLocation.SWAPPED);
                ++i;
            }
        }
        if (BoardVeil.veilSprite.active) BoardVeil.hideVeil();
        // The time returned covers the stagger plus the slide. For example, three tagged tiles
        // give 0.6 s.
        return i * 0.1f + 0.3f;
    }

    /**
     * Glides the rack tiles to their positions, farthest first.
     *
     * @param baseDelay the glide duration.
     * @param snapback whether every tile glides for the full base duration.
     * @return the glide duration used.
     */
    public static float animateRackTiles(float baseDelay, boolean snapback) {
        float delay0 = baseDelay;
        HeaderPanel.hideRack();
        // Select the local rack tiles, in rack order
        for (int i = 0; i < 7; ++i) {
            Tile found = null;
            // j counts down once per local-rack tile, so the match that drives it below zero is
            // the (i+1)th such tile in TileBag order. If there are fewer tiles, the entry is left
            // null.
            for (int j = i, rackIndex = 0; rackIndex < TileBag.count; ++rackIndex){
                Tile tile = TileBag.getTile(rackIndex);
                if (tile.isOnMyRack() && --j < 0) {
                    found = tile;
                    break;
                }
            }
            rackTiles[i] = found;
        }
        // Sort tiles by decreasing distance from their targets
        for (int count = 7; ; ) {
            boolean swapped = false;
            for (int i = 1; i < count; ++i) if (distanceScore(rackTiles[i - 1]) < distanceScore(rackTiles[i])) {
                Tile swap = rackTiles[i];
                rackTiles[i] = rackTiles[i - 1];
                rackTiles[i - 1] = swap;
                swapped = true;
            }
            if (swapped)  --count;
            else break;
        }
        HoverScoreEffects.clearPools();
        float delay = delay0;
        // Scale the glide time by the largest distance
        if (!snapback) {
            if (distanceScore(rackTiles[0]) > 0) {
                // The glide time grows with the logarithm of the farthest distance. For example, a
                // distance score of 100 with delay0 = 1.0 gives 0.35 × ln 2 ≈ 0.24 s.
                delay = delay0 * 0.35f * (float) Math.log(1 + 0.01f * distanceScore(rackTiles[0]));
            } else {
                delay = 0;
                snapback = true;
                delay0 = 0;
            }
        }
        for (int i = 0; i < 7; ++i) {
            Tile tile = rackTiles[i];
            if (tile != null) {
                SceneNode view = tile.view;
                if (view != null) {
                    // Each tile's glide time is its distance relative to the farthest tile, times
                    // delay, weighted by (21 - i) / 21. For example, with delay 0.3, the tile at i
                    // = 3 that is half as far as rackTiles[0] gets 18/21 × 0.5 × 0.3 ≈ 0.13 s. The
                    // division is reached only with snapback false, and that path guarantees a
                    // positive score for rackTiles[0].
                    float d0 = (!snapback ? (21f - i) * (distanceScore(rackTiles[i]) / distanceScore(rackTiles[0]) * delay) / 21 : delay0);
                    if (distanceScore(rackTiles[i]) < 0.1f) d0 = 0f;
                    final int depth = view.depth;
                    // Farther tiles get a larger depth so they draw over nearer ones. For example,
                    // i = 0 adds 42 and i = 6 adds 24 to the spot value, or to 600 when the
                    // current depth is already 600 or more.
                    if (depth != tile.getDepth()) view.setDepth(3 * (7 - i) + 21 + (depth < 600 ? tile.getDepth() : 600));
                    view.detach();
                    view.setAlpha(1);
                    view.tweenPosition(tile.getX(), tile.getY(), d0, Tween.Easing.IN_OUT_QUAD);
                    view.setUniformSizeAnimated(tile.getMultiplier(), d0, Tween.Easing.IN_OUT_QUAD);
                    view.scheduleEvent(ActivityType.GLIDE_END, d0);
                    if (d0 > 0) SoundEffect.BEEP.playAt(1, d0);
                }
            }
        }
        GestureTracker.blockInputFor(delay);
        return delay;
    }

    /** Strips rack of gaps, if any. */
    public static void compactRack() {
        int j = 0;
        for (int i = 0; i < 7; ++i) {
            final Tile tile = tileInSlot(i);
            if (tile != null) {
                // j is the next slot to fill, so tiles keep their order. For example, tiles in
                // slots 0, 2 and 5 end up in 0, 1 and 2.
                if (i != j) tile.setRowAndRefresh(j);
                ++j;
            }
        }
    }

    /** Refreshes tiles on the rack. */
    public static void updateTiles() {
        if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
            // Rack sprites are rebuilt only on the contest screen and outside these activities.
            if (ActivityRunner.current != ActivityType.ANNOUNCE_STARTER && ActivityRunner.current != ActivityType.CHANGE_PLAYER) {
                if (ActivityRunner.current != ActivityType.REVEAL_RACK){
                    resetRackTiles();
                    // Create sprites for the tiles on the rack
                    for (int i = TileBag.count - 1; i >= 0; --i) {
                        Tile tile = TileBag.getTile(i);
                        if (tile.isOnMyRack()) tile.createView();
                    }
                }
            }
        }
    }
    
    /** Drops the dragged tile on the board square under the cursor, or back into the rack. */
    public static void placeDraggedTile() {
        final SceneNode cursor = SpriteLayer.SQUARE_CURSOR.getFirstSprite();
        // Only a visible cursor showing the good-square image allows a board placement. Every
        // other case returns the tile to the rack.
        if (!cursor.active || cursor.animation != ImageAsset.SQUARE_CURSOR_GOOD.animation){
            // The warning is shown only when the cursor was over a square that was not allowed,
            // not when the tile was released away from the board.
            final boolean show_warning = cursor.active;
            final SceneNode view = draggedTile.view;
            float delay = 0f;
            // With no tiles over the board, the starting delay comes from the value
            // Board.centerOffset returns.
            if (countOverBoard() == 0) delay = Board.centerOffset();
            // A tile whose top is above the rack top was released outside the rack, so it goes to
            // the first free slot.
            if (view.getTop() > rackBounds.top) {
                // Return the tile to the first free slot
                draggedTile.setRowAndRefresh(firstFreeSlot());
                delay = animateRackTiles(0.4f, true);
            } else {
                // If the tile was dropped in a empty slot, just place it there. Otherwise,
                // slide the adjacent tiles out of the way (if there is room).
                float slot = (view.x - slotRects[0].centreX) / MathUtils.scaleM(143);
                int nextTile = MathUtils.clampInt(Math.round(slot), 0, 6);
                int leftTile = MathUtils.clampInt((int) Math.floor(slot), 0, 6);
                int rightTile = MathUtils.clampInt((int) Math.ceil(slot), 0, 6);
                // If the nearest slot is empty, the tile goes there. Otherwise it takes whichever
                // neighbour is free. If both neighbours are taken, the right-hand run is pushed
                // right, or else the left-hand run is pushed left.
                if (tileInSlot(nextTile) == null) {
                    draggedTile.setRowAndRefresh(nextTile);
                } else if (tileInSlot(rightTile) != null) {
                    if (tileInSlot(leftTile) != null) {
                        // shiftTile moves tiles only after it has found a gap. A failed right
                        // shift leaves the rack unchanged, so the left shift can still be tried.
                        if (shiftTile(rightTile, true)) {
                            draggedTile.setRowAndRefresh(rightTile);
                        } else if (!shiftTile(leftTile, false)) {
                            Helpers.reportError("No rack space for tile.");
                        } else {
                            draggedTile.setRowAndRefresh(leftTile);
                        }
                    } else {
                        draggedTile.setRowAndRefresh(leftTile);
                    }
                } else {
                    draggedTile.setRowAndRefresh(rightTile);
                }
                // Tiles always get at least 0.2 s to settle.
                delay = Math.max(delay, 0.2f);
                animateRackTiles(delay, true);
            }
            ActivityRunner.continueAfterDelay(
                    (Hints.isActive() ? ActivityType.PREVIEW_HINT : ActivityType.HUMAN_THINK),
                    delay
            );
            draggedTile = null;
            if (show_warning) {
                final String msg = Translations.translateOrFallback(MessageKey.SQUARE_UNAVAILABLE);
                HeaderPanel.showWarningWithReset(msg);
            }
        } else {
            // Place tile on the board square under the cursor
            final SceneNode s = SpriteLayer.SQUARE_CURSOR.getFirstSprite();
            Square square = Board.tileAtPoint(s.x, s.y);
            Point pos = draggedTile.position;
            pos.set(square.position);
            draggedTile.createView();
            float delay = (Options.enableAutoZoom && !Board.isScrolling() ? Board.swipeBoard(square.getBaseSprite().x, square.getBaseSprite().y) : 0.15f);
            delay = animateRackTiles(delay, true);
            SoundEffect.BEEP.playAt(1, delay);
            if (Hints.isActive()) Hints.clearHint();
            // Schedule activity for processing next word or blank choices
            ActivityRunner.continueAfterDelay(
                    (draggedTile.isScoreZero() ? ActivityType.CHOOSE_BLANK : ActivityType.HUMAN_THINK),
                    delay
            );
            draggedTile = null;
        }
        // In any case, drag event disappears, so cursor should vanish
        cursor.release();
    }
    
    /** Shifts a tile to the left or right in a recursive manner, ensuring that the
     * correct space is always available for the tile to be dropped. */
    public static boolean shiftTile(int targetSlot, boolean right) {
        final int shift = (right ? 1 : -1);
        // An index outside 0..6 means the rack end was reached without finding a gap.
        if (MathUtils.isIndexValid(targetSlot, 7)) {
            // Recurse until we find a vacant space on the rack
            final Tile tile = tileInSlot(targetSlot);
            // An empty slot ends the recursion. Every tile between it and the start then moves one
            // slot in the shift direction, starting from the far end.
            if (tile == null) return true;
            if (shiftTile(targetSlot + shift, right)){
                tile.setRowAndRefresh(targetSlot + shift);
                return true;
            }
        }
        return false;
    }
    
    /** Starts a new turn: sorts the rack, fades in its tiles and schedules the next activity. */
    public static void beginNewTurn() {
        new StringBuilder("New turn=").append(ContestScreen.turnCount).append(" player#=").append(PlayerManager.currentPlayer).toString();
        if (Board.isScrolling()) Board.centerOffset();
        // Keep the clock current
        BagPanel.showBagCount();
        PlayerManager.getCurrent().curTurnPenalties = 0;
        sortRack();
        resetRackTiles();
        for (int i = 0; i < 7; ++i) {
            final Tile tile = tileInSlot(i);                // Local tile at rack slot i
            if (tile != null) {
                tile.turn = ContestScreen.turnCount;        // Stamp new tiles by the current turn number
                final SceneNode view = tile.createView();   // Create a view with zero alpha for new tile
                view.setAlpha(0f);                          // Fade in local-rack tile
                view.tweenColor(1f, 0.5f, Tween.Easing.LINEAR);
                // The tile starts at 60 % size and springs up to full size.
                view.resize(0.6f * tile.getMultiplier(), 0.6f * tile.getMultiplier());
                view.setUniformSizeAnimated(tile.getMultiplier(), 0.5f, Tween.Easing.OUT_BACK);
                // Tiles start 0.04 s apart. The last starts at 0.24 s and finishes its 0.5 s fade
                // at 0.74 s, which matches the scheduling delay below.
                view.wakeAfter(i * 0.04f, false);
            }
        }
        ActivityRunner.continueAfterDelay(
                (PlayerManager.getCurrent().isGuest() ? (ContestScreen.turnCount > 0 ? ActivityType.REVIEW_LAST_TURN:ActivityType.HUMAN_THINK) : ActivityType.AI_BEGIN),
                0.74f
        );

    }

    /** Releases the sprites of all rack tiles. */
    public static void resetRackTiles() {
        for (int i = TileBag.count - 1; i >= 0; --i) {
            final Tile tile = TileBag.getTile(i);
            if (tile.isAtLocation(Tile.TileLocation.RACK) && tile.hasView()) tile.view.release();
        }
        SpriteLayer.TILE.reset();
    }

    /** Bubble-sorts the rack tiles in the chosen sorting order. */
    public static void sortRack() {
        if (Options.sortingType == Options.SortingType.NONE) return;
        // Compacting first puts the tiles in consecutive slots from 0, which the pairwise loop
        // below relies on.
        AnimationEngine.compactRack();  // Close up any gaps on rack
        int count = AnimationEngine.countInSlot();
        for (; ; ) {
            boolean sorted = false;
            for (int i = 1; i < count; ++i) {
                Tile tile0 = AnimationEngine.tileInSlot(i - 1);
                Tile tile1 = AnimationEngine.tileInSlot(i);
                if ((
                            Options.sortingType == Options.SortingType.ALPHABETICAL
                            && Typography.alphabeticSortKey(tile0.letter) > Typography.alphabeticSortKey(tile1.letter)
                        ) || (
                            Options.sortingType == Options.SortingType.CONSONANTS
                            && Typography.vowelsFirstSortKey(tile0.letter) > Typography.vowelsFirstSortKey(tile1.letter)
                        )
                ) {
                    // Rows are swapped without refresh. The views move later, when the rack is
                    // laid out again.
                    int index = tile0.getRow();
                    tile0.setRowQuiet(tile1.getRow());
                    tile1.setRowQuiet(index);
                    sorted = true;
                }
            }
            if (!sorted) break;
            // The largest key has sunk to the end, so the next pass can stop one slot earlier.
            count--;
        }
    }

    /** Returns all placed tiles from the board to the rack. */
    public static void relocateBoardTiles() {
        for (int row = 0; row < Board.rows; ++row)
            for (int column = 0; column < Board.columns; ++column) {
                final Tile tile = tileAt(column, row);
                if (tile != null){
                    if (tile.isScoreZero()) tile.letter = 37;  // Reset a blank's chosen letter
                    // Board tiles return row by row, left to right, each into the lowest free
                    // slot.
                    tile.setRowAndRefresh(firstFreeSlot());
                }
            }
        // Without snapback, the glide time scales with the farthest tile's distance.
        float delay = animateRackTiles(1.0f, false);
        ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, delay);
    }

    /** Clears the rack tiles away and schedules the player change. */
    public static void scheduleTurnChange() {
        ClockTimer.restartClock();
        // Move the rack tiles out of view
        for (int i = 6; i >= 0; --i) {
            Tile tile = tileInSlot(i);
            if (tile != null) {
                final SceneNode view = tile.view;
                view.tweenAlphaLinear(0, 0.5f);
                view.setUniformSizeLinear(0.9f * tile.getMultiplier(), 0.5f);
                // The rightmost slot leaves first. Slot 0 starts at 0.24 s and finishes its 0.5 s
                // move at 0.74 s, in time for CHANGE_PLAYER.
                view.wakeAfter((7 - i - 1) * 0.04f, true);
                view.scheduleEvent(ActivityType.KILL, 0.5f);
            }
        }
        ActivityRunner.continueAfterDelay(ActivityType.CHANGE_PLAYER, 0.74f);
    }

    /** Commits the tiles placed this turn to the board, retiring any tile they replace. */
    public static void commitPlacedTiles(){
        for (int i = TileBag.count - 1; i >= 0; --i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isOverBoard()) {
                Square square = Board.tileAt(tile.position);
                Tile other = square.getTile();
                // An earlier tile on the same square is retired so only one tile is committed
                // there.
                if (other != null && other != tile) {
                    other.setLocation(Tile.TileLocation.RETIRED);
                }
                tile.setLocation(Tile.TileLocation.BOARD);
                square.refreshTile();
                square.buildSprite();
            }
        }
    }

    /** Starts dragging the tile shown by a sprite. */
    public static void beginDrag(SceneNode tileSprite) {
        if (tileSprite != null){
            draggedTile = TileBag.findTileByView(tileSprite);
            if (draggedTile.isScoreZero()) draggedTile.letter = 37;
            pausedTime = (float) Typography.pauseTime;
            // A position of -1 keeps the dragged tile from matching tileAt, which skips -1
            // coordinates.
            draggedTile.position.x = draggedTile.position.y = -1;
            tileSprite = draggedTile.createView();
            tileSprite.detach();
            // Place at top of the display order so glide will render over all rack tiles
            tileSprite.setUniformSizeLinear(draggedTile.getMultiplier(), 0.1f);
            tileSprite.setDepth(1000);
            PlayerManager.getCurrentTurn().reset();
            HoverScoreEffects.clearPools();
            HeaderPanel.hideRack();
            ActivityRunner.continueAfterZeroDelay(ActivityType.HUMAN_DRAG);
        }
    }

    /** Returns whether a swapped tile has the given letter. */
    public static boolean hasSwappedLetter(byte letter) {
        for (int i = TileBag.count - 1; i >= 0; --i) {
            final Tile tile = TileBag.getTile(i);
            if (tile.isAtLocation(Tile.TileLocation.SWAPPED)) {
                if (tile.letter == letter) return true;
            }
        }
        return false;
    }

    /** Builds the quoted rack letters of a player. */
    public static void buildWordText(StringBuilder sb, int player){
        sb.setLength(0);
        // There is one dot per slot, so each letter lands at its rack position and gaps stay as
        // dots.
        sb.append(".......");
        // Put the player's rack letters into the template sequence
        for (int i = 0; i < TileBag.count; ++i) {
            Tile tile = TileBag.getTile(i);
            if (tile.isAtLocation(Tile.TileLocation.RACK) && tile.owner == player) {
                int pos = tile.position.x;
                final char glyph = Typography.glyphChar(tile.letter);
                // Positions outside 0..6 and glyphs below '?' are left as dots.
                if (MathUtils.isIndexValid(pos, 7) && glyph >= '?') {
                    sb.setCharAt(pos, glyph);
                }
            }
        }
        // Remove the dots left by empty slots
        Typography.replaceAll(sb, ".", "");
        // Adjustments for 2-glyph sequences
        Typography.expandLigatures(sb);
        // Quote the letters
        sb.insert(0, '\'');
        sb.append('\'');
    }
    
    /** Finishes a tile glide: restores the sprite's depth and alpha and attaches a placed
     * tile to its board square. */
    public static void beginDrop(SceneNode spriteTile) {
        final Tile tile = TileBag.findTileByView(spriteTile);
        // Restoring the spot value as depth makes the check in animateRackTiles skip re-depthing
        // on the next layout.
        spriteTile.setDepth( tile.getDepth() );
        spriteTile.setAlpha(1f);
        if (tile.isOverBoard()) Board.tileAt(tile.position).getBaseSprite().addChild(spriteTile);
        // rackTiles[0] always has the longest glide, so its GLIDE_END marks the moment the whole
        // rack has settled.
        if (tile == rackTiles[0]) {
            PlayerManager.getCurrent().validateMove();
            HeaderPanel.updateRackDisplay();
        }
    }
    
}
