/*
 * Draws a three-item menu over a dark fill, with a banner at the top and bottom, and turns keys
 * and pointer presses into a selection that choose passes to the midlet: start the game, open the
 * privacy URL, or stop. The constructor loads both banners into static fields, so each new
 * MenuScreen reloads them for every screen that reads them.
 */
package LanteDor;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu: Play, Privacy policy and Exit, between the two banners that the game screen shows too.
 */
public final class MenuScreen extends Canvas {

    /** Screen-wide banners, 50 px high at 240x320, and the links they open. */
    public static Image topBanner;
    public static Image bottomBanner;
    /**
     * Built once when the class loads, from websiteHost as it is then; the tests compare the
     * opened URLs against these fields.
     */
    public static String topUrl = "http://" + ScreenSize.websiteHost + "/banner-top.html";
    public static String bottomUrl = "http://" + ScreenSize.websiteHost + "/banner-bottom.html";
    /** How far the banners reach past the 50 px lines; 0 for 50 px banners. */
    public static int bannerOffset = 0;

    /**
     * Row i spans itemTop + i * itemHeight for itemHeight pixels: Play 110 to 149, Privacy policy
     * 150 to 189, Exit 190 to 229; paint and pointerPressed both rely on this layout.
     */
    private static final String[] items = {"Play", "Privacy policy", "Exit"};
    private static final int itemTop = 110;
    private static final int itemHeight = 40;

    private ApplicationMidlet midlet;
    private int selected = 0;

    public MenuScreen(ApplicationMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        try {
            topBanner = ImageScaler.scaleImage(Image.createImage("/res/item/banner/top.png"), ScreenSize.screenWidth, 50);
            bottomBanner = ImageScaler.scaleImage(Image.createImage("/res/item/banner/bottom.png"), ScreenSize.screenWidth, 50);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, ScreenSize.screenWidth, ScreenSize.screenHeight);
        for (int i = 0; i < items.length; i++) {
            if (i == selected) {
                g.setColor(246, 234, 46);
                g.fillRect(20, itemTop + i * itemHeight, ScreenSize.screenWidth - 40, itemHeight - 4);
                g.setColor(25, 25, 25);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(items[i], ScreenSize.screenWidth / 2, itemTop + i * itemHeight + 10, Graphics.HCENTER | Graphics.TOP);
        }
        // Drawn after the items, so a banner covers any row it overlaps; the top one is anchored
        // by its bottom edge, so at offset 0 it fills y 0 to 49, and the bottom one starts at 270
        // on a 320 px screen.
        g.drawImage(topBanner, 0, 50 - bannerOffset, Graphics.BOTTOM | Graphics.LEFT);
        g.drawImage(bottomBanner, 0, ScreenSize.screenHeight - 50 + bannerOffset, Graphics.TOP | Graphics.LEFT);
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -1) {
            // Adding items.length - 1 rather than subtracting 1 keeps the left side non-negative,
            // so from 0 this gives (0 + 2) % 3 = 2 and the selection wraps to Exit.
            selected = (selected + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            selected = (selected + 1) % items.length;
        } else if (keyCode == -5) {
            choose();
        }
        repaint();
    }

    // On press, so that the release of the same tap goes to the screen this opens.
    protected final void pointerPressed(int x, int y) {
        // The banner bands are tested before the rows, matching where paint draws them.
        if (y < 50 - bannerOffset) {
            midlet.iOpenUrl(topUrl);
        } else if (y >= ScreenSize.screenHeight - 50 + bannerOffset) {
            midlet.iOpenUrl(bottomUrl);
        } else if (y >= itemTop && y < itemTop + items.length * itemHeight) {
            // The range check keeps the index within 0 to 2; y 175 gives (175 - 110) / 40 = 1,
            // Privacy policy.
            selected = (y - itemTop) / itemHeight;
            repaint();
            choose();
        }
    }

    /**
     * Any index other than 0 or 1 exits, so Exit needs no check of its own.
     */
    private void choose() {
        if (selected == 0) {
            midlet.StartGameScreen();
        } else if (selected == 1) {
            midlet.iOpenUrl(ScreenSize.privacyPolicyUrl);
        } else {
            midlet.midpStop();
        }
    }
}
