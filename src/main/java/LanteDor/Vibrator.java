package LanteDor;

import javax.microedition.lcdui.Display;

/**
 * Shakes the phone briefly when the player is hit.
 */
public final class Vibrator {

    public void vibrate() {
        // Needs ApplicationMidlet.instance to be set. The vibration lasts 200 ms.
        Display.getDisplay(ApplicationMidlet.instance).vibrate(200);
    }
}
