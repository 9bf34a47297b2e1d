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

import java.util.ArrayList;

/**
 * Static holder for the search state and per-letter pools of tiles available on the rack.
 */
public class RackStore {

    public static final MoveNode state = new MoveNode(null);

    //=====================================================================/
    /** 按字母索引分组缓存的牌（共38组）。 */
    public static final ArrayList<ArrayList<Tile>> racks = new ArrayList<>(38);
    public static int currentPlayer;
    public static int rackSize;
    public static int rackCount;
    public static int moveIndex;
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
        if (tile.isAt(Tile.TileLocation.RACK)) {
            rackCount--;
            racks.get(tile.letter).add(tile);
        }
        // 重置棋盘状态。
        Square sq = Board.tileAt(s.rackLetters, s.tileCount - 1, s.horizontal);
        Tile t = s.tiles[s.tileCount - 1];
        s.score -= t.score * sq.letterMultiplier(s.playerIndex);
        s.wordMultiplier /= sq.wordMultiplier(s.playerIndex);
        // Undo the additional stats for tiles of the current player.
        if (s.isRoot && t.turn == s.playerIndex) {
            s.matchCount--;
            if (sq.isPremium(s.playerIndex)) {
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
        // 设置当前牌组容量。
        rackSize = PlayerManager.getCurrent().isGuest() ? 9 : PlayerManager.getCurrent().skill;
        final MoveNode s = state;
        s.reset();
        s.horizontal = true;
        final Point rackLetters = s.rackLetters;
        rackLetters.x = 0;
        rackLetters.y = Board.rows;
        PlayerManager.getCurrentTurn().reset();
        Hints.updateHint();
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
            tile = AnimationEngine.tileAt(i);
            if (tile != null) returnToRack(tile);
        }
        // returnToRack decremented rackCount once per returned tile, so it is zeroed after the
        // pools are filled.
        rackCount = 0;
        // AI thinking is queued only after the state and pools are rebuilt.
        ActivityRunner.scheduleAtEnd(ActivityType.AI_THINK);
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
}
