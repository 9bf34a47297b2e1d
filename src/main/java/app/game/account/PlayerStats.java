/*
 * Holds one named player's totals across games, kept in the slots of AccountManager.ACCOUNTS.
 * AccountManager.updateAll calls accumulateResults on every slot after a game, and only slots
 * whose name equals a current player's display name change. loadAccounts and saveAccounts move
 * each record through readFrom and writeTo, which must keep the same key order. reset turns a
 * record back into an empty slot but keeps its buffers.
 */
package app.game.account;

import app.util.Helpers;
import app.util.JsonReader;
import app.util.JsonWriter;
import game.player.Player;
import game.player.PlayerManager;

import java.io.IOException;

/**
 * Aggregate statistics for one named player, accumulated across games. A stats record
 * with no name is an empty slot and is ignored.
 */
public class PlayerStats {

    /**
     * An empty name marks an unused slot: hasName, countAccounts and getAccountByIndex all skip
     * such records.
     */
    public final StringBuilder name;
    /**
     * AccountManager.findFreeAccount returns the first named record whose flag is false.
     */
    public boolean used;
    public int gamesPlayed;
    public int wins;
    public int losses;
    public int turns;
    public int totalScore;
    public int tilesPlaced;
    public int wordsPlayed;
    public int bingos;
    /**
     * Running mean of the percentage score margin per game, negative for games where the player
     * was behind.
     */
    public float averageWinMargin;
    public int bestGameScore;
    public int bestTurnScore;
    public StringBuilder bestTurnWord;

