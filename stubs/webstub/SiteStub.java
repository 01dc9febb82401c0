/*
 * Stand-in for the web sites that the app reads (the centre's site, wap.haitou.cc and
 * share.job9151.com); built for the tests and the start only, not into the app. A small HTTP
 * server on 127.0.0.1 that this JVM uses as its HTTP proxy, so the app's absolute URLs stay as they
 * are. It answers each URL that the pages folder's index.txt lists ("URL file" a line) with that
 * file, and 404 for any other. The system property webstub.pages names the folder.
 */
package webstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class SiteStub {
	private static HttpServer server;

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		File folder = new File(System.getProperty("webstub.pages", "stubs/pages"));
		Map<String, File> pages = new HashMap<String, File>();
		for (String line : Files.readAllLines(new File(folder, "index.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2 && !line.startsWith("#")) {
				pages.put(parts[0], new File(folder, parts[1]));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> answer(exchange, pages.get(exchange.getRequestURI().toString())));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange, File page) throws IOException {
		byte[] body = page == null ? "not found".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(page.toPath());
		String name = page == null ? "" : page.getName();
		// Unlike the real sites, which send their own headers, the type here comes only from the
		// file's extension, so any listed file other than .html or .json goes out as octet-stream.
		String type = name.endsWith(".html") ? "text/html; charset=utf-8"
				: name.endsWith(".json") ? "application/json; charset=utf-8"
				: "application/octet-stream";
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
