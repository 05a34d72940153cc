/*
 * STAND-IN for the studio's promo server, an ad service that is not rebuilt here. It answers
 * GET /promo.png (any query) with the blank placeholder stubs/promo.png, and 404 otherwise.
 * The game asks for http://www.gamestudio.example/promo.png?app=...&store=...; the JVM settings
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT on MicroEmulator's command send it here.
 *
 * Run from the project's root: java stubs/PromoServer.java [PORT]   (PORT defaults to 8089)
 */
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PromoServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        byte[] image = Files.readAllBytes(new File("stubs/promo.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean promo = exchange.getRequestURI().getPath().equals("/promo.png");
            byte[] body = promo ? image : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(promo ? 200 : 404, promo ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("promo stand-in on 127.0.0.1:" + port);
    }
}
