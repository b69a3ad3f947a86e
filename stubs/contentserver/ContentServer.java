/*
 * Stand-in for the app's content server, which cannot be had here. It listens on 127.0.0.1 on a
 * free port and serves the app's API from the JSON files under contentserver/content/ on the class
 * path: GET <path> answers content/<path>.json (GET config answers content/config.json), and the
 * path is kept in requested; GET <path>?query=<q> (a search) answers content/<path>/<q>.json;
 * GET of a file that is not JSON (images/breaking.png) answers content/<path> as it is. Every
 * POST answers 204 and keeps its path and body in posts; the bodies posted to track/video (video
 * tracking) are also kept in posted. Every PUT (the settings) is kept in puts, and its body is what
 * a later GET of that path answers, echoed at once as the reply (the My News choices as the
 * settings they become, requireOnboarding false). While failing is set,
 * every call answers 503, as a server that is down.
 *
 * Started by the tests, or on its own after the build, printing its base URL:
 *     java -cp app/target/classes contentserver.ContentServer
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class ContentServer {
    /** The bodies posted to track/video, oldest first. */
    public final BlockingQueue<String> posted = new LinkedBlockingQueue<>();
    /** Every POST, oldest first. */
    public final BlockingQueue<Post> posts = new LinkedBlockingQueue<>();
    /** Every PUT, oldest first. */
    public final BlockingQueue<Post> puts = new LinkedBlockingQueue<>();
    /** The bodies last PUT, by path: what a GET of that path answers from then on. */
    public final Map<String, String> saved = new ConcurrentHashMap<>();
    /** The paths asked for with GET, oldest first. */
    public final BlockingQueue<String> requested = new LinkedBlockingQueue<>();
    /** While set, every call answers 503. */
    public volatile boolean failing;
    private final HttpServer server;

    public ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (failing) {
            exchange.sendResponseHeaders(503, -1);
        } else if (exchange.getRequestMethod().equals("POST")) {
            String text = new String(body, StandardCharsets.UTF_8);
            posts.add(new Post(path, text));
            if (path.equals("/track/video")) {
                posted.add(text);
            }
            exchange.sendResponseHeaders(204, -1);
        } else if (exchange.getRequestMethod().equals("PUT")) {
            String text = new String(body, StandardCharsets.UTF_8);
            puts.add(new Post(path, text));
            // The My News choices come without requireOnboarding: once chosen, none is required.
            if (path.equals("/settings/my-news") && !text.contains("requireOnboarding")) {
                text = text.substring(0, text.lastIndexOf('}')) + ",\"requireOnboarding\":false}";
                body = text.getBytes(StandardCharsets.UTF_8);
            }
            saved.put(path, text);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            requested.add(path);
            String query = exchange.getRequestURI().getQuery();
            String kept = saved.get(path);
            InputStream file = kept != null
                    ? new java.io.ByteArrayInputStream(kept.getBytes(StandardCharsets.UTF_8))
                    : query != null && query.startsWith("query=")
                    ? ContentServer.class.getResourceAsStream("content" + path + "/" + query.substring(6) + ".json")
                    : ContentServer.class.getResourceAsStream("content" + path + ".json");
            String type = "application/json";
            if (file == null && path.endsWith(".png")) {
                file = ContentServer.class.getResourceAsStream("content" + path);
                type = "image/png";
            }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] content = file.readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
        }
        exchange.close();
    }

    /** One POST: its path (with the leading slash) and its body. */
    public static final class Post {
        public final String path;
        public final String body;

        Post(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return "POST " + path + " " + body;
        }
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer();
        server.start();
        System.out.println(server.url());
    }
}
