// Stand-in for the update server that VersionChecker asks (see README.md): the real one cannot be reached here.
package servers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

/**
 * Answers {@code GET /version.php} with the latest version code, the trimmed text of a file read
 * on each request (e.g. {@code 343}; VersionChecker takes exactly three digits).
 * Run: {@code java -cp target/classes servers.UpdateServer [port [file]]} (8080, stubs/servers/version.txt).
 */
public class UpdateServer {
	/** Serves the file on 127.0.0.1 at the port (0: a free one); stop it with {@code stop(0)}. */
	public static HttpServer start (int port, Path file) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/version.php", exchange -> {
			byte[] body = Files.isReadable(file) ? Files.readString(file).trim().getBytes(StandardCharsets.UTF_8) : new byte[0];
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main (String[] args) throws IOException {
		Path file = Path.of(args.length > 1 ? args[1] : "stubs/servers/version.txt");
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, file);
		System.out.println("update server: http://127.0.0.1:" + server.getAddress().getPort() + "/version.php serves " + file.toAbsolutePath());
	}
}
