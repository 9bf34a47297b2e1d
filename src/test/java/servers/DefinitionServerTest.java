package servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.Test;

/** The definition server reads the scrambled word and answers from WordNet's files (Debian's wordnet-base). */
public class DefinitionServerTest {
	private static final Path WORDNET = Path.of("/usr/share/wordnet");

	@Test public void answersTheWordTheAppScrambled () throws IOException {
		// "CATS" as WordSelectionController sends it: key 4 + 'S' - 'A' = 22, letter i shifted by 22 + 3i (mod 23)
		assertEquals("CATS", DefinitionServer.unscramble("BCBS"));
		assertEquals("XYZZY", DefinitionServer.unscramble("XYZZY"));
		assertTrue(DefinitionServer.answer(WORDNET, "ENGLISH_USA", "RAN").startsWith(
			"{\"word\":\"RAN\",\"found\":true,\"source\":\"WordNet 3.0\",\"text\":\"1. run (verb): move fast by using one's feet"));
		assertEquals("{\"word\":\"ZA\",\"found\":false,\"source\":\"WordNet 3.0\",\"text\":\"WordNet 3.0 has no entry for ZA.\"}",
			DefinitionServer.answer(WORDNET, "ENGLISH_INTERNATIONAL", "ZA"));
		assertEquals("{\"word\":\"CHAT\",\"found\":false,\"text\":\"No FRENCH dictionary here: no entry for CHAT.\"}",
			DefinitionServer.answer(WORDNET, "FRENCH", "CHAT"));
	}
}
