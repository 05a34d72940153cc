package LanteDor;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Splash: the logo slides in from the right while SplashTask steps its frames.
 */
public final class SplashScreen extends Canvas {

    /** The logo image holds three screen-wide frames side by side. */
    private static final int LOGO_FRAMES = 3;

    Sprite logoSprite;
    ApplicationMidlet midlet;
    boolean continueToApp;
    int frameCount;
    int slideOffset;
    int slideRange = ScreenSize.screenWidth;
    private Timer timer;

    public SplashScreen() {
        this.setFullScreenMode(true);
        try {
            // Three screen widths wide and a quarter screen high, so each frame is exactly one
            // screen wide: 720x80 on a 240x320 screen.
            Image logo = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/logo.png"), LOGO_FRAMES * ScreenSize.screenWidth, ScreenSize.screenHeight / 4);
            // Frames are cut one screen width apart, giving frames 0 to 2.
            logoSprite = new Sprite(logo, ScreenSize.screenWidth, logo.getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void start(ApplicationMidlet midlet, boolean continueToApp) {
        this.midlet = midlet;
        this.continueToApp = continueToApp;
        frameCount = 0;
        // Starts a full screen width to the right, so the logo begins off screen.
        slideOffset = slideRange;
        timer = new Timer();
        // stop cancels only the timer made by the latest start.
        timer.schedule(new SplashTask(this), 100L, 100L);
    }

    public void stop() {
        timer.cancel();
    }

    protected final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Once it has slid in, the logo stays at the left edge.
        logoSprite.setPosition(Math.max(slideOffset, 0), (ScreenSize.screenHeight - logoSprite.getHeight()) / 2);
        logoSprite.paint(g);
    }
}
