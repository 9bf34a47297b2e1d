/*
 * Parses the compact JSON text that JsonWriter produces by moving a single cursor, position,
 * through a shared StringBuilder. load fills the buffer from a save file, checks the version and
 * checksum stamp, strips the stamp and rewinds the cursor. Callers then read names and values in
 * the order they were written, and each call advances position past what it consumed. Each reader
 * skips at most one leading comma, which matches the single comma the writer puts between items.
 * Reads past the end get '\0' from MathUtils.safeCharAt, and that ends the scanning loops.
 */
package app.util;


import app.game.AlmeRaGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

/**
 * A simple JSON file reader.
 */
public class JsonReader {
    public final StringBuilder text;
    /**
     * Index of the next unread character. It may equal text.length(), where reads return '\0'.
     */
    public int position;

    public JsonReader (final StringBuilder text) {
        this.text = text;
        position = 0;
    }

    /**
     * Consumes "name":[ and allows one comma before the bracket. The items are read by later
     * calls, and endArray closes them.
     */
    public JsonReader readArray (final String name) throws IOException {
        expectName(name);
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        if (MathUtils.safeCharAt(text, position++) != '[') throw new IOException("Array not found (" + (position - 1) + ").");
        return this;
    }

    public JsonReader endArray () throws IOException {
        if (MathUtils.safeCharAt(text, position++) != ']') throw new IOException("Array closure not found (" + (position - 1) + ").");
        return this;
    }

    /**
     * Matches the quoted text against each constant's toString, which is the same text
     * JsonWriter.writeEnum stores. The name before the value must already have been consumed.
     */
    public <E extends Enum<E>> E readEnum (final Class<E> enumType) throws IOException {
        final String name = readString();
        for (final E enm : enumType.getEnumConstants()) {
            if (name.equals("" + enm)) return enm;
        }
        throw new IOException("Invalid enum (" + name + ").");
    }

    /**
     * Collects a run of lowercase letters. For example, "true}" yields true and leaves position on
     * the brace, while any other word fails.
     */
    public boolean readBoolean () throws IOException {
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        String output = "";
        while (MathUtils.safeCharAt(text, position) >= 'a' && MathUtils.safeCharAt(text, position) <= 'z') {
            output += MathUtils.safeCharAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("boolean not found (" + position + ").");
        }
        if (output.equals("true")) return true;
        if (output.equals("false")) return false;
        throw new IOException("Missing boolean value (" + output + ").");
    }

    public JsonReader endObject () throws IOException {
        if (MathUtils.safeCharAt(text, position++) != '}') throw new IOException("Object closure not found (" + (position - 1) + ").");
        return this;
    }

    /**
     * Jumps to the first "name": anywhere in the text, whatever its nesting, and leaves position
     * just inside the object that follows. If the key is absent, position restarts at 0, so
     * expectName fails unless the text begins with that key.
     */
    public JsonReader seek(final String name) throws IOException {
        position = text.indexOf("\"" + name + "\":");
        if (position < 0) position = 0;
        expectName(name);
        beginObject();
        return this;
    }

    /**
     * Accepts digits, minus signs and dots as they come. The writer emits plain notation, so a
     * value such as 0.000010 is read whole.
     */
    public float readFloat (final String name) throws IOException {
        expectName(name);
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        String output = "";
        while ((MathUtils.safeCharAt(text, position) >= '0' && MathUtils.safeCharAt(text, position) <= '9')
                || MathUtils.safeCharAt(text, position) == '-'
                || MathUtils.safeCharAt(text, position) == '.') {
            output += MathUtils.safeCharAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("Float not found at " + position + ": " + text.substring(position));
        }
        return Float.parseFloat(output);
    }

    public int load(final String in) throws IOException {
        text.setLength(0);
        final FileHandle file;
        if (AlmeRaGame.isAndroid) {
            file = Gdx.files.local(in);
        }
        else if (! Gdx.files.isExternalStorageAvailable()) {
            throw new IOException("External storage is unavailable.");
        }
        else {
            file = Gdx.files.external("CrossCraze3/" + in);
        }
        if (! file.exists()) throw new IOException("JSON file not found.");
        Helpers.setText(text, file.readString("UTF-8"));
        // The writer appends ,"<STAMP>":{ after the payload, which is 12 characters counting the
        // comma. seek leaves position after the brace, so if the key's quote is at index 50,
        // position is 61 and the payload ends at 49.
        seek("<STAMP>");
        final int sourceLength = position - 12;
        expectName("v");
        final int version = readInt();
        // The writer stamps 342, and any stamp outside 328 to 342 is rejected.
        if (! MathUtils.isInRange(version, 328, 342)) {
            throw new IOException("Invalid version number.");
        }
        expectName("s");
        final int checksumSource = readInt();
        // The writer computed the checksum over the payload alone, so the stamp is cut off before
        // the checksum is recomputed.
        text.delete(sourceLength, text.length());
        final int checksum = MathUtils.checksum(text);
        if (checksumSource != checksum) {
            throw new IOException("Invalid text checksum.");
        }
        // Rewinds so the caller reads the payload from its start.
        position = 0;
        return version;
    }

    /**
     * Reads a quoted key and its colon, and fails if the key differs. The value is left for the
     * next call.
     */
    public final JsonReader expectName(final String name) throws IOException {
        if (! readString().equals(name)) {
            throw new IOException("Name not found (" + name + ").");
        }
        if (MathUtils.safeCharAt(text, position++) != ':') {
            throw new IOException("Name is missing colon (" + name + ").");
        }
        return this;
    }

    public JsonReader beginObject () throws IOException {
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        if (MathUtils.safeCharAt(text, position++) != '{') throw new IOException("Object not found (" + (position - 1) + ").");
        return this;
    }

    /**
     * Accepts digits and minus signs only. Stopping on a dot rejects floats, so "2.5" fails here
     * instead of returning 2.
     */
    public int readInt () throws IOException {
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        String output = "";
        while ((MathUtils.safeCharAt(text, position) >= '0' && MathUtils.safeCharAt(text, position) <= '9')
                || MathUtils.safeCharAt(text, position) == '-') {
            output += MathUtils.safeCharAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("Integer not found (" + position + ").");
        }
        if (MathUtils.safeCharAt(text, position) == '.') {
            throw new IOException("Float found instead of integer.");
        }
        return Integer.parseInt(output);
    }

    /**
     * Decodes \b, \f, \n, \r and \t to control characters and keeps any other escaped character,
     * such as \" or \/, as itself. Reaching the end of text before a closing quote throws.
     */
    public String readString() throws IOException {
        if (MathUtils.safeCharAt(text, position) == ',') ++position;
        if (MathUtils.safeCharAt(text, position) != '"') {
            throw new IOException("No string found at " + position + ": " + text.substring(position));
        }
        String output = "";
        while (++position != text.length()) {
            if (MathUtils.safeCharAt(text, position) == '"') {
                ++position;
                return output;
            }
            if (MathUtils.safeCharAt(text, position) == '\\') {
                if (++position == text.length()) throw new IOException("Missing closing quotes for string.");
                switch (MathUtils.safeCharAt(text, position)) {
                case 'b':
                    output += '\b';
                    continue;
                case 'f':
                    output += '\f';
                    continue;
                case 'n':
                    output += '\n';
                    continue;
                case 'r':
                    output += '\r';
                    continue;
                case 't':
                    output += '\t';
                    continue;
                default:
                    output += MathUtils.safeCharAt(text, position);
                    continue;
                }
            }
            output += MathUtils.safeCharAt(text, position);
        }
        throw new IOException("Missing closing quotes for string.");
    }
}
