/*
 * Stand-in for the game's leaderboard server, which can't be had here. It listens on 127.0.0.1 only
 * and serves the leaderboards and scores of a plain data file:
 *   GET /leaderboards             [{"id":1,"name":"..."}, ...]
 *   GET /leaderboards/ID/scores   [{"value":1200,"rank":1,"nick":"..."}, ...], highest first
 * An unknown leaderboard answers 404 with {"message":"..."}.
 * Data file lines, tab-separated: "leaderboard ID NAME" or "score ID VALUE NICK"; others are skipped.
 * Run: java stubs/LeaderboardServer.java PORT DATAFILE (port 0 takes a free one; the URL is printed once it serves)
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves a data file's leaderboards and ranked scores as JSON
 */
public class LeaderboardServer {

	public static void main(String[] args) throws IOException {
		final Map<String, String> names = new LinkedHashMap<String, String>();
		final Map<String, List<String[]>> scores = new LinkedHashMap<String, List<String[]>>();
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (fields[0].equals("leaderboard") && fields.length == 3) {
				names.put(fields[1], fields[2]);
				scores.put(fields[1], new ArrayList<String[]>());
			} else if (fields[0].equals("score") && fields.length == 4 && scores.containsKey(fields[1])) {
				scores.get(fields[1]).add(fields);
			}
		}
		for (List<String[]> list : scores.values()) {
			Collections.sort(list, new Comparator<String[]>() {
				public int compare(String[] a, String[] b) {
					return Long.compare(Long.parseLong(b[2]), Long.parseLong(a[2]));
				}
			});
		}

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String[] parts = path.split("/");
				StringBuilder json = new StringBuilder("[");
				int status = 200;
				if (path.equals("/leaderboards")) {
					for (Map.Entry<String, String> entry : names.entrySet()) {
						json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(entry.getKey())
								.append(",\"name\":").append(quote(entry.getValue())).append("}");
					}
					json.append("]");
				} else if (parts.length == 4 && parts[1].equals("leaderboards") && parts[3].equals("scores") && names.containsKey(parts[2])) {
					List<String[]> list = scores.get(parts[2]);
					for (int i = 0; i < list.size(); i++) {
						json.append(i > 0 ? "," : "").append("{\"value\":").append(list.get(i)[2]).append(",\"rank\":").append(i + 1)
								.append(",\"nick\":").append(quote(list.get(i)[3])).append("}");
					}
					json.append("]");
				} else {
					status = 404;
					json = new StringBuilder("{\"message\":").append(quote("No leaderboard at " + path)).append("}");
				}
				byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.out.println("Leaderboard server on http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
