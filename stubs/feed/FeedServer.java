/*
 * Small working replacement for the app feed server that the exit screen asks for its list of apps
 * (ExitActivity's URL names it; the JVM proxy setting http.proxyHost/http.proxyPort sends the
 * request here). A POST is answered with the data file it is given, the list
 * {"api":[{"image","name","path"}]}; a GET serves the file of that name from the data file's folder
 * (the icons). Every request is recorded as "METHOD /path".
 * Run: java stubs/feed/FeedServer.java stubs/feed/apps.json 8089
 */
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedServer {

    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public FeedServer(final File dataFile, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            File file = "POST".equals(exchange.getRequestMethod()) ? dataFile
                    : new File(dataFile.getAbsoluteFile().getParentFile(), new File(path).getName());
            exchange.getRequestBody().readAllBytes();
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file == dataFile ? "application/json; charset=utf-8" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer feed = new FeedServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("Feed server on 127.0.0.1:" + feed.port() + " serving " + args[0]);
    }
}
