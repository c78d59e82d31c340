/*
 * Stand-in for the more-apps server that AppConfig.appsUrl points at: answers every request on
 * /apps with the list read from a JSON data file, {"Apps":[{"name":...,"link":...}]}.
 * Run: java stubs/appsserver/AppsServer.java [port] [data file]
 */
package appsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class AppsServer {
    public static final String PATH = "/apps";

    /** Serves the file on this machine's loopback address; port 0 takes a free port. */
    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] body = Files.readAllBytes(data.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        File data = new File(args.length > 1 ? args[1] : "stubs/apps.json");
        HttpServer server = start(port, data);
        System.out.println("More-apps list at http://localhost:" + server.getAddress().getPort() + PATH);
    }
}
