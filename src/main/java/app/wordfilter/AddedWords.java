/*
 * Keeps the shared list of player-added words, removes each added word from the banned list, and
 * writes the list to JSON as a count and an array.
 */
package app.wordfilter;

import app.game.MoveNode;
import app.util.JsonWriter;

import java.util.ArrayList;

/**
 * List of all added words.
 */
public class AddedWords {

	public static final ArrayList<String> added = new ArrayList<String>(20);

	public static void addCurrentInput(MoveNode state) {
		addWord(state.buildWord().toString());
	}

	public static void addWord(String word) {
		AddedWords.added.add(word);
		// List.remove drops only the first equal entry, and add never checks for duplicates.
		BannedWords.banned.remove(word);
	}
	
	public static void writeTo(JsonWriter json) {
		json.writeName("<ADDED>");
		json.beginObject();
		final int numberOfWords = added.size();
		json.writeName("count");
		json.writeInt(numberOfWords);
		json.writeName("array");
		json.beginArray();
		for (int i = 0; i < added.size(); i++) {
			json.writeValue(added.get(i), true);
		}
		json.endArray();
		json.endObject();
	}
}
