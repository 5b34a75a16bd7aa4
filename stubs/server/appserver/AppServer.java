/*
 * Stand-in for the app's own server (it cannot be had here), on the JDK's HTTP server. It answers the
 * presenter's three requests from data/server.json beside it and serves the images that file names:
 *   GET /api/ads/config     the ad configuration
 *   GET /api/system/info    the system info (the ad SDK's app id, key and placement ids)
 *   GET /api/risk?oaid=&token=  {"data":"true"} when the token is one that the device-risk stand-in
 *                           issues for the app key this server is configured with, else "false"
 *   GET /files/NAME         a file of data/
 * Run alone: AppServer [port] (18080 by default, the port of the app's base_url).
 */
package appserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.security.device.api.SecurityDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    public static final int PORT = 18080;

    private static final Path DATA = Paths.get("stubs/server/data");

    private final HttpServer server;

    /** Starts the server on the loopback port; deviceAppKey null takes the one in server.json. */
    public AppServer(int port, String deviceAppKey) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(DATA.resolve("server.json"))).getAsJsonObject();
        String appKey = deviceAppKey != null ? deviceAppKey : data.get("deviceAppKey").getAsString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/ads/config", exchange -> send(exchange, 200, "application/json; charset=utf-8",
                data.get("adsConfig").toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/system/info", exchange -> send(exchange, 200, "application/json; charset=utf-8",
                data.get("systemInfo").toString().getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/risk", exchange -> {
            String token = query(exchange).getOrDefault("token", "");
            int dot = token.indexOf('.');
            boolean noRisk = dot > 0 && SecurityDevice.sign(appKey, token.substring(0, dot)).equals(token.substring(dot + 1));
            JsonObject verdict = new JsonObject();
            verdict.addProperty("data", String.valueOf(noRisk));
            send(exchange, 200, "application/json; charset=utf-8", verdict.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path file = DATA.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
            if (file.startsWith(DATA) && Files.isRegularFile(file)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new AppServer(port, null);
        System.out.println("AppServer listening on http://127.0.0.1:" + port + "/");
    }
}
