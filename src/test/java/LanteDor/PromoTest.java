/*
 * Serves the promo from a local HTTP server that first answers 503 and then the stub image, with
 * the emulator's HTTP sent to it through proxy properties. The test checks that one failed request
 * is not retried within 2 s and that the query carries app and store. It then checks that a run on
 * its last life ends on the promo, and that Select opens the link and -7 closes it before the
 * score panel.
 */
package LanteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import unnamed.PlayField;

public class PromoTest {

    @Test
    public void aFailedRefreshWaitsThenARunEndsOnThePromoUntilItIsClosed() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        String[] query = new String[1];
        boolean[] up = {false};
        byte[] image = Files.readAllBytes(Paths.get("stubs/promo.png"));
        // The promo server, on loopback: MicroEmulator's HttpConnection reaches it as a proxy.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            query[0] = exchange.getRequestURI().getQuery();
            // A length of -1 sends no body, which the 503 needs none of.
            exchange.sendResponseHeaders(up[0] ? 200 : 503, up[0] ? image.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (up[0])
                    out.write(image);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Phone.start();
            assertTrue(Phone.waitFor(() -> requests.get() == 1, 10000));
            Thread.sleep(2000);
            assertEquals(1, requests.get());
            assertNull(PromoScreen.content);
            assertEquals("app=" + ScreenSize.appId + "&store=" + ScreenSize.storeName, query[0]);

            up[0] = true;
            // 12 s leaves room for one more refresh after the server starts answering 200.
            assertTrue(Phone.waitFor(() -> PromoScreen.content != null, 12000));
            Phone.play();
            // Set on the event thread, so it does not race a paint.
            Phone.onEventThread(() -> PlayField.lives = 1);
            assertTrue(Phone.framesUntil(() -> GameState.currentState == GameState.promoState, 500));
            Phone.key(-5);
            assertTrue(Phone.waitFor(() -> Phone.urls.size() == 1, 2000));
            assertTrue(((String) Phone.urls.elementAt(0)).startsWith("http://www.gamestudio.example/"));
            Phone.key(-7);
            assertNull(PromoScreen.content);
            assertTrue(Phone.framesUntil(() -> PlayerStats.gameWon, 10));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }
}
