package LanteDor;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main screen: shows the title until a key or tap opens the menu. Also holds the image scaler
 * that every screen uses.
 */
public final class ImageScaler extends Canvas {

    /** Drawn and hit-tested at the bottom right of the game screen. */
    public static Image menuButtonImage;
    private static Image titleImage;

    private ApplicationMidlet midlet;

    public ImageScaler(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // If one load fails, the stack trace is printed and the images after it are left
            // unset.
            titleImage = scaleImage(Image.createImage("/res/item/background/title.png"), ScreenSize.screenWidth, ScreenSize.screenHeight);
            menuButtonImage = scaleImage(Image.createImage("/res/item/decorator/menu.png"), ScreenSize.screenWidth / 6, ScreenSize.screenHeight / 16);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // RepaintTask runs every 100 ms, starting 100 ms from now.
        new Timer().schedule(new RepaintTask(this), 100L, 100L);
    }

    /**
     * Returns a new image of the given size, scaled by nearest neighbour and keeping alpha.
     */
    public static Image scaleImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Multiplied before dividing so the integer ratio is not rounded away. Scaling 80 rows
            // to 320, row 160 reads source row 160 * 80 / 320 = 40.
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                // x stays below width, so the column x * sourceWidth / width stays below
                // sourceWidth.
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        // true keeps the alpha read by getRGB.
        return Image.createRGBImage(pixels, width, height, true);
    }

    protected final void paint(Graphics g) {
        g.drawImage(titleImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        // The text starts 40 px above the bottom edge.
        g.drawString("Press any key", ScreenSize.screenWidth / 2, ScreenSize.screenHeight - 40, Graphics.HCENTER | Graphics.TOP);
    }

    protected final void keyPressed(int keyCode) {
        midlet.StartMenuScreen();
    }

    // On release, so that the press and release of one tap both stay on this screen.
    protected final void pointerReleased(int x, int y) {
        midlet.StartMenuScreen();
    }
}
