/*
 * Holds the saved settings and play counters as static fields and moves them to and from one file
 * through a shared buffer, writer and reader. save() writes every field, plus the board style and
 * menu language, in a fixed order. load() reads them back in that same order, with expectName
 * checks. It branches on the file's version to skip or default the fields an older file lacks. Any
 * exception while loading sets every field to its default and fileVersion to 0. A failed save is
 * silently dropped. The setters clamp the volumes and place the feedback and update days relative
 * to today.
 */
package app.game;

import app.ad.InterstitialAd;
import app.board.style.BoardStyle;
import app.text.Translations;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;
import app.util.Typography;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;

import com.badlogic.gdx.Gdx;

/** Persistent data for the game session, saved to file. */
public class Options {
    public enum AllocationMethod {RANDOM, BALANCED, HELPFUL}
    public enum SortingType {NONE, ALPHABETICAL, CONSONANTS}

    /**
     * The name includes the edition, so each edition keeps its own options file.
     */
    public static final String saveFileName = "options" + AlmeRaGame.editionName + ".sav";
    /**
     * Days in the feedback cycle: 60 for the free edition, 365 otherwise. load() and
     * setLastFeedbackDay measure from it.
     */
    public static final int feedbackPeriod = AlmeRaGame.isFree ? 60 : 365;

    // Internal buffer for reading/writing the options file.
    public static final StringBuilder buffer = new StringBuilder(512);
    /**
     * The writer and the reader share one buffer, so a load and a save must not run at the same
     * time.
     */
    public static final JsonWriter writer = new JsonWriter(buffer);
    public static final JsonReader parser = new JsonReader(buffer);

    // Session, game status.
    public static float volume, adVolume;
    public static boolean enableAutoZoom, defaultGraphics, showOpponentsRack;
    public static int launchCount, exitCount, gamesStartedCount, gamesCompletedCount;

    // Game options.
    public static AllocationMethod allocationMethod;
    public static SortingType sortingType;
    public static Hints.HintMode hintMode;
    public static boolean avoidRareWords, precheckSpelling, vocabOverride, penalties;
    public static boolean suppressPersonalisedAds;
    public static int starterBalance;

    // Update checking.
    public static int latestVersion, firstRunDay, lastFeedbackDay, lastUpdateDay;
    /** Version of the options file last loaded, 0 when there was none. */
    public static int fileVersion;

