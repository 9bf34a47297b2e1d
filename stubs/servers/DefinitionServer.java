// Stand-in for the word-definition server that WordSelectionController asks (see README.md): the real one cannot be reached here.
package servers;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

/**
 * Answers {@code GET /almera-dict.php?v=342&l=LANGUAGE&w=WORD} (the word scrambled as
 * WordSelectionController.requestDefinition sends it) from WordNet's files (Debian's wordnet-base,
 * /usr/share/wordnet): a JSON object {@code {"word":..,"found":true|false,"source":..,"text":..}}
 * whose text lists up to three senses a part of speech (six in all), or says there is no entry. Only the English
 * languages have a dictionary here. Run: {@code java -cp target/classes servers.DefinitionServer [port [dir]]}
 * (8081, /usr/share/wordnet).
 */
public class DefinitionServer {
	public static final String SOURCE = "WordNet 3.0";
	private static final String[] POS = {"noun", "verb", "adj", "adv"};
	/** WordNet's detachment rules (morphy) for each part of speech: suffix, ending, ... */
	private static final String[][] RULES = {
		{"s", "", "ses", "s", "xes", "x", "zes", "z", "ches", "ch", "shes", "sh", "men", "man", "ies", "y"},
		{"s", "", "ies", "y", "es", "e", "es", "", "ed", "e", "ed", "", "ing", "e", "ing", ""},
		{"er", "", "est", "", "er", "e", "est", "e"}, {}};
	/** Senses told at most: a part of speech, and in all. */
	private static final int SENSES = 3, LINES = 6;

	/** Serves the dictionary folder on 127.0.0.1 at the port (0: a free one); stop it with {@code stop(0)}. */
	public static HttpServer start (int port, Path dir) throws IOException {
		if (!Files.isReadable(dir.resolve("index.noun"))) throw new IOException("no WordNet files in " + dir + " (apt-get install wordnet-base)");
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/almera-dict.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			String word = unscramble(query.getOrDefault("w", "")), language = query.getOrDefault("l", "");
			byte[] body = word.isEmpty() ? new byte[0] : answer(dir, language, word).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 400, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** Undoes the app's scrambling: letters A..W at i < len-1 were shifted by len + last - 'A' + 3i (mod 23). */
	static String unscramble (String sent) {
		int len = sent.length();
		if (len == 0) return sent;
		int key = len + sent.charAt(len - 1) - 'A';
		StringBuilder word = new StringBuilder(sent);
		for (int i = 0; i < len - 1; i++) {
			int c = sent.charAt(i) - 'A';
			if (c >= 0 && c < 23) word.setCharAt(i, (char)('A' + Math.floorMod(c - key - 3 * i, 23)));
		}
		return word.toString();
	}

	/** The JSON answer for the word in the language. */
	static String answer (Path dir, String language, String word) throws IOException {
		if (!language.startsWith("ENGLISH"))
			return json(word, false, null, "No " + language + " dictionary here: no entry for " + word + ".");
		String text = define(dir, word.toLowerCase(Locale.ROOT));
		return text.isEmpty() ? json(word, false, SOURCE, SOURCE + " has no entry for " + word + ".")
			: json(word, true, SOURCE, text);
	}

	/** Numbered senses "n. lemma (pos): gloss", one a line, or "" when no part of speech has the word. */
	static String define (Path dir, String word) throws IOException {
		StringBuilder text = new StringBuilder();
		int n = 0;
		for (int p = 0; p < POS.length && n < LINES; p++) {
			for (String lemma : baseForms(dir, p, word)) {
				String entry = lookUp(dir.resolve("index." + POS[p]), lemma);
				if (entry == null) continue;
				String[] f = entry.trim().split(" ");
				int synsets = Integer.parseInt(f[2]), end = f.length - synsets + Math.min(synsets, Math.min(SENSES, LINES - n));
				for (int s = f.length - synsets; s < end; s++)
					text.append(++n).append(". ").append(lemma.replace('_', ' ')).append(" (").append(POS[p]).append("): ")
						.append(gloss(dir.resolve("data." + POS[p]), Long.parseLong(f[s]))).append('\n');
				break;
			}
		}
		return text.toString().trim();
	}

	/** The word itself, its base forms from the exception list, then those by the detachment rules. */
	private static Set<String> baseForms (Path dir, int p, String word) throws IOException {
		Set<String> forms = new LinkedHashSet<>();
		forms.add(word);
		String exc = lookUp(dir.resolve(POS[p] + ".exc"), word);
		if (exc != null) for (String base : exc.trim().split(" ")) if (!base.equals(word)) forms.add(base);
		for (int r = 0; r < RULES[p].length; r += 2)
			if (word.endsWith(RULES[p][r]) && word.length() > RULES[p][r].length())
				forms.add(word.substring(0, word.length() - RULES[p][r].length()) + RULES[p][r + 1]);
		return forms;
	}

	/** Binary search of a file sorted by its first field for the line whose first field is the key. */
	private static String lookUp (Path file, String key) throws IOException {
		if (!Files.isReadable(file)) return null;
		try (RandomAccessFile f = new RandomAccessFile(file.toFile(), "r")) {
			long lo = 0, hi = f.length();
			while (lo < hi) {
				long mid = (lo + hi) >>> 1;
				if (firstField(lineAt(f, mid)).compareTo(key) < 0) lo = mid + 1;
				else hi = mid;
			}
			String line = lineAt(f, lo);
			return line != null && firstField(line).equals(key) ? line : null;
		}
	}

	/** The first line that starts at or after pos, or null. */
	private static String lineAt (RandomAccessFile f, long pos) throws IOException {
		f.seek(Math.max(0, pos - 1));
		if (pos > 0) f.readLine();
		return f.readLine();
	}

	private static String firstField (String line) {
		return line == null ? "\uffff" : line.substring(0, Math.max(0, line.indexOf(' ')));
	}

	/** The gloss of the synset at the offset, without its quoted examples. */
	private static String gloss (Path data, long offset) throws IOException {
		try (RandomAccessFile f = new RandomAccessFile(data.toFile(), "r")) {
			f.seek(offset);
			byte[] buf = new byte[(int)Math.min(16384, f.length() - offset)];
			f.readFully(buf);
			String line = new String(buf, StandardCharsets.UTF_8);
			line = line.substring(0, Math.max(0, line.indexOf('\n')));
			String gloss = line.substring(line.indexOf(" | ") + 3).trim();
			int example = gloss.indexOf("; \"");
			return (example < 0 ? gloss : gloss.substring(0, example)).trim();
		}
	}

	private static String json (String word, boolean found, String source, String text) {
		return "{\"word\":" + quote(word) + ",\"found\":" + found + (source == null ? "" : ",\"source\":" + quote(source))
			+ ",\"text\":" + quote(text) + "}";
	}

	private static String quote (String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') q.append('\\').append(c);
			else if (c == '\n') q.append("\\n");
			else if (c < ' ') q.append(String.format("\\u%04x", (int)c));
			else q.append(c);
		}
		return q.append('"').toString();
	}

	public static void main (String[] args) throws IOException {
		Path dir = Path.of(args.length > 1 ? args[1] : "/usr/share/wordnet");
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081, dir);
		System.out.println("definition server: http://127.0.0.1:" + server.getAddress().getPort() + "/almera-dict.php from " + dir);
	}
}
