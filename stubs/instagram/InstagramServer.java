// Stand-in for the Instagram API server (api.instagram.com cannot be reached from this host): a small
// HTTPS server on 127.0.0.1:443. It signs a user in at once, trades the codes it issued for tokens,
// searches the media of stubs/media.json around a point, and serves each picture as a solid-colour
// PNG made from its path. JVM settings (see README) point api.instagram.com at it.
package instagram;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class InstagramServer {

    private static final Set<String> sCodes = ConcurrentHashMap.newKeySet();
    private static final Set<String> sTokens = ConcurrentHashMap.newKeySet();
    private static JsonArray sMedia;

    /**
     * Starts the server once in this JVM (each Robolectric sandbox loads this class anew), with the
     * key store that the trust store setting names.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperties().putIfAbsent("instagram.server", "started") != null) {
            return;
        }
        try (FileReader reader = new FileReader("stubs/media.json")) {
            sMedia = new Gson().fromJson(reader, JsonArray.class);
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", InstagramServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("/oauth/authorize")) {
            // Redirects straight back with a new code, with no login or consent page and no
            // client_id check, unlike the real authorize endpoint.
            String code = UUID.randomUUID().toString();
            sCodes.add(code);
            exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code);
            send(exchange, 302, new byte[0]);
        } else if (path.equals("/oauth/access_token")) {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            // Only the one-time code is checked; client_id, client_secret and redirect_uri in the
            // form are ignored here, though the real endpoint requires them.
            if (form.containsKey("code") && sCodes.remove(form.get("code"))) {
                String token = UUID.randomUUID().toString();
                sTokens.add(token);
                answer.addProperty("access_token", token);
                // Every token signs in as the user of the first media entry; the real endpoint
                // answers with the account that logged in.
                answer.add("user", sMedia.get(0).getAsJsonObject().get("user"));
                send(exchange, 200, answer);
            } else {
                send(exchange, 400, error("OAuthException", "Matching code was not found or was already used."));
            }
        } else if (path.equals("/v1/media/search")) {
            search(exchange, query);
        } else if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(path.hashCode() & 0xFFFFFF));
            graphics.fillRect(0, 0, 150, 150);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, png.toByteArray());
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void search(HttpExchange exchange, Map<String, String> query) throws IOException {
        String token = query.get("access_token");
        String clientId = query.get("client_id");
        JsonObject answer = new JsonObject();
        // Without a token, any non-empty client_id is accepted unchecked; the real API rejects a
        // client_id it never registered.
        if (token == null ? clientId == null || clientId.isEmpty() : !sTokens.contains(token)) {
            answer.add("meta", error("OAuthAccessTokenException", "The access_token provided is invalid."));
            send(exchange, 400, answer);
            return;
        }
        double lat = Double.parseDouble(query.get("lat"));
        double lng = Double.parseDouble(query.get("lng"));
        double distance = Double.parseDouble(query.getOrDefault("distance", "1000"));
        int count = Integer.parseInt(query.getOrDefault("count", "20"));

        JsonArray data = new JsonArray();
        for (JsonElement media : sMedia) {
            JsonObject location = media.getAsJsonObject().getAsJsonObject("location");
            // Matches come in file order, up to count, and distance has no upper limit here; the
            // real search caps it at 5 km.
            if (data.size() < count && metres(lat, lng, location.get("latitude").getAsDouble(),
                    location.get("longitude").getAsDouble()) <= distance) {
                data.add(media);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        answer.add("meta", meta);
        answer.add("data", data);
        send(exchange, 200, answer);
    }

    /**
     * The great-circle distance in metres, by the haversine formula.
     */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject error(String type, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", 400);
        error.addProperty("error_type", type);
        error.addProperty("error_message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        return values;
    }
}
