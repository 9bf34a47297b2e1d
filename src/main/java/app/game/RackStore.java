package app.game;

import app.board.style.Board;
import app.board.style.Square;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.game.board.AnimationEngine;
import app.game.board.Tile;
import app.game.header.HeaderPanel;
import game.player.PlayerManager;
import app.util.MathUtils;
import app.util.Point;
import app.contest.ContestScreen;
import app.controls.ButtonBar;
import app.controls.ButtonController;
import app.game.board.TileBag;
import app.text.MessageKey;
import app.text.Translations;
import app.wordfilter.LanguageManager;
import app.wordfilter.lexicon.Lexicon;

import java.util.ArrayList;

/**
 * Static holder for the search state and per-letter pools of tiles available on the rack.
 */
public class RackStore {

    public static final MoveNode state = new MoveNode(null);

    //=====================================================================/
    /** 按字母索引分组缓存的牌（共38组）。 */
    public static final ArrayList<ArrayList<Tile>> racks = new ArrayList<>(38);
    public static int minLength;
    public static int skill;
    public static int rackCount;
    public static int maxLength;
    public static int randomSeed;
    public static int bestScore;
    static {
        // One pool per letter index 0 to 37; a letter outside that range makes get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < 38; i++) {
            racks.add(new ArrayList<>(7));
        }
    }

    //=====================================================================/
    /** 将牌放回其字母对应的缓存牌组。 */
    public static void returnToRack(Tile tile) {
        // rackCount drops when a tile returns and rises in takeFromRack, so it counts tiles
        // currently taken out of the pools.
        rackCount--;
        racks.get(tile.letter).add(tile);
    }

    //=====================================================================/
    /** 撤销最后放下的一块字母牌，并更新状态。 */
    public static void undoLastMove() {
        MoveNode s = state;
        // Needs at least one placed tile; with tileCount 0 every index below is -1.
        Tile tile = s.getTile(s.tileCount - 1);
        // 来自牌架的字母牌要归还。
        if (tile.isAtLocation(Tile.TileLocation.RACK)) {
            rackCount--;
            racks.get(tile.letter).add(tile);
        }
        // 重置棋盘状态。
        Square sq = Board.tileAt(s.rackLetters, s.tileCount - 1, s.horizontal);
        Tile t = s.tiles[s.tileCount - 1];
        s.score -= t.score * sq.getLetterMultiplier(s.turnNumber);
        s.wordMultiplier /= sq.getWordMultiplier(s.turnNumber);
        // Undo the additional stats for tiles of the current player.
        if (s.isRoot && t.turn == s.turnNumber) {
            s.matchCount--;
            if (sq.isUnlockedAt(s.turnNumber)) {
                s.premiumCount--;
                if (sq.type == Square.CellType.START) {
                    s.startSquareCount--;
                }
            }
            s.childScore -= s.children[s.tileCount - 1].getScore();
        }
        // Decremented last, since every lookup above indexes by tileCount - 1.
        s.tileCount--;
    }

    //=====================================================================/
    /** 重置状态，并把当前牌架上的牌放入缓存牌组。 */
    public static void reset() {
        HeaderPanel.updateRackDisplay();
        // The searching player's skill; a human's hint searches at 9.
        skill = PlayerManager.getCurrent().isGuest() ? 9 : PlayerManager.getCurrent().skill;
        final MoveNode s = state;
        s.reset();
        s.horizontal = true;
        final Point rackLetters = s.rackLetters;
        rackLetters.x = 0;
        rackLetters.y = Board.rows;
        PlayerManager.getCurrentTurn().reset();
        Hints.clearHint();
        // 生成新随机数的种子。
        bestScore = -999999;
        randomSeed = MathUtils.randomInt(99999);
        // 清空缓存牌组。
        for (int i = 0; i < 38; i++) {
            racks.get(i).clear();
        }
        // 正式填充牌堆。
        Tile tile;
        // Rack slots 0 to 6 are checked; empty slots return null and are skipped.
        for (int i = 0; i < 7; i++) {
            tile = AnimationEngine.tileInSlot(i);
            if (tile != null) returnToRack(tile);
        }
        // returnToRack decremented rackCount once per returned tile, so it is zeroed after the
        // pools are filled.
        rackCount = 0;
        // AI thinking is queued only after the state and pools are rebuilt.
        ActivityRunner.continueAtEndOfFrame(ActivityType.AI_THINK);
    }

    //=====================================================================/
    /** 从缓存牌组中取出指定字母的牌。 */
    public static Tile takeFromRack(byte letter) {
        // Takes the last tile of the pool; an empty pool makes get(-1) throw.
        rackCount++;
        final ArrayList<Tile> rack = racks.get(letter);
        final int i = rack.size() - 1;
        Tile tile = rack.get(i);
        rack.remove(i);
        return tile;
    }

    //=====================================================================/
    /** How long one AI_THINK run may search, in nanoseconds, before it waits for the next frame. */
    public static final long FRAME_BUDGET = 8000000L;

    //=====================================================================/
    /**
     * AI_THINK: the move search that AI_BEGIN and FIND_HINT start through reset(). It walks the
     * squares backwards from the cursor that reset() left just past the last one, each square
     * vertically and then horizontally, searching every allowed lexicon from each start until the
     * frame budget is spent; Lexicon.search keeps the best rated move in the current turn. While
     * squares remain it runs again at the end of the frame. At the end a human is offered the move
     * as a hint, and the computer plays it, or else swaps or passes.
     */
    public static void think() {
        final MoveNode s = state;
        final Point p = s.rackLetters;
        final long end = System.nanoTime() + FRAME_BUDGET;
        while (System.nanoTime() < end) {
            if (s.horizontal) {
                if (--p.x < 0) {
                    p.x = Board.columns - 1;
                    p.y--;
                }
                if (p.y < 0) {
                    finishThinking();
                    return;
                }
                s.horizontal = false;
            } else {
                s.horizontal = true;
            }
            searchFrom(p, s.horizontal);
        }
        ActivityRunner.continueAtEndOfFrame(ActivityType.AI_THINK);
    }

    //=====================================================================/
    /**
     * Searches the words that start at p in one direction. maxLength becomes the most letters that
     * fit before the board edge or a wall (21 at most, a move's size), and minLength the fewest (at least two) that reach
     * a board tile, a crossing, a retired square or a start square, which validateMove asks of a
     * move. A start right after a board tile is left to the start of that tile's word. Lexicons
     * that failed to load (header 0) are skipped, as LanguageManager.matches does.
     */
    private static void searchFrom(Point p, boolean horizontal) {
        if (Board.squareAt(p, -1, horizontal) != null) return;
        int max = 0;
        int min = 0;
        while (max < 21 && Board.tileAt(p, max, horizontal).isNotWall()) {
            if (min == 0 && touchesBoard(p, max, horizontal)) min = Math.max(2, max + 1);
            max++;
        }
        if (min == 0 || min > max) return;
        maxLength = max;
        minLength = min;
        state.setup(p, horizontal, ContestScreen.turnCount);
        for (Lexicon lexicon : LanguageManager.lexicons) {
            if (lexicon.header != 0 && lexicon.isAllowed(false)) lexicon.search(lexicon.startIndex, 1);
        }
    }

    //=====================================================================/
    /** Whether the square at offset i from p joins a word there to the board. */
    private static boolean touchesBoard(Point p, int i, boolean horizontal) {
        final Square sq = Board.tileAt(p, i, horizontal);
        return sq.hasTile() || sq.retired || sq.type == Square.CellType.START
                || Board.tileAt(p, i, 1, horizontal).hasTile() || Board.tileAt(p, i, -1, horizontal).hasTile();
    }

    //=====================================================================/
    /**
     * Ends the search. A human gets the best move as a hint to preview, or a warning that there
     * is none. The computer moves the tiles of its move onto the board and submits it, or with no
     * move tags as many tiles as the bag can take back (none when it is empty, which makes a
     * pass) and slides them off the rack before the refill.
     */
    private static void finishThinking() {
        final MoveNode best = PlayerManager.getCurrentTurn();
        if (PlayerManager.getCurrent().isGuest()) {
            if (best.hasMoves()) {
                Hints.state.copyFrom(best);
                ActivityRunner.continueAfterZeroDelay(ActivityType.PREVIEW_HINT);
            } else {
                HeaderPanel.showWarningWithReset(Translations.translateOrFallback(MessageKey.HINT_NONE));
                ActivityRunner.continueAfterZeroDelay(ActivityType.HUMAN_THINK);
            }
        } else if (best.hasMoves()) {
            ActivityRunner.continueAfterDelay(ActivityType.SUBMIT_WORD, best.evaluate());
        } else {
            if (ButtonBar.defaultAction() == ButtonController.ButtonType.SWAP) {
                for (int i = 0; i < 7; i++) {
                    final Tile tile = AnimationEngine.tileInSlot(i);
                    if (tile != null && AnimationEngine.countTagged() < TileBag.bagCount) tile.tagged = true;
                }
            }
            ActivityRunner.continueAfterDelay(ActivityType.FILL_RACK, AnimationEngine.slideRackTiles());
        }
    }
}
