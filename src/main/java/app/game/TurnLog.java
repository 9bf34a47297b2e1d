/*
 * Keeps one text line per turn, indexed by turn number, in raw form. A line is either a "..."
 * placeholder, a '+' with a message key name and optional penalty text for a pass or swap, or the
 * played word with its score. getEntry turns a raw line into display text by replacing the
 * placeholder or translating the key. updateTurnInfo writes the current turn's line, and for a
 * pass or swap also shows a header statement. saveTo writes every raw line as a JSON array under
 * "<HISTORY>".
 */
package app.game;

import app.contest.ContestScreen;
import app.game.board.AnimationEngine;
import app.game.header.HeaderPanel;
import game.player.PlayerManager;
import app.util.Helpers;
import app.text.MessageKey;
import app.text.Translations;
import app.util.JsonWriter;

import java.util.ArrayList;

/** 维护已完成回合的日志条目。 */
public class TurnLog {

    /**
     * 60 is only the starting capacity; ensureEntry adds entries as turns go by.
     */
    public static final ArrayList<StringBuilder> entries = new ArrayList<>(60);

    //=====================================================================/
    /** 返回指定条目的显示文本，对以“.”或“+”开头的条目做特殊处理。 */
    public static StringBuilder getEntry(int index) {
        StringBuilder rawText = ensureEntry(index);
        // If row starts with "." -> return "..." (plus penalties, if any)
        if (rawText.charAt(0) == '.') {
            int penalties = PlayerManager.getCurrent().curTurnPenalties;
            return new StringBuilder("..." + (penalties == 0 ? "" : " (" + penalties + ")"));
        }
        // If row starts with "+" -> translate message key (and possibly append extra info)
        if (rawText.charAt(0) == '+') {
            // Finds the first space. The text between '+' and that space is the MessageKey name,
            // and the rest, space included, is kept after the translation. A name that is not a
            // MessageKey makes valueOf throw IllegalArgumentException.
            int i = 0, trimPos = -1;
            while (i < rawText.length()) {
                if (rawText.charAt(i) == ' ') {
                    trimPos = i;
                    break;
                }
                i++;
            }
            if (trimPos != -1) {
                return new StringBuilder(Translations.translateOrFallback(MessageKey.valueOf(rawText.substring(1, trimPos)))
                    + rawText.substring(trimPos));
            } else {
                return new StringBuilder(Translations.translateOrFallback(MessageKey.valueOf(rawText.substring(1))));
            }
        }
        return rawText;
    }

    //=====================================================================/
    /** Makes sure the specified entry index exists, then returns that entry. */
    public static StringBuilder ensureEntry(int index) {
        // The index may be at most the current size, because one call adds only one entry. The
        // recursive call on the new last index just returns that entry, so a larger index reaches
        // entries.get and throws.
        if (index >= entries.size()) {
            entries.add(new StringBuilder(31));
            // A new entry holds "...", which getEntry shows as a placeholder.
            Helpers.setText(ensureEntry(entries.size() - 1), "...");
        }
        return entries.get(index);
    }

    //=====================================================================/
    /** 把本回合的结果写入日志。 */
    public static void updateTurnInfo() {
        boolean useBlank;
        String messageSuffix = null;
        final MoveNode t = PlayerManager.getCurrentTurn();
        final int index = ContestScreen.turnCount;
        final int tileCount = AnimationEngine.countSwapped();
        // 更新日志。
        if (!t.hasMoves() && tileCount == 0) {
            writeTurnInfo(index, MessageKey.TURNINFO_PASS);
            // The player number is shown counting from 1.
            messageSuffix = Translations.translate(MessageKey.PLAYER_X_PASSES, PlayerManager.currentPlayer + 1);
        } else if (tileCount > 0) {
            writeTurnInfo(index, MessageKey.TURNINFO_SWAP);
            messageSuffix = Translations.translateOrFallback(MessageKey.SWAP_COMPLETED);
        } else {
            int penalties = PlayerManager.getCurrent().curTurnPenalties;
            // 写入日志。
            StringBuilder history = ensureEntry(index);
            Helpers.setText(history, t.buildWord());
            // 满足超长，截断这一行。
            useBlank = history.length() <= 10;
            if (!useBlank) {
                history.setLength(10);
                history.append("...");
            }
            if (useBlank) {
                history.append(' ');
            }
            // A negative penalty follows the score inside the parentheses: score 30 with -5 gives
            // "(30-5)".
            history.append('(').append(t.getScore()).append(penalties < 0 ? penalties : "").append(')');
            // A played word shows no header statement.
            return;
        }
        HeaderPanel.showStatementWithReset(messageSuffix);
    }

    public static void saveTo(JsonWriter writer) {
        writer.writeName("<HISTORY>");
        writer.beginObject();
        int i = entries.size();
        writer.writeName("count").writeInt(i);
        writer.writeName("array");
        writer.out.append("[");
        writer.needsComma = true;
        for (i = 0; i < entries.size(); i++) {
            // Each raw line is saved as stored, not its display form, so '+' keys and placeholders
            // stay untranslated.
            writer.writeValue(ensureEntry(i).toString(), true);
        }
        writer.endArray();
        writer.endObject();
    }

    //=====================================================================/
    /** Writes the specified turn-info message key into the given entry, prefixed with "+",
     *  followed by the current turn's penalties, if any. */
    public static void writeTurnInfo(int turnCount, MessageKey msgKey) {
        int penalties = PlayerManager.getCurrent().curTurnPenalties;
        StringBuilder s = ensureEntry(turnCount);
        // The line is cleared first, so any earlier text for this turn is replaced. With -5
        // penalties it stores '+', the key's text and " (-5)".
        s.setLength(0);
        s.append('+').append(msgKey.toString()).append(penalties < 0 ? " (" + penalties + ")" : "");
    }

}
