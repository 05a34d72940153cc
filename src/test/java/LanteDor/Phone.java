package LanteDor;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the MIDlet in MicroEmulator on the 240x320 device, once per test JVM (each test class
 * runs in a JVM of its own), and works the phone through the emulator's own event queue.
 */
final class Phone {

    static final String URL_MESSAGE = "MIDlet requests that the device handle the following URL: ";

    /** The URLs that the MIDlet asked the device to open, in order. */
    static final Vector urls = new Vector();

    static ApplicationMidlet midlet;

    interface Condition {
        boolean holds();
    }

    /**
     * synchronized with the null check, so all tests in the JVM share one MIDlet.
     */
    static synchronized ApplicationMidlet start() {
        if (midlet == null) {
            // Registered before the emulator starts, so no URL request is missed.
            Message.addListener((level, title, text, error) -> {
                if (text != null && text.startsWith(URL_MESSAGE))
                    urls.addElement(text.substring(URL_MESSAGE.length()));
            });
            // The emulator runs on a thread of its own so that start can poll for the MIDlet.
            new Thread(() -> Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                    "--appclassloader", "system", "LanteDor.ApplicationMidlet"})).start();
            // Ready only once the instance, its MIDlet access and a current screen all exist,
            // within 20 s.
            if (!waitFor(() -> ApplicationMidlet.instance != null && MIDletBridge.getMIDletAccess(ApplicationMidlet.instance) != null
                    && current() != null, 20000))
                throw new IllegalStateException("the MIDlet did not start");
            midlet = ApplicationMidlet.instance;
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(ApplicationMidlet.instance).getCurrent();
    }

    static boolean waitFor(Condition condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is tested before the deadline, so one that already holds returns true at
        // once. It is polled every 20 ms.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end)
                return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                // An interrupt counts as a timeout.
                return false;
            }
        }
        return true;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Runs the action on the emulator's event thread, between paints and input, and waits. */
    static void onEventThread(Runnable action) {
        // An array so the lambda can set the flag.
        final boolean[] done = {false};
        Display.getDisplay(midlet).callSerially(() -> {
            action.run();
            done[0] = true;
        });
        // After 5 s this returns whether or not the action ran.
        waitFor(() -> done[0], 5000);
    }

    /** Waits until every event queued so far has been handled. */
    static void sync() {
        // callSerially runs after the events queued before it, so an empty action marks that they
        // are done.
        onEventThread(() -> { });
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        sync();
    }

    static void release(int keyCode) {
        display().keyReleased(keyCode);
        sync();
    }

    static void key(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    static void tap(int x, int y) {
        display().pointerPressed(x, y);
        // Press and release are both queued before one sync.
        display().pointerReleased(x, y);
        sync();
    }

    static void drag(int fromX, int fromY, int toX, int toY) {
        display().pointerPressed(fromX, fromY);
        display().pointerDragged(toX, toY);
        display().pointerReleased(toX, toY);
        sync();
    }

    /** Paints the current screen n times, as the game's timer does but without waiting. */
    static void frames(int n) {
        // The current screen must be a Canvas.
        Canvas canvas = (Canvas) current();
        for (int i = 0; i < n; i++) {
            // serviceRepaints makes the paint finish before the next one is asked for.
            canvas.repaint();
            canvas.serviceRepaints();
        }
    }

    /** Starts a new run from the menu, as its Play does, once the splash has handed over. */
    static GameState play() {
        start();
        // The splash must have handed over first, or it could replace the menu or game made below.
        waitFor(() -> !(current() instanceof SplashScreen), 10000);
        onEventThread(() -> midlet.StartMenuScreen());
        onEventThread(() -> midlet.StartGameScreen());
        // StartGameScreen leaves a GameState as the current screen.
        return (GameState) current();
    }

    /** Paints until the condition holds, at most n times. */
    static boolean framesUntil(Condition condition, int n) {
        // Paints at most n frames. The condition is tested once more after the last.
        for (int i = 0; i < n && !condition.holds(); i++)
            frames(1);
        return condition.holds();
    }
}
