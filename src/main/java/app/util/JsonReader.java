package app.util;

import a.a.d.a.Dialogs;

import app.game.AlmeRaGame;
import b.b.a.b.a.j;
import b.b.a.c.a_2;

import java.io.IOException;

/**
 * A simple JSON file reader.
 */
public class JsonReader {
    /**
     * The text must be compact, with no whitespace, as JsonWriter produces it; each reader skips
     * one leading comma before its item.
     */
    public final StringBuilder text;
    public int position;

    public JsonReader (final StringBuilder text) {
        this.text = text;
        position = 0;
    }

    public JsonReader readArray (final String name) throws IOException {
        expectName(name);
        if (Dialogs.charAt(text, position) == ',') ++position;
        if (Dialogs.charAt(text, position++) != '[') throw new IOException("Array not found (" + (position - 1) + ").");
        return this;
    }

    public JsonReader endArray () throws IOException {
        if (Dialogs.charAt(text, position++) != ']') throw new IOException("Array closure not found (" + (position - 1) + ").");
        return this;
    }

    public <E extends Enum<E>> E readEnum (final Class<E> enumType) throws IOException {
        final String name = readString();
        for (final E enm : enumType.getEnumConstants()) {
            // Constants are matched by their string form, the same text writeEnum writes.
            if (name.equals("" + enm)) return enm;
        }
        throw new IOException("Invalid enum (" + name + ").");
    }

    public boolean readBoolean () throws IOException {
        if (Dialogs.charAt(text, position) == ',') ++position;
        String output = "";
        // A run of lowercase letters is read, so anything other than exactly true or false fails.
        while (Dialogs.charAt(text, position) >= 'a' && Dialogs.charAt(text, position) <= 'z') {
            output += Dialogs.charAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("boolean not found (" + position + ").");
        }
        if (output.equals("true")) return true;
        if (output.equals("false")) return false;
        throw new IOException("Missing boolean value (" + output + ").");
    }

    public JsonReader endObject () throws IOException {
        if (Dialogs.charAt(text, position++) != '}') throw new IOException("Object closure not found (" + (position - 1) + ").");
        return this;
    }

    public JsonReader seek(final String name) throws IOException {
        // This finds the first occurrence of the quoted name followed by a colon anywhere in the
        // text, ignoring nesting. If the name is absent, parsing starts at 0 and expectName fails
        // unless the text begins with it.
        position = text.indexOf("\"" + name + "\":");
        if (position < 0) position = 0;
        expectName(name);
        beginObject();
        return this;
    }

    public float readFloat (final String name) throws IOException {
        expectName(name);
        if (Dialogs.charAt(text, position) == ',') ++position;
        String output = "";
        // Float.parseFloat throws NumberFormatException, not IOException, on runs such as "1.2.3"
        // or "1-2".
        while ((Dialogs.charAt(text, position) >= '0' && Dialogs.charAt(text, position) <= '9')
                || Dialogs.charAt(text, position) == '-'
                || Dialogs.charAt(text, position) == '.') {
            output += Dialogs.charAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("Float not found at " + position + ": " + text.substring(position));
        }
        return Float.parseFloat(output);
    }

    public int load(final String in) throws IOException {
        text.setLength(0);
        final a_2 file;
        if (AlmeRaGame.isAndroid) {
            ((j) Dialogs.files).b();
            file = ((j) Dialogs.files).c(in);
        }
        else if (! ((j) Dialogs.files).a()) {
            throw new IOException("External storage is unavailable.");
        }
        else {
            file = ((j) Dialogs.files).a("CrossCraze3/" + in);
        }
        if (! file.b()) throw new IOException("JSON file not found.");
        Dialogs.fill(text, file.k());
        seek("<STAMP>");
        // The stamp is always written as ,"<STAMP>":{ which is 12 characters. Position now sits
        // just past the brace, so subtracting 12 gives the length of the stamped content.
        final int sourceLength = position - 12;
        expectName("v");
        final int version = readInt();
        // Versions 328 through 342 inclusive are accepted; 342 is the value JsonWriter.save
        // writes.
        if (! MathUtils.isInRange(version, 328, 342)) {
            throw new IOException("Invalid version number.");
        }
        expectName("s");
        final int checksumSource = readInt();
        // Cutting the stamp off makes the text match what the writer checksummed.
        text.delete(sourceLength, text.length());
        final int checksum = Dialogs.checksum(text);
        if (checksumSource != checksum) {
            throw new IOException("Invalid text checksum.");
        }
        // Parsing restarts from the beginning, and the stamp is no longer in the text.
        position = 0;
        return version;
    }

    public final JsonReader expectName(final String name) throws IOException {
        if (! readString().equals(name)) {
            throw new IOException("Name not found (" + name + ").");
        }
        if (Dialogs.charAt(text, position++) != ':') {
            throw new IOException("Name is missing colon (" + name + ").");
        }
        return this;
    }

    public JsonReader beginObject () throws IOException {
        if (Dialogs.charAt(text, position) == ',') ++position;
        if (Dialogs.charAt(text, position++) != '{') throw new IOException("Object not found (" + (position - 1) + ").");
        return this;
    }

    public int readInt () throws IOException {
        if (Dialogs.charAt(text, position) == ',') ++position;
        String output = "";
        // Integer.parseInt throws NumberFormatException, not IOException, on runs like "1-2" or
        // values beyond the int range.
        while ((Dialogs.charAt(text, position) >= '0' && Dialogs.charAt(text, position) <= '9')
                || Dialogs.charAt(text, position) == '-') {
            output += Dialogs.charAt(text, position++);
        }
        if (output.length() == 0) {
            throw new IOException("Integer not found (" + position + ").");
        }
        // A trailing '.' is rejected, so a float is not read as its integer part.
        if (Dialogs.charAt(text, position) == '.') {
            throw new IOException("Float found instead of integer.");
        }
        return Integer.parseInt(output);
    }

    public String readString() throws IOException {
        if (Dialogs.charAt(text, position) == ',') ++position;
        if (Dialogs.charAt(text, position) != '"') {
            throw new IOException("No string found at " + position + ": " + text.substring(position));
        }
        String output = "";
        // Position starts on the opening quote and is advanced before each character is read.
        while (++position != text.length()) {
            if (Dialogs.charAt(text, position) == '"') {
                ++position;
                return output;
            }
            if (Dialogs.charAt(text, position) == '\\') {
                if (++position == text.length()) throw new IOException("Missing closing quotes for string.");
                switch (Dialogs.charAt(text, position)) {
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
                // Any other escaped character is kept as is, so escaped quote, backslash and slash
                // decode to themselves.
                default:
                    output += Dialogs.charAt(text, position);
                    continue;
                }
            }
            output += Dialogs.charAt(text, position);
        }
        throw new IOException("Missing closing quotes for string.");
    }
}
