package app.contest;

import app.util.Helpers;

import app.game.Options;
import app.game.TurnLog;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.board.style.Board;
import app.board.style.MazeTiles;
import app.game.header.ClockTimer;
import game.player.PlayerManager;
import app.screen.Screen;
import app.game.board.TileBag;
import app.game.board.TileDistributions;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.wordfilter.AddedWords;
import app.wordfilter.BannedWords;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;

/**
 * Auto-save and resume.
 */
public class GameSave {

  private static final int VERSION = 342;

  /**
   * Single text buffer shared by the writer and the reader, so save() fills exactly the text that
   * writeToFile() stores and that restore() later parses.
   */
  public final StringBuilder buffer = new StringBuilder(16384);
  public final JsonWriter writer = new JsonWriter(buffer);
  public final JsonReader reader = new JsonReader(buffer);
  public final String path;

  /**
   * Version of the data currently held: VERSION after save() or reset(), or the value returned by
   * the reader after load(). restore() uses it to decide which legacy fields to read.
   */
  public int version = VERSION;
  public ActivityType nextAction;

  /**
   * @param path file path
   */
  public GameSave(String path) {
    this.path = path;
    reset();
  }

  /**
   * Resets data to defaults.
   */
  public void reset() {
    version = VERSION;
    nextAction = ActivityType.NONE;
    // Emptying the buffer is what makes load() report failure when nothing could be read.
    buffer.setLength(0);
  }

  /**
   * Loads data from file, if present.
   * @return true if data was loaded
   */
  public boolean load() {
    // Resetting first keeps text from an earlier save from making a failed load look successful.
    reset();
    try {
      version = reader.load(path);
    } catch (Exception ex) {
      // Any read failure falls back to defaults with an empty buffer, so the method returns false.
      reset();
    }
    return buffer.length() > 0;
  }

  /**
   * Stores contest data with the current activity as the resume point.
   */
  public void saveAtCurrentActivity() {
    // save() ignores activities that are not savepoints, so this call may leave the buffer
    // unchanged.
    save(ActivityRunner.current);
  }

