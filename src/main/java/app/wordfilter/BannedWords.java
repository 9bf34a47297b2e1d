/*
 * Keeps the shared list of banned words, removing each banned word from the added list. It answers
 * whether a word is banned by comparing text, and writes the list to JSON.
 */
package app.wordfilter;

import app.util.Helpers;

import app.util.JsonWriter;

import java.util.ArrayList;

/**
 * List of all banned words.
 */
public class BannedWords {

	public static final ArrayList<String> banned = new ArrayList<String>(20);

	public static void addWord(StringBuilder word) {
		String wordStr = word.toString();
		banned.add(wordStr);
		AddedWords.added.remove(wordStr);
	}

	public static boolean containsBanned(StringBuilder word) {
		int index = -1;
		// Scans from the newest entry down and stops at the first text match; an empty list gives
		// false.
		for (int i = banned.size() - 1; i >= 0; i--) {
			if (Helpers.equalsText(word, banned.get(i))) {
				index = i;
				break;
			}
		}
		return (index != -1);
	}
	
	public static void writeTo(JsonWriter json) {
		json.writeName("<BANNED>");
		json.beginObject();
		final int numberOfWords = banned.size();
		json.writeName("count");
		json.writeInt(numberOfWords);
		json.writeName("array");
		json.beginArray();
		for (int i = 0; i < banned.size(); i++) {
			json.writeValue(banned.get(i), true);
		}
		json.endArray();
		json.endObject();
	}
}
