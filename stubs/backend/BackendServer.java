// Stand-in for the app's backend (the real one cannot be had). Plain Java on loopback, answering
// the two calls of com.calmeren.call.recorder.api.VMService:
//   GET  api/apps/control_apps.php   the ads configuration, read from a JSON file on each request
//   POST api/apps/register_token.php form with token_id (and package, code, deviceID, ...); the
//                                    token is kept in memory and printed
// Start: java stubs/backend/BackendServer.java [port] [config json]
//        (port 8089 and stubs/backend/control_apps.json by default, from the project root)
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_CONFIG = "stubs/backend/control_apps.json";

    private final HttpServer server;
    private final Path configFile;
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    /**
     * Binds the loopback address; port 0 takes a free one (see getPort()).
     */
    public BackendServer(int port, Path configFile) throws IOException {
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/apps/control_apps.php", this::controlApps);
        server.createContext("/api/apps/register_token.php", this::registerToken);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The tokens posted so far, oldest first.
     */
    public List<String> getTokens() {
        return new ArrayList<>(tokens);
    }

    private void controlApps(HttpExchange exchange) throws IOException {
        byte[] body = Files.readAllBytes(configFile);
        send(exchange, 200, body);
    }

    private void registerToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String token = form.get("token_id");
        if (token == null || token.isEmpty()) {
            send(exchange, 400, "{\"status\":0}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        tokens.add(token);
        System.out.println("register_token: " + token + " device " + form.get("deviceID"));
        send(exchange, 200, "{\"status\":1}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path config = Paths.get(args.length > 1 ? args[1] : DEFAULT_CONFIG);
        BackendServer backend = new BackendServer(port, config);
        backend.start();
        System.out.println("Backend stand-in on http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + backend.getPort() + "/ serving " + config.toAbsolutePath());
    }
}
