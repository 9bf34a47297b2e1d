/*
 * Writes each float as member "f" of an object, followed by a member "next", then reads both back
 * with a JsonReader built on the same StringBuilder. The values cover exponent form, negatives,
 * zero and the smallest and largest floats, and each must come back exactly.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import org.junit.Test;

/** Issue 9: every float JsonWriter writes reads back with JsonReader. */
public class JsonWriterSlipsTest {

	/** Writes a float in an object and reads it back. */
	private static float roundTrip(float value) throws IOException {
		final JsonWriter out = new JsonWriter(new StringBuilder());
		out.beginObject();
		out.writeFloat("f", value);
		// A second member after the float catches text that reads the first value right but leaves
		// the reader in the wrong place.
		out.writeFloat("next", 1f);
		out.endObject();
		final JsonReader in = new JsonReader(out.out);
		in.beginObject();
		final float read = in.readFloat("f");
		assertEquals(1f, in.readFloat("next"), 0f);
		in.endObject();
		return read;
	}

	@Test
	public void smallAndLargeFloatsReadBack() throws IOException {
		for (float value : new float[] {1.9073486E-6f, -5.0E-4f, 1.5E10f, 0.25f, -3f, 0f, Float.MIN_VALUE, Float.MAX_VALUE}) {
			// A delta of 0 demands the exact float, not a close one.
			assertEquals(value, roundTrip(value), 0f);
		}
	}
}
