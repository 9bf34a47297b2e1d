package app.util;

import app.game.AlmeRaGame;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Saves log information to a JSON file.
 */
public class Logger {
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final String logFile = "AlmeRa" + AlmeRaGame.editionName + ".log";
    public static final StringBuilder buffer = new StringBuilder(512);
    public static final JsonWriter writer = new JsonWriter(buffer);

    /**
     * @param str   the string to log
     */
    public static void log (final String str) {
        // Only desktop builds log; on other platforms nothing is added to the shared buffer and no
        // file is written.
        if (!AlmeRaGame.isDesktop) {
            return;
        }
        final String time = timeFormat.format(new Date());
        try {
            writer.writeString(time, str);
            // The whole shared buffer is rewritten on every call, so the file holds every entry
            // logged so far.
            writer.save(logFile);
        }
        catch (final Exception e) {
            // How could you log that?
        }
    }
}
