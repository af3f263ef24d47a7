/*
 * Stand-in for the remedies site http://tools.2345.com/pianfang/, which can't be had here: a small
 * HTTP server on this machine that renders the site's pages from a data file. The app reaches it
 * through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=port()), so its
 * requests arrive in absolute form; only their path is read.
 *
 * Data file: the system property pianfang.data, by default stubs/pianfangsite/pianfang.tsv. One
 * entry a line, tab-separated: id, title, the listing pages it belongs to (comma-separated:
 * its category, its keywords, and newest or hot for the home page's site-wide lists), summary,
 * text.
 */
package pianfangsite;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PianfangSite {

	/** The home page's six ulTxtA lists: two site-wide ones, then the four categories. */
	static final String[] HOME_LISTS = { "newest", "hot", "fuke", "nanke", "erke", "pifu" };
	/** Entries on a listing page, and on each list of the home page. */
	static final int PAGE_SIZE = 10;
	static final Pattern LISTING = Pattern.compile("/pianfang/([a-z]+)_(\\d+)\\.htm");
	static final Pattern DETAIL = Pattern.compile("/pianfang/(\\w+)\\.htm");

	/** Each entry: id, title, pages, summary, text. */
	private final List<String[]> entries = new ArrayList<String[]>();
	private final HttpServer server;

	public PianfangSite(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), UTF_8)) {
			if (!line.isBlank()) {
				entries.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the site on a free local port with the data file that the settings name. */
	public static PianfangSite start() throws IOException {
		return new PianfangSite(System.getProperty("pianfang.data", "stubs/pianfangsite/pianfang.tsv"));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String page = render(exchange.getRequestURI().getPath());
		byte[] body = (page == null ? "404 Not Found" : page).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The page at this path, or null where the site has none. */
	String render(String path) {
		if (path.equals("/pianfang/")) {
			StringBuilder html = new StringBuilder();
			for (String list : HOME_LISTS) {
				html.append("<ul class=\"ulTxtA\">");
				for (String[] entry : listing(list, 0)) {
					html.append("<li>").append(link(entry)).append("</li>");
				}
				html.append("</ul>\n");
			}
			return page(html);
		}
		Matcher m = LISTING.matcher(path);
		if (m.matches()) {
			int number = Integer.parseInt(m.group(2));
			if (number < 2) {
				return null;
			}
			StringBuilder html = new StringBuilder("<ul class=\"ulTxtB\">");
			for (String[] entry : listing(m.group(1), (number - 2) * PAGE_SIZE)) {
				html.append("<li>").append(link(entry)).append("<p>").append(entry[3]).append("</p></li>");
			}
			return page(html.append("</ul>"));
		}
		m = DETAIL.matcher(path);
		if (m.matches()) {
			for (String[] entry : entries) {
				if (entry[0].equals(m.group(1))) {
					return page(new StringBuilder("<div class=\"layA\"><h1>").append(entry[1])
							.append("</h1><p>").append(entry[4]).append("</p></div>"));
				}
			}
		}
		return null;
	}

	/** The entries that belong to a listing, at most a page of them from the given offset. */
	private List<String[]> listing(String name, int from) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] entry : entries) {
			if (Arrays.asList(entry[2].split(",")).contains(name)) {
				found.add(entry);
			}
		}
		return found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()));
	}

	private static String link(String[] entry) {
		return "<a href=\"" + entry[0] + ".htm\">" + entry[1] + "</a>";
	}

	private static String page(CharSequence body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>偏方</title></head><body>\n"
				+ body + "\n</body></html>";
	}
}
