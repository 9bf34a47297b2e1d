/*
 * Keeps the hint move in one shared MoveNode and controls how it appears on screen. showHint marks
 * each rack tile of that move on its board square with an ALT_TILE sprite, adds its letter in some
 * modes, and pulses the mark through flashHint. isActive reports whether the shared move holds any
 * moves. acceptHint spends one hint and schedules HUMAN_THINK, and clearHint discards an active
 * hint. Both then reset the shared move and the ALT_TILE layer and return 0.
 */
package app.game;

import app.board.style.Square;
import app.board.style.Board;
import app.graphics.ImageAsset;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;

public class Hints {
    /**
     * SHOW_POSITION leaves the letters off in showHint; the other two modes draw them on the
     * marks.
     */
    public enum HintMode {SHOW_POSITION, SHOW_WORD, SHOW_POSITION_WORD}

    /**
     * RackStore.finishThinking copies the best move in here for a guest player. showHint reads it,
     * and clearHint and acceptHint empty it.
     */
    public static final MoveNode state = new MoveNode(null);

    //=================================================================/
    /** 若提示已激活，则清除提示。 */
    public static float clearHint() {
        if (isActive()) {
            SpriteLayer.ALT_TILE.reset();
            state.reset();
            // The current player's turn is reset together with the hint, so neither one keeps the
            // hint move.
            PlayerManager.getCurrent().turn.reset();
        }
        return 0;
    }

    //=================================================================/
    /** 若还有提示次数，则安排计算提示；否则重置当前走法。 */
    public static float acceptHint() {
        if (PlayerManager.getCurrent().hasHints()) {
            // A hint is spent before HUMAN_THINK is scheduled. The delay is whatever evaluate()
            // returns for the current turn.
            PlayerManager.getCurrent().hintsRemaining--;
            ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, PlayerManager.getCurrentTurn().evaluate());
        } else {
            // With no hints left, the current turn is reset instead of evaluated.
            PlayerManager.getCurrent().turn.reset();
        }
        state.reset();
        SpriteLayer.ALT_TILE.reset();
        return 0;
    }

    //=================================================================/
    /** 显示“提示”遮罩图。 */
    public static void flashHint(SceneNode s) {
        // Sizes the mark to 70% of the square scale over 0.15 s; with a square scale of 1.0 the
        // target is 0.7. FLASH_HINT then fires 1.4 s later.
        s.setUniformSizeAnimated(Square.getScale() * 0.7f, 0.15f, Tween.Easing.LINEAR, 2, true);
        s.scheduleEvent(ActivityType.FLASH_HINT, 1.4f);
    }

    //=================================================================/
    /** 存在提示走法时返回真。 */
    public static boolean isActive() {
        return state.hasMoves();
    }

    //=================================================================/
    /**
     * PREVIEW_HINT: marks the square of each rack tile of the hint move with a pulsing
     * SQUARE_HINT sprite (ALT_TILE sprite i for tile i of the move), with the tile's letter on it
     * unless only the position is hinted; nothing when the player has no hint left.
     */
    public static void showHint() {
        // Marks from any earlier preview are cleared first, so a player with no hints left ends up
        // with none shown.
        SpriteLayer.ALT_TILE.reset();
        if (!PlayerManager.getCurrent().hasHints()) return;
        for (int i = 0; i < state.tileCount; i++) {
            // Board tiles of the move are skipped. The sprite index still follows the move's tile
            // index i.
            if (!state.tiles[i].isOnMyRack()) continue;
            final Square square = Board.tileAt(state.rackLetters, i, state.horizontal);
            final SceneNode mark = SpriteLayer.ALT_TILE.getSprite(i);
            mark.start(square.getScreenX(), square.getScreenY(), 300, ImageAsset.SQUARE_HINT.animation);
            // In SHOW_WORD and SHOW_POSITION_WORD the letter from letterCodes[i] is drawn at depth
            // 301, one above the mark, and is attached as the mark's child.
            if (Options.hintMode != HintMode.SHOW_POSITION) {
                final SceneNode letter = SpriteLayer.ALT_TILE_LETTER.getSprite(i);
                letter.set(mark.x, mark.y, 301, ImageAsset.TILE_LETTER.animation, state.letterCodes[i], true);
                mark.addChild(letter);
            }
            // The mark is sized to the full square before flashHint animates it down.
            mark.resize(Square.getScale(), Square.getScale());
            flashHint(mark);
        }
    }
}
