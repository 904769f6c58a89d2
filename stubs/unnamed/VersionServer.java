package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the program's update server (http://api.sequencer.example/tool/version.php), which
 * can't be had here. Start it with
 * {@code java -cp target/sequencer.jar unnamed.VersionServer PORT 'stable-1.2.0|beta-1.3.0'}
 * and run the program with {@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT}; it answers
 * GET /tool/version.php (also asked by absolute URI, as through a proxy) with the given line.
 */
public final class VersionServer {
    private static final String PATH = "/tool/version.php";

    private VersionServer() {
    }

    /** Starts a server on the port (0 for a free one) that serves the line; stop() ends it. */
    public static HttpServer start(int port, String line) throws IOException {
        byte[] body = (line + "\n").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> answer(exchange, body));
        server.start();
        return server;
    }

    /** The line for a GET of exactly the path, 405 for other methods, 404 for other paths. */
    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        try (exchange) {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    /** args[0] is the port, args[1] the version line; runs until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: VersionServer PORT 'stable-1.2.0|beta-1.3.0'");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Serving \"" + args[1] + "\" on 127.0.0.1:"
                + server.getAddress().getPort() + PATH);
    }
}
