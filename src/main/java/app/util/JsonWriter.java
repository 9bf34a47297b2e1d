/*
 * Builds compact JSON text in a caller-supplied StringBuilder, one name or value per call, and
 * saves it with a version and checksum stamp that JsonReader.load verifies. The needsComma flag
 * links the calls. Values and closing brackets set it false, so the next name, value or opening
 * bracket gets a leading comma. reset, writeName and the begin methods set it true, so what
 * follows them gets none. save appends the stamp, writes the file and trims the stamp off again,
 * so the buffer can keep growing between saves.
 */
package app.util;

import com.badlogic.gdx.Files;

import app.game.AlmeRaGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * A simple JSON save manager.
 */
public class JsonWriter {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd;HH:mm:ss");
    public final StringBuilder out;
    /**
     * False after a value or closing bracket, which means the next item must be preceded by a
     * comma.
     */
    public boolean needsComma;

    public JsonWriter (final StringBuilder out) {
        this.out = out;
        reset();
    }

    /**
     * Writes the buffer, followed by a version and checksum stamp, to a file.
     *
     * @param out   the file name
     */
    public void save (final String out) throws IOException {
        // Forces a comma before the stamp name, which gives the 12-character ,"<STAMP>":{ prefix
        // that JsonReader.load subtracts.
        needsComma = false;
        final FileHandle file;
        if (AlmeRaGame.isAndroid) {
            file = Gdx.files.local(out);
        }
        else if (! Gdx.files.isExternalStorageAvailable()) {
            throw new IOException("External storage is unavailable.");
        }
        else {
            file = Gdx.files.external("CrossCraze3/" + out);
        }
        // An existing file is removed first; classpath and internal files cannot be deleted and
        // raise a GdxRuntimeException instead.
        if (file.exists()) {
            if (file.type() == Files.FileType.Classpath) throw new GdxRuntimeException("Cannot delete a classpath file: " + file.file());
            if (file.type() == Files.FileType.Internal) throw new GdxRuntimeException("Cannot delete an internal file: " + file.file());
            file.file().delete();
        }
        // The checksum covers only the payload and is taken before the stamp is appended. An empty
        // buffer writes nothing, although an existing file has already been removed.
        final int sourceLength = this.out.length();
        if (sourceLength > 0) {
            final int checksum = MathUtils.checksum(this.out);
            writeName("<STAMP>");
            beginObject();
            writeName("v");
            writeInt(342);
            writeName("s");
            writeInt(checksum);
            endObject();
            file.writeString(this.out.toString(), false, "UTF-8");
            // Drops the stamp so that later writes continue the payload and the next save stamps
            // it afresh.
            this.out.setLength(sourceLength);
        }
    }

    public <E extends Enum<E>> JsonWriter writeEnum(final E value) {
        writeValue("" + value, true);
        return this;
    }

    public JsonWriter writeBoolean(final boolean value) {
        writeValue("" + value, false);
        return this;
    }

    /**
     * Leaves needsComma true so the first item gets no leading comma.
     */
    public JsonWriter reset() {
        out.setLength(0);
        needsComma = true;
        return this;
    }

    public JsonWriter beginObject() {
        if (! needsComma) {
            out.append(",");
        }
        out.append("{");
        needsComma = true;
        return this;
    }

    /** Opens an array; its items follow with no leading comma, as JsonReader.readArray expects. */
    public JsonWriter beginArray() {
        if (! needsComma) {
            out.append(",");
        }
        out.append("[");
        needsComma = true;
        return this;
    }

    public JsonWriter endObject() {
        out.append("}");
        needsComma = false;
        return this;
    }

    public JsonWriter endArray() {
        out.append("]");
        needsComma = false;
        return this;
    }

    public JsonWriter writeInt(final int value) {
        writeValue("" + value, false);
        return this;
    }

    public JsonWriter writeFloat(final String name, final float value) {
        writeName(name);
        // In plain digits, as JsonReader.readFloat reads them: no exponent.
        writeValue(new java.math.BigDecimal(Float.toString(value)).toPlainString(), false);
        return this;
    }

    public JsonWriter writeString(final String name, final String value) {
        writeName(name);
        writeValue(value, true);
        return this;
    }

    /**
     * Sets needsComma true so the value follows the colon directly, with no comma.
     */
    public final JsonWriter writeName(final String name) {
        if (! needsComma) out.append(",");
        out.append("\"").append(name).append("\":");
        needsComma = true;
        return this;
    }

    /**
     * Prefixes quote, backslash and slash with a backslash, and maps the five control characters
     * to \b, \f, \n, \r and \t. For example, a"b becomes a\"b. Unquoted values such as numbers
     * pass through the same loop unchanged.
     */
    public final void writeValue(final String textVal, final boolean isQuoted) {
        if (! needsComma) out.append(",");
        if (isQuoted) out.append("\"");
        for (int i = 0; i < textVal.length(); i++) {
            final char character = textVal.charAt(i);
            if (character == '"' || character == '\\' || character == '/'
                    || character == '\b' || character == '\f' || character == '\n'
                    || character == '\r' || character == '\t') {
                out.append('\\');
                switch (character) {
                case '\b':
                    out.append('b');
                    continue;
                case '\f':
                    out.append('f');
                    continue;
                case '\n':
                    out.append('n');
                    continue;
                case '\r':
                    out.append('r');
                    continue;
                case '\t':
                    out.append('t');
                    continue;
                default:
                    break;
                }
            }
            out.append(character);
        }
        if (isQuoted) out.append("\"");
        needsComma = false;
    }
}
