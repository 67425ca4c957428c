// Stand-in for the app's config server (not reachable here): a small HTTP server on this machine
// that serves production_android.json and the media files it names from one folder. Each file is
// sent with Last-Modified (its modification time) and a Content-Type chosen by its extension;
// a request with If-Modified-Since gets 304 when the file is not newer; anything else is 404.
// Run: java stubs/server/stub/config/ConfigServer.java <folder> <port>
// and point the app at it with -Dconfig.url=http://localhost:<port>/production_android.json
package stub.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ConfigServer {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("json", "application/json; charset=utf-8");
        TYPES.put("gif", "image/gif");
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("webp", "image/webp");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("ttf", "font/ttf");
        TYPES.put("otf", "font/otf");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("txt", "text/plain; charset=utf-8");
    }

    private final Path root;
    private final HttpServer server;

    private ConfigServer(Path root, HttpServer server) {
        this.root = root;
        this.server = server;
    }

    /** Serves the files under folder on 127.0.0.1:port (0 picks a free port) until stop(). */
    public static ConfigServer start(Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ConfigServer configServer = new ConfigServer(folder.toAbsolutePath().normalize(), server);
        server.createContext("/", configServer::handle);
        server.start();
        return configServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address of a file in the served folder, e.g. url("production_android.json"). */
    public String url(String name) {
        return "http://127.0.0.1:" + getPort() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            Path file = root.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            if (!("GET".equals(method) || "HEAD".equals(method)) || !file.startsWith(root) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found\n".getBytes("UTF-8"), "HEAD".equals(method));
                return;
            }
            // HTTP dates have whole seconds.
            Instant modified = Instant.ofEpochSecond(Files.getLastModifiedTime(file).toMillis() / 1000);
            exchange.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(modified));
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
            if (since != null && !modified.isAfter(parseDate(since))) {
                exchange.sendResponseHeaders(304, -1);
                return;
            }
            send(exchange, 200, contentType(file), Files.readAllBytes(file), "HEAD".equals(method));
        } finally {
            exchange.close();
        }
    }

    private static Instant parseDate(String value) {
        try {
            return ZonedDateTime.parse(value, HTTP_DATE).toInstant();
        } catch (DateTimeParseException e) {
            return Instant.MIN;
        }
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return TYPES.getOrDefault(ext, "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, boolean headOnly)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (headOnly) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/server/stub/config/ConfigServer.java <folder> <port>");
            System.exit(2);
        }
        ConfigServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + server.root + " at " + server.url("production_android.json"));
    }
}
