/*
 * Writes a small contest save with JsonWriter into a temporary folder through a headless
 * Gdx.files, then reads it back with JsonReader, once field by field and once after altering the
 * file. Gdx.files is a global, so setUp swaps in a headless one and tearDown puts back the
 * previous value. The expected file is the writer's text followed by a stamp member that holds the
 * version and the checksum of everything before it.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A save written with JsonWriter reads back with JsonReader: the stamp's version and checksum are
 * checked, and a changed file is refused.
 */
public class JsonSaveTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Files previousFiles;
    /** The save's name as a local file: local files live under the working folder, so the name leads from there to the temp folder. */
    private String name;

    @Before public void setUp() {
        previousFiles = Gdx.files;
        Gdx.files = new HeadlessFiles();
        // relativize gives the steps from the local root to the temp folder, with "../" wherever
        // the temp folder lies outside it.
        name = Paths.get(HeadlessFiles.localPath).relativize(folder.getRoot().toPath()) + "/test.sav";
    }

    @After public void tearDown() {
        Gdx.files = previousFiles;
    }

    private void writeSave() throws IOException {
        final JsonWriter out = new JsonWriter(new StringBuilder());
        out.writeName("<CONTEST>").beginObject();
        out.writeName("turnNum").writeInt(7);
        // The value holds a quote, a slash and a newline, so the reader must undo each escape the
        // writer made.
        out.writeString("word", "A\"b/c\n");
        out.writeName("flag").writeBoolean(true);
        out.writeName("array").beginArray();
        out.writeValue("X", true);
        out.writeValue("Y", true);
        out.endArray();
        out.endObject();
        // The test below expects save to add the stamp member after this text.
        out.save(name);
    }

    private FileHandle file() {
        return Gdx.files.local(name);
    }

    @Test public void saveReadsBack() throws IOException {
        writeSave();
        final File written = new File(folder.getRoot(), "test.sav");
        assertTrue(written.exists());
        final String text = file().readString("UTF-8");
        // The stamp must be the last member: the expected text is everything before it, then
        // version 342 and the checksum of that prefix, which closes the file.
        final int stamp = text.indexOf(",\"<STAMP>\":{");
        assertEquals(text.substring(0, stamp) + ",\"<STAMP>\":{\"v\":342,\"s\":"
                + MathUtils.checksum(text.substring(0, stamp)) + "}", text);

        final JsonReader in = new JsonReader(new StringBuilder());
        // load checks the stamp and returns its version.
        assertEquals(342, in.load(name));
        in.seek("<CONTEST>");
        in.expectName("turnNum");
        assertEquals(7, in.readInt());
        in.expectName("word");
        assertEquals("A\"b/c\n", in.readString());
        in.expectName("flag");
        assertTrue(in.readBoolean());
        in.readArray("array");
        assertEquals("X", in.readString());
        assertEquals("Y", in.readString());
        in.endArray();
        in.endObject();
        // Every character must be consumed; any text left after endObject would keep position
        // below the length.
        assertEquals(in.text.length(), in.position);
    }

    @Test public void changedFileIsRefused() throws IOException {
        writeSave();
        final String text = file().readString("UTF-8");
        // Three changes, each expected to make load throw IOException: a value in the body, the
        // stamp's version, and the stamp removed altogether.
        assertRefused(text.replace("\"turnNum\":7", "\"turnNum\":8"));
        assertRefused(text.replace("\"v\":342", "\"v\":343"));
        assertRefused(text.substring(0, text.indexOf(",\"<STAMP>\":")));
    }

    private void assertRefused(final String text) {
        // Overwrites the save (append false) with the changed text before trying to load it.
        file().writeString(text, false, "UTF-8");
        try {
            new JsonReader(new StringBuilder()).load(name);
            fail("Accepted: " + text);
        } catch (IOException expected) {
            // Refused, as it should be.
        }
    }
}