  /**
   * Restores play from data.
   */
  public boolean restore() {
    try {
      reader.seek("<CONTEST>");

      // language
      reader.expectName("language");
      LanguageManager.selectedLanguage = reader.readEnum(Language.class);
      TileDistributions.selectDistribution();

      // board
      reader.expectName("board");
      int globalBoardNum = reader.readInt();
      // Older data numbered boards 3 and 6 the other way round, so they are swapped. For example,
      // version 335 data holding board 3 loads layout 6. Board 1 or a number not below
      // MazeTiles.activeRowCount cannot be mapped, so a new contest starts and restore() returns
      // false.
      if (version < 336) {
        if (globalBoardNum == 3) {
          globalBoardNum = 6;
        } else if (globalBoardNum == 6) {
          globalBoardNum = 3;
        }
        if (globalBoardNum == 1 || globalBoardNum >= MazeTiles.activeRowCount) {
          ContestScreen.startNewContest();
          return false;
        }
      }
      Board.loadLayout(globalBoardNum);

      // stacking, penalties, vocabOverride, allocationMethod, maxHints
      reader.expectName("stacking");
      ContestScreen.boardLocked = reader.readBoolean();
      // These three fields are read only from versions below 335; save() no longer writes them, so
      // newer data goes straight from "stacking" to "maxHints".
      if (version < 335) {
        reader.expectName("penalties");
        Options.penalties = reader.readBoolean();
      }
      if (version < 335) {
        reader.expectName("vocabOverride");
        Options.vocabOverride = reader.readBoolean();
      }
      if (version < 335) {
        reader.expectName("allocationMethod");
        Options.allocationMethod = reader.readEnum(Options.AllocationMethod.class);
      }
      reader.expectName("maxHints");
      ContestScreen.handicap = reader.readInt();

      // turnNum, nextAct, clockSpan, clockTime, players
      reader.expectName("turnNum");
      ContestScreen.turnCount = reader.readInt();
      reader.expectName("nextAct");
      nextAction = reader.readEnum(ActivityType.class);
      reader.expectName("clockSpan");
      ContestScreen.clockSpan = reader.readInt();
      reader.expectName("clockTime");
      ClockTimer.remainingTicks = reader.readInt();
      // The player reader gets the data version so it can handle older layouts itself.
      PlayerManager.readFrom(reader, version);
      // The resume activity becomes current only when the contest screen is showing; otherwise it
      // is only kept in nextAction.
      if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
        ActivityRunner.current = nextAction;
      }

      // tiles
      TileBag.reset();
      reader.seek("<TILES>");
      reader.expectName("total");
      int totalRemaining = reader.readInt();
      reader.readArray("array");
      // Only the first totalRemaining slots of the tile bag are filled from the saved array.
      for (int t = 0; t < totalRemaining; t++) {
        TileBag.tiles[t].readFrom(reader);
      }
      // added
      AddedWords.added.clear();
      reader.seek("<ADDED>");
      reader.expectName("count");
      int added = reader.readInt();
      reader.readArray("array");
      for (int a = 0; a < added; a++) {
        String word = reader.readString();
        AddedWords.added.add(word);
        // Each added word is taken out of the banned list, but that list is cleared just below.
        BannedWords.banned.remove(word);
      }
      reader.endArray();
      reader.endObject();
      // banned
      BannedWords.banned.clear();
      reader.seek("<BANNED>");
      reader.expectName("count");
      int banned = reader.readInt();
      reader.readArray("array");
      for (int b = 0; b < banned; b++) {
        String word = reader.readString();
        BannedWords.banned.add(word);
        // The banned list is read after the added list, so a word present in both ends up only
        // banned. For example, a word listed under both is added, then banned and removed from the
        // added words.
        AddedWords.added.remove(word);
      }
      reader.endArray();
      reader.endObject();
      // history
      TurnLog.entries.clear();
      reader.seek("<HISTORY>");
      reader.expectName("count");
      int historyCount = reader.readInt();
      reader.readArray("array");
      for (int h = 0; h < historyCount; h++) {
        // ensureEntry(h) supplies the log entry at index h, and the saved text is copied into it.
        Helpers.setText(TurnLog.ensureEntry(h), reader.readString());
      }
      reader.endArray();
      reader.endObject();

      // end of object
      reader.endObject();

      // re-seed
      MathUtils.seed(MathUtils.checksum(buffer));
      return true;
    } catch (Exception ex) {
      // Any parse error abandons the saved contest and starts a new one.
      ContestScreen.startNewContest();
      return false;
    }
  }

  /**
   * Copies version, next action and buffer text from another save.
   * @param gameSave the other GameSave object
   */
  public void copyFrom(GameSave gameSave) {
    version = gameSave.version;
    nextAction = gameSave.nextAction;
    Helpers.setText(buffer, gameSave.buffer);
  }

  /**
   * Writes the current contest state into the buffer.
   * @param type activity to perform after resume
   */
  public void save(ActivityType type) {
    // Only savepoint activities are written; for others the version, resume activity and buffer
    // stay as they were.
    if (ActivityEntry.isSavepointActivity(type)) {
      version = VERSION;
      nextAction = type;

      // contest data
      writer.reset();
      // Names are written in the exact order restore() expects them. The keys "stacking" and
      // "maxHints" hold boardLocked and handicap and must keep these names for restore() to read
      // them.
      writer.writeName("<CONTEST>");
      writer.beginObject();
      Language language = LanguageManager.selectedLanguage;
      writer.writeName("language");
      writer.writeEnum(language);
      int globalBoardNum = Board.layoutIndex;
      writer.writeName("board");
      writer.writeInt(globalBoardNum);
      boolean boardLocked = ContestScreen.boardLocked;
      writer.writeName("stacking");
      writer.writeBoolean(boardLocked);
      int handicap = ContestScreen.handicap;
      writer.writeName("maxHints");
      writer.writeInt(handicap);
      int turnCount = ContestScreen.turnCount;
      writer.writeName("turnNum");
      writer.writeInt(turnCount);
      writer.writeName("nextAct");
      writer.writeEnum(type);
      int timerInc = ContestScreen.clockSpan;
      writer.writeName("clockSpan");
      writer.writeInt(timerInc);
      int timerRemaining = ClockTimer.remainingTicks;
      writer.writeName("clockTime");
      writer.writeInt(timerRemaining);
      // players
      PlayerManager.writeTo(writer);
      // tiles
      TileBag.saveTiles(writer);
      // added
      AddedWords.writeTo(writer);
      // banned
      BannedWords.writeTo(writer);
      // history
      TurnLog.saveTo(writer);
      // Closes the <CONTEST> object opened above; restore() closes it with its final endObject()
      // call.
      writer.endObject();

      MathUtils.seed(MathUtils.checksum(buffer));
    }
  }

  /**
   * Writes current buffer to file.
   */
  public void writeToFile() {
    try {
      // Stores the buffer text at path; failures are swallowed, so an auto-save error never
      // interrupts play.
      writer.save(path);
    } catch (Exception ex) {
      // write failures are ignored
    }
  }
}
