/*
 * Stand-in for the app's backend, which can't be had here: a small server on the JDK's HTTP server.
 * It keeps the prayers in prayers.tsv beside it (a title, a tab, the text; one a line, the line
 * number is the id) and answers the app's remote source:
 *   GET /categories               all prayers as [{"id":..,"title":..,"link":..}]
 *   GET /search?keyword=k         the prayers whose title holds k, ignoring case
 *   GET /prayer/{id}              the prayer's page, the "link" of its category
 *   POST /token                   stores the body as a device token
 * Run: java stubs/server/backend/BackendServer.java <port> [data file]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    private final HttpServer server;
    private final List<String[]> prayers = new ArrayList<>();
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    public BackendServer(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (!line.isBlank()) prayers.add(line.split("\t", 2));
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/categories", exchange -> send(exchange, 200, "application/json", list(exchange, "")));
        server.createContext("/search", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String keyword = query != null && query.startsWith("keyword=")
                    ? URLDecoder.decode(query.substring(8), StandardCharsets.UTF_8) : "";
            send(exchange, 200, "application/json", list(exchange, keyword));
        });
        server.createContext("/prayer/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/prayer/".length());
            if (!id.matches("\\d+") || Integer.parseInt(id) < 1 || Integer.parseInt(id) > prayers.size()) {
                send(exchange, 404, "text/plain", "No such prayer");
                return;
            }
            String[] prayer = prayers.get(Integer.parseInt(id) - 1);
            send(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + prayer[0]
                    + "</title></head><body><h1>" + prayer[0] + "</h1><p>" + prayer[1] + "</p></body></html>");
        });
        server.createContext("/token", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST a token");
                return;
            }
            tokens.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            send(exchange, 200, "text/plain", "OK");
        });
        server.start();
    }

    /** The tokens received so far, oldest first. */
    public List<String> tokens() {
        return tokens;
    }

    public void stop() {
        server.stop(0);
    }

    private String list(HttpExchange exchange, String keyword) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/prayer/";
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < prayers.size(); i++) {
            String title = prayers.get(i)[0];
            if (!title.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) continue;
            if (json.length() > 1) json.append(',');
            json.append("{\"id\":").append(i + 1).append(",\"title\":\"")
                    .append(title.replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"link\":\"").append(base).append(i + 1).append("\"}");
        }
        return json.append(']').toString();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/backend/prayers.tsv");
        new BackendServer(Integer.parseInt(args[0]), data);
        System.out.println("Backend stand-in listening on port " + args[0]);
    }
}