    //=====================================================================/
    /** 从配置文件中加载设置项，若加载异常，则将所有设置项置为默认值。 */
    public static void load() {
        try {
            // 打开文件，并确定文件版本。
            int version = fileVersion = parser.load(saveFileName);
            // Moves to the "<OPTIONS>" name that save() writes first.
            parser.seek("<OPTIONS>");
            // 游戏记录。
            parser.expectName("numLaunches");
            launchCount = parser.readInt();
            parser.expectName("numExits");
            exitCount = parser.readInt();
            parser.expectName("gamesStarted");
            gamesStartedCount = parser.readInt();
            parser.expectName("gamesCompleted");
            gamesCompletedCount = parser.readInt();
            // 更多细节检查。
            BoardStyle.load(parser, version);
            parser.expectName("isDefaultGraphics");
            defaultGraphics = parser.readBoolean();
            parser.expectName("enableAutoZoom");
            enableAutoZoom = parser.readBoolean();
            // Both volumes go through their setters, so a stored value is clamped just as a new
            // one would be.
            setVolume(parser.readFloat("volume"));
            // Files older than version 335 have no adVolume, so it becomes 0 here, while the
            // defaults copy volume instead.
            setAdVolume(version < 335 ? 0 : parser.readFloat("adVolume"));
            // 游戏选项。
            parser.expectName("showOpponentsRack");
            showOpponentsRack = parser.readBoolean();
            // Each field from allocationMethod to suppressPersonalisedAds is read only from files
            // of version 335 or later. Older files get the value set in the branch.
            if (version < 335) {
                allocationMethod = AllocationMethod.HELPFUL;
            } else {
                parser.expectName("allocationMethod");
                allocationMethod = parser.readEnum(AllocationMethod.class);
            }
            if (version < 335) {
                avoidRareWords = true;
            } else {
                parser.expectName("avoidRareWords");
                avoidRareWords = parser.readBoolean();
            }
            if (version < 335) {
                precheckSpelling = true;
            } else {
                parser.expectName("precheckSpelling");
                precheckSpelling = parser.readBoolean();
            }
            if (version < 335) {
                vocabOverride = false;
            } else {
                parser.expectName("vocabOverride");
                vocabOverride = parser.readBoolean();
            }
            if (version < 335) {
                penalties = false;
            } else {
                parser.expectName("penalties");
                penalties = parser.readBoolean();
            }
            if (version < 335) {
                suppressPersonalisedAds = true;
            } else {
                parser.expectName("suppressPersonalisedAds");
                suppressPersonalisedAds = parser.readBoolean();
            }
            parser.expectName("sortingType");
            sortingType = parser.readEnum(SortingType.class);
            parser.expectName("hintMode");
            hintMode = parser.readEnum(Hints.HintMode.class);
            // 预加载语言（从选项中获得）。
            parser.expectName("menuLanguage");
            // The menu language takes effect as soon as it is read.
            Translations.setLanguage(parser.readString());
            // 其余内容。
            if (version < 315) {
                starterBalance = 0;
            } else {
                parser.expectName("starterBalance");
                starterBalance = parser.readInt();
            }
            // Files whose version MathUtils.isInRange places between 334 and 336 carry a
            // requestedFeedback flag. It is read only to move past it and is then discarded.
            if (MathUtils.isInRange(version, 334, 336)) {
                parser.expectName("requestedFeedback");
                parser.readBoolean();
            }
            if (version >= 338) {
                parser.expectName("firstRunDay");
                firstRunDay = parser.readInt();
            } else {
                // Files without a first-run day start counting from today.
                firstRunDay = Typography.epochDay();
            }
            // Files of versions 338 to 340 store a licenceDay, which is read and dropped.
            if (version >= 338 && version <= 340) {
                parser.expectName("licenceDay");
                parser.readInt();
            }
            if (version >= 337) {
                parser.expectName("lastFeedbackDay");
                lastFeedbackDay = parser.readInt();
            } else {
                // With no stored day, the last feedback day is put feedbackPeriod - 2 days back.
                // With a 60-day period that is 58 days ago, the same day setLastFeedbackDay(2)
                // would set.
                lastFeedbackDay = Typography.epochDay() - (feedbackPeriod - 2);
            }
            if (version >= 337) {
                parser.expectName("lastUpdateDay");
                lastUpdateDay = parser.readInt();
            } else {
                // Six days back is what setLastUpdateDay(1) sets: checkForUpdate then sees
                // daysLeft = 1 and waits one more day.
                lastUpdateDay = Typography.epochDay() - 6;
            }
            if (version >= 337) {
                parser.expectName("latestVersion");
                latestVersion = parser.readInt();
            } else {
                // 342 is also the lowest value handleResponse will store in latestVersion.
                latestVersion = 342;
            }
            if (version >= 335) {
                parser.expectName("interstitialTracker");
                // The interstitial tracker pattern is stored only from version 335 on. Older files
                // leave it as it was.
                InterstitialAd.pixelPattern.pattern = parser.readInt();
            }
        } catch (Exception e) {
            // 设置游戏默认选项。
            fileVersion = 0;
            // The defaults follow: the default board style, zeroed counters and default graphics.
            BoardStyle.current = BoardStyle.DEFAULT_STYLE;
            BoardStyle style = BoardStyle.current;
            gamesStartedCount = gamesCompletedCount = exitCount = launchCount = 0;
            defaultGraphics = true;
            // Volume defaults to 0.8 on desktop and 0.5 elsewhere, and the ad volume starts equal
            // to it.
            setVolume(AlmeRaGame.isDesktop ? 0.8f : 0.5f);
            adVolume = volume;
            allocationMethod = AllocationMethod.HELPFUL;
            sortingType = SortingType.NONE;
            hintMode = Hints.HintMode.SHOW_WORD;
            avoidRareWords = precheckSpelling = true;
            // The vocabulary override is on by default for some languages.
            final Language language = LanguageManager.detectLanguage();
            // The vocabulary override defaults to on only when the detected language is German,
            // Italian, Norwegian or Swedish.
            vocabOverride = language == Language.GERMAN || language == Language.ITALIAN
                || language == Language.NORWEGIAN || language == Language.SWEDISH;
            penalties = false;
            suppressPersonalisedAds = true;
            starterBalance = 0;
            firstRunDay = Typography.epochDay();
            lastFeedbackDay = Typography.epochDay() - (feedbackPeriod - 2);
            lastUpdateDay = Typography.epochDay() - 6;
            // The day defaults below match the ones load() gives older files.
            latestVersion = 342;
            // The auto-zoom default depends on the display size.
            enableAutoZoom = Gdx.graphics.getDisplayMode().width / Gdx.graphics.getPpiX() < 9.0f;
            // Reset the interstitial tracker.
            InterstitialAd.pixelPattern.reset();
        }
    }