    /**
     * Both buffers must exist before reset runs, because reset clears them with setLength.
     */
    public PlayerStats() {
        this.name = new StringBuilder(9);
        this.bestTurnWord = new StringBuilder(21);
        this.reset();
    }
    
    
    /**
     * Returns the index of this account among the named accounts, or -1.
     * 
     * @return
     */
    public int indexInAccounts() {
        // Looks up each named position and compares by identity, so a record that is not in
        // ACCOUNTS, or has no name, gets -1.
        for (int i = AccountManager.countAccounts() - 1; i >= 0; i--) {
            if (AccountManager.getAccountByIndex(i) == this) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With no games played, 0 is returned instead of dividing by zero; getAveragePerTurn does the
     * same for zero turns.
     */
    public float getAverageScore() {
        return this.gamesPlayed == 0 ? 0 : (float) this.totalScore / this.gamesPlayed;
    }
    
    public float getAveragePerTurn() {
    	return this.turns == 0 ? 0 : (float) this.totalScore / this.turns;
    }

    public boolean hasName() {
        return this.name.length() > 0;
    }

    public void reset() {
        this.name.setLength(0);
        this.used = false;
        this.gamesPlayed = 0;
        this.wins = 0;
        this.losses = 0;
        this.turns = 0;
        this.totalScore = 0;
        this.tilesPlaced = 0;
        this.wordsPlayed = 0;
        this.bingos = 0;
        this.averageWinMargin = 0;
        this.bestGameScore = 0;
        this.bestTurnScore = 0;
        this.bestTurnWord.setLength(0);
    }

    /**
     * Adds the results of each of the current game's players whose name matches this
     * account.
     * 
     * @return
     */
    public PlayerStats accumulateResults() {
        // Both players are checked, so if both share this name, one game adds to the totals twice.
        for (int j = 0; j < 2; j++) {
            final Player p = PlayerManager.players[j];
            if (Helpers.equalsText(this.name, p.getDisplayName())) {
                this.gamesPlayed++;
                // When neither isAhead nor isBehind holds, only gamesPlayed grows for that game.
                if (p.isAhead()) {
                    this.wins++;
                }
                else if (p.isBehind()) {
                    this.losses++;
                }
                final int tn = p.getMoveCount();
                this.turns += tn;
                final int ps = p.score;
                this.totalScore += ps;
                this.tilesPlaced += p.totalTiles;
                this.wordsPlayed += p.totalWords;
                this.bingos += p.totalBingos;
                if (this.bestGameScore < ps) {
                    this.bestGameScore = ps;
                }

                final int bi = p.bestTurnScore;
                final StringBuilder bm = p.bestTurnWord;

                // The comparison is strict, so a tie keeps the word already stored.
                if (this.bestTurnScore < bi) {
                    this.bestTurnScore = bi;
                    Helpers.setText(this.bestTurnWord, bm);
                }

                final Player op = p.getOpponent();
                final int winOrLoseScore = Math.max(p.score, op.score);
                // When both scores are 0 the margin is not updated, although gamesPlayed has
                // already grown.
                if (winOrLoseScore > 0) {
                    // Margin as a percent of the higher score: 300 against 200 gives (300 - 200) *
                    // 100 / 300 = 33.3, which is stored as -33.3 if this player is behind.
                    final float wl = (float) (winOrLoseScore - Math.min(p.score, op.score)) * 100 / winOrLoseScore;
                    final float plus = p.isBehind() ? -wl : wl;
                    // gamesPlayed already counts this game, so the old mean is weighted by the
                    // earlier games: a mean of 10 over 2 games plus a new 40 gives (10 * 2 + 40) /
                    // 3 = 20.
                    this.averageWinMargin = (this.averageWinMargin * (this.gamesPlayed - 1) + plus) / this.gamesPlayed;
                }
            }
        }
        return this;
    }

    /**
     * Loads the stats from JSON.
     * 
     * @param reader
     * @param version
     * @throws IOException
     */
    public void readFrom(JsonReader reader, int version) throws IOException {
        // Keys are read in a fixed order that must match writeTo. Any exception goes to the
        // caller, and AccountManager.loadAccounts then resets every slot.
        reader.beginObject();
        reader.expectName("name");
        Helpers.setText(this.name, reader.readString());
        reader.expectName("isUsed");
        this.used = reader.readBoolean();
        reader.expectName("totalGames");
        this.gamesPlayed = reader.readInt();
        reader.expectName("totalWins");
        this.wins = reader.readInt();
        reader.expectName("totalLosses");
        this.losses = reader.readInt();
        reader.expectName("totalTurns");
        this.turns = reader.readInt();
        reader.expectName("totalScore");
        this.totalScore = reader.readInt();
        reader.expectName("totalTiles");
        this.tilesPlaced = reader.readInt();
        reader.expectName("totalWords");
        this.wordsPlayed = reader.readInt();
        reader.expectName("totalBingos");
        this.bingos = reader.readInt();
        // This field passes its key to readFloat instead of using expectName, matching writeFloat
        // in writeTo.
        this.averageWinMargin = reader.readFloat("averageWinMargin");
        reader.expectName("bestGameScore");
        this.bestGameScore = reader.readInt();
        reader.expectName("bestTurnScore");
        this.bestTurnScore = reader.readInt();
        reader.expectName("bestTurnWord");
        Helpers.setText(this.bestTurnWord, reader.readString());
        reader.endObject();
    }

    /**
     * Writes the keys in the exact order readFrom expects, so adding a field means changing both
     * methods the same way.
     */
    public void writeTo(JsonWriter writer) {
        writer.beginObject();
        final String nameString = this.name.toString();
        writer.writeName("name");
        writer.writeValue(nameString, true);
        final boolean isUsed = this.used;
        writer.writeName("isUsed");
        writer.writeBoolean(isUsed);
        final int gamesPlayed = this.gamesPlayed;
        writer.writeName("totalGames");
        writer.writeInt(gamesPlayed);
        final int wins = this.wins;
        writer.writeName("totalWins");
        writer.writeInt(wins);
        final int losses = this.losses;
        writer.writeName("totalLosses");
        writer.writeInt(losses);
        final int turns = this.turns;
        writer.writeName("totalTurns");
        writer.writeInt(turns);
        final int totalScore = this.totalScore;
        writer.writeName("totalScore");
        writer.writeInt(totalScore);
        final int tilesPlaced = this.tilesPlaced;
        writer.writeName("totalTiles");
        writer.writeInt(tilesPlaced);
        final int wordsPlayed = this.wordsPlayed;
        writer.writeName("totalWords");
        writer.writeInt(wordsPlayed);
        final int bingos = this.bingos;
        writer.writeName("totalBingos");
        writer.writeInt(bingos);
        writer.writeFloat("averageWinMargin", this.averageWinMargin);
        final int bestGameScore = this.bestGameScore;
        writer.writeName("bestGameScore");
        writer.writeInt(bestGameScore);
        final int bestTurnScore = this.bestTurnScore;
        writer.writeName("bestTurnScore");
        writer.writeInt(bestTurnScore);
        final String bestTurnWord = this.bestTurnWord.toString();
        writer.writeName("bestTurnWord");
        writer.writeValue(bestTurnWord, true);
        writer.endObject();
    }
}
