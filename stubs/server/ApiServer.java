/*
 * Stand-in for the publisher's API server: a small HTTP server on 127.0.0.1 that serves the menu
 * and the sections from its data files (menu.json, sections.json, read on every request) and
 * answers a location with the id of the nearest journal from its coordinates table
 * (journals.csv: id,latitude,longitude).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ApiServer implements Closeable {

    private final HttpServer server;
    private final Path dataDir;

    private ApiServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/menu", exchange -> send(exchange, Files.readAllBytes(dataDir.resolve("menu.json"))));
        server.createContext("/sections", exchange -> send(exchange, Files.readAllBytes(dataDir.resolve("sections.json"))));
        server.createContext("/location", this::location);
        server.start();
    }

    /** Starts the server on a free port with the data files beside this source file. */
    public static ApiServer start() throws IOException {
        return new ApiServer(Paths.get("stubs", "server"));
    }

    /** The base URL that the app's setting denik.api.url takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void location(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(query.get("latitude"));
            longitude = Double.parseDouble(query.get("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (String line : Files.readAllLines(dataDir.resolve("journals.csv"), StandardCharsets.UTF_8)) {
            String[] columns = line.split(",");
            if (columns.length < 3 || !columns[0].trim().matches("\\d+")) {
                continue;
            }
            // Equirectangular distance is enough to compare places within one country.
            double dLatitude = Double.parseDouble(columns[1].trim()) - latitude;
            double dLongitude = (Double.parseDouble(columns[2].trim()) - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLatitude * dLatitude + dLongitude * dLongitude;
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = columns[0].trim();
            }
        }
        send(exchange, (nearest == null ? "{}" : "{\"id\":" + nearest + "}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