    //=====================================================================/
    /** Writes session options to the options file. */
    public static void save() {
        // 写入全部选项。
        try {
            // Empties the shared buffer so that the file holds only this write.
            writer.reset();
            writer.writeName("<OPTIONS>");
            writer.beginObject();
            // 游戏记录。
            writer.writeName("numLaunches").writeInt(launchCount);
            writer.writeName("numExits").writeInt(exitCount);
            writer.writeName("gamesStarted").writeInt(gamesStartedCount);
            writer.writeName("gamesCompleted").writeInt(gamesCompletedCount);
            // 图形选项
            BoardStyle.save(writer);
            writer.writeName("isDefaultGraphics").writeBoolean(defaultGraphics);
            writer.writeName("enableAutoZoom").writeBoolean(enableAutoZoom);
            writer.writeFloat("volume", volume).writeFloat("adVolume", adVolume);
            // 游戏选项。
            writer.writeName("showOpponentsRack").writeBoolean(showOpponentsRack);
            writer.writeName("allocationMethod").writeEnum(allocationMethod);
            writer.writeName("avoidRareWords").writeBoolean(avoidRareWords);
            writer.writeName("precheckSpelling").writeBoolean(precheckSpelling);
            writer.writeName("vocabOverride").writeBoolean(vocabOverride);
            writer.writeName("penalties").writeBoolean(penalties);
            writer.writeName("suppressPersonalisedAds").writeBoolean(suppressPersonalisedAds);
            writer.writeName("sortingType").writeEnum(sortingType);
            writer.writeName("hintMode").writeEnum(hintMode);
            writer.writeName("menuLanguage").writeValue(Translations.getMenuLanguage(), true);
            // 其余内容。
            writer.writeName("starterBalance").writeInt(starterBalance);
            writer.writeName("firstRunDay").writeInt(firstRunDay);
            writer.writeName("lastFeedbackDay").writeInt(lastFeedbackDay);
            writer.writeName("lastUpdateDay").writeInt(lastUpdateDay);
            writer.writeName("latestVersion").writeInt(latestVersion);
            // Written last, to match the last field load() reads.
            writer.writeName("interstitialTracker").writeInt(InterstitialAd.pixelPattern.pattern);
            writer.endObject();
            // Writes the built text to the file. Any exception from here or above is swallowed, so
            // callers get no sign of failure.
            writer.save(saveFileName);
        } catch (Exception e) {}
    }

    //=====================================================================
    //  Convenience methods
    //=====================================================================

    public static boolean isDefaultGraphics() {
        return defaultGraphics;
    }

    public static int daysSinceFirstRun() {
        // Whole days from the stored first-run day to today; 0 on the first day.
        return Typography.epochDay() - firstRunDay;
    }

    public static void setAdVolume(float newVolume) {
        adVolume = MathUtils.clampNonNegative(newVolume, 1);
    }

    public static void setLastFeedbackDay(int incrementDays) {
        // With incrementDays 0 the last feedback day is exactly one period ago. With a 365-day
        // period, incrementDays 7 gives today - 358.
        lastFeedbackDay = Typography.epochDay() - feedbackPeriod + incrementDays;
    }

    public static void setVolume(float newVolume) {
        volume = MathUtils.clampNonNegative(newVolume, 1);
    }

    public static void setLastUpdateDay(int incrementDays) {
        // On the day it is set, checkForUpdate's daysLeft equals incrementDays. So 7 waits a full
        // week, and 1 allows a new check the next day.
        lastUpdateDay = Typography.epochDay() - 7 + incrementDays;
    }

}
