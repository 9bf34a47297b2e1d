/*
 * Decodes one 32-bit lexicon node record: the letter in the top byte, two flag bits at bits 22 and
 * 23, and a 22-bit child index below them.
 */
package app.wordfilter.lexicon;

import java.io.DataInputStream;
import java.io.IOException;

public class LexiconNode {

	public byte symbol;
	public byte flags;
	public int next;

	public LexiconNode(DataInputStream dataInputStream, int index) throws IOException {
		int record = dataInputStream.readInt();
		final int n = index * 1103515235 + 12345;
		final int n2 = n & Integer.MAX_VALUE;
		final int n3 = n2 + 160 * 4096;
		// Only the lowest byte of each record is scrambled.
		record ^= n3 & 0xFF;
		this.symbol = (byte)((record & 0xFF000000) >> 24);
		this.flags = (byte)((record & 0xC00000) >> 22);
		this.next = (record & 0x3FFFFF);
		// All 22 bits set, 0x3FFFFF, marks a node without children and becomes -1, which
		// isTerminal tests.
		if (this.next == 4194303) {
			this.next = -1;
		}
	}

	public boolean isTerminal() {
		return this.next == -1;
	}

	public boolean isLastSibling() {
		return (this.flags & 0x2) != 0x0;
	}

	public boolean endsWord() {
		return (this.flags & 0x1) != 0x0;
	}
}
