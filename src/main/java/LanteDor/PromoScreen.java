/*
 * Keeps the latest promo image in a static field, refreshed over HTTP by a PeriodicUpdateTask on a
 * thread that the constructor starts, and drawn centred with a prompt while the game shows it.
 * Select, or a tap on the image, opens the promo link; the key -7 or a tap elsewhere clears the
 * image and sets GameState back to playState. setDimensions must be called before draw, or width
 * and height stay 0.
 */
package LanteDor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The promo that may show when a run ends, fetched from the studio's server every ten seconds.
 */
public final class PromoScreen {

    /** The current promo image; null while there is none to show. */
    public static Image content;

    /**
     * Shared by both URLs and built once at class load; the promo test expects the server to see
     * this query unchanged.
     */
    private static String query = "?app=" + ScreenSize.appId + "&store=" + ScreenSize.storeName;
    private static String imageUrl = "http://" + ScreenSize.websiteHost + "/promo.png" + query;
    private static String linkUrl = "http://" + ScreenSize.websiteHost + "/promo.html" + query;

    private ApplicationMidlet midlet;
    private int width;
    private int height;

    public PromoScreen(ApplicationMidlet midlet) {
        this.midlet = midlet;
        new Thread(new PeriodicUpdateTask(this)).start();
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Fetches the current promo image. On any failure content is left as it was. */
    public void refresh() {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(imageUrl);
            // Any status but 200, such as 503, leaves content as it was.
            if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
                InputStream in = connection.openInputStream();
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0)
                    data.write(buffer, 0, n);
                in.close();
                content = Image.createImage(data.toByteArray(), 0, data.size());
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (connection != null)
                    connection.close();
            } catch (Exception ex) {
            }
        }
    }

    public void draw(Graphics g) {
        // The field is read once, since the refresh thread may replace it, or close may clear it,
        // between the check and the drawing.
        Image image = content;
        if (image == null)
            return;
        g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setColor(255, 255, 255);
        g.drawString("Select: open   Right key: close", width / 2, height - 20, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public void handleKey(int keyCode) {
        if (keyCode == -5)
            midlet.iOpenUrl(linkUrl);
        else if (keyCode == -7)
            close();
    }

    public void handlePointerRelease(int x, int y) {
        Image image = content;
        // Opens the link only inside the image bounds around the centre: a 100 px wide image on a
        // 240 px screen takes x from 71 to 169.
        if (image != null && Math.abs(x - width / 2) < image.getWidth() / 2 && Math.abs(y - height / 2) < image.getHeight() / 2)
            midlet.iOpenUrl(linkUrl);
        else
            close();
    }

    private void close() {
        content = null;
        GameState.currentState = GameState.playState;
    }
}
