/*
 * Stand-in for the app's own server (the remote config data/downloadinfo.json, the promo feed
 * ads/ads.json, the sticker shop shop/): a static file server on 127.0.0.1 that answers GET /PATH with the file
 * stubs/server/PATH, or 404. Runs and tests start it and set the system property app.server to
 * its address, which points the app's server URLs at it (remote.RemoteConfig.serverUrl).
 *
 *     java -cp target/classes stubs.server.StaticFileServer [port] [root]
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StaticFileServer implements AutoCloseable {

    private final HttpServer server;

    private StaticFileServer(HttpServer server) {
        this.server = server;
    }

    /** Serves the files under root on the given port of 127.0.0.1 (0 = any free port). */
    public static StaticFileServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!"GET".equals(exchange.getRequestMethod()) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String type = file.toString().endsWith(".json") ? "application/json" : "application/octet-stream";
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new StaticFileServer(server);
    }

    /** The value for the app.server property, e.g. "http://127.0.0.1:8080". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        StaticFileServer server = start(port, root);
        System.out.println("Serving " + root.toAbsolutePath() + " at " + server.address()
                + "; run the app with -Dapp.server=" + server.address());
    }
}
