package pl2server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1:8080
 * (the host names of the app's URLs reach it through stubs/hosts). It answers the GET requests of
 * the sylelia tasks under /HabePL2Beta/resources/ with JSON arrays, filtered per request from the
 * data set stubs/data/datuak.json, and serves the pictures under stubs/data/argazkiak.
 */
public class PL2Server {

	private static final String BIDEA = "/HabePL2Beta/resources/";
	private static HttpServer server;

	private final JsonObject datuak;

	private PL2Server() throws IOException {
		try (InputStream in = PL2Server.class.getResourceAsStream("/datuak.json")) {
			datuak = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		}
	}

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
			final PL2Server pl2 = new PL2Server();
			server.createContext(BIDEA, exchange -> pl2.erantzun(exchange));
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void erantzun(HttpExchange exchange) throws IOException {
		String izena = exchange.getRequestURI().getPath().substring(BIDEA.length());
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		JsonArray emaitza;
		switch (izena) {
		case "getAzterketak":
			emaitza = datuak.getAsJsonArray("azterketak");
			break;
		case "getAriketak":
			emaitza = iragazi("ariketak", "idAzterketa", q.get("azterketa"), "mota", q.get("mota"));
			break;
		case "getGalderak":
			emaitza = iragazi("galderak", "idAriketa", q.get("ariketa"));
			break;
		case "getErantzunak":
			emaitza = erantzunak(q.get("ariketa"));
			break;
		case "getArgazkiak":
			emaitza = iragazi("argazkiak", "idAriketa", q.get("ariketa"));
			break;
		case "getIdazpuruak":
			emaitza = iragazi("idazpuruak", "idAriketa", q.get("ariketa"));
			break;
		default:
			argazkia(exchange, izena);
			return;
		}
		bidali(exchange, 200, "application/json; charset=utf-8", emaitza.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The rows of a table whose fields equal the given values, given as field, value pairs. */
	private JsonArray iragazi(String taula, String... eremuakEtaBalioak) {
		JsonArray emaitza = new JsonArray();
		for (JsonElement e : datuak.getAsJsonArray(taula)) {
			boolean bat = true;
			for (int i = 0; i < eremuakEtaBalioak.length; i += 2) {
				bat &= e.getAsJsonObject().get(eremuakEtaBalioak[i]).getAsString().equals(eremuakEtaBalioak[i + 1]);
			}
			if (bat) {
				emaitza.add(e);
			}
		}
		return emaitza;
	}

	/** The answers of the questions of one exercise. */
	private JsonArray erantzunak(String ariketa) {
		Set<String> galderak = new HashSet<String>();
		for (JsonElement g : iragazi("galderak", "idAriketa", ariketa)) {
			galderak.add(g.getAsJsonObject().get("idGaldera").getAsString());
		}
		JsonArray emaitza = new JsonArray();
		for (JsonElement e : datuak.getAsJsonArray("erantzunak")) {
			if (galderak.contains(e.getAsJsonObject().get("idGaldera").getAsString())) {
				emaitza.add(e);
			}
		}
		return emaitza;
	}

	private void argazkia(HttpExchange exchange, String izena) throws IOException {
		InputStream in = izena.startsWith("argazkiak/")
				? PL2Server.class.getResourceAsStream("/" + izena) : null;
		if (in == null) {
			bidali(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		bidali(exchange, 200, "image/png", bytes.toByteArray());
	}

	private static Map<String, String> query(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return q;
	}

	private static void bidali(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
