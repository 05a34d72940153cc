/*
 * Walks the menu from the title screen: a tap opens it, the privacy item and both banners ask for
 * their URLs, Play starts a running game, -7 comes back, and Exit ends the MIDlet.
 */
package LanteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void itemsAndBannersDoWhatTheySay() {
        ApplicationMidlet midlet = Phone.start();
        assertTrue(Phone.waitFor(() -> Phone.current() instanceof ImageScaler, 6000));
        Phone.tap(120, 160);
        assertTrue(Phone.current() instanceof MenuScreen);

        Phone.key(-2);
        Phone.key(-5);
        Phone.tap(120, 20);
        Phone.tap(120, 300);
        // Only the privacy URL's position is checked; the banner URLs may arrive in either order.
        assertTrue(Phone.waitFor(() -> Phone.urls.size() == 3, 2000));
        assertEquals(ScreenSize.privacyPolicyUrl, Phone.urls.elementAt(0));
        assertTrue(Phone.urls.contains(MenuScreen.topUrl));
        assertTrue(Phone.urls.contains(MenuScreen.bottomUrl));

        Phone.key(-1);
        Phone.key(-5);
        assertTrue(Phone.current() instanceof GameState);
        assertTrue(GameState.running);

        Phone.key(-7);
        assertTrue(Phone.current() instanceof MenuScreen);
        // Play is selected here, so two steps down reach Exit.
        Phone.key(-2);
        Phone.key(-2);
        // Exit ends the MIDlet, so nothing waits on its display after this key.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(-5);
        // The MIDlet context becomes null once the emulator has destroyed it.
        assertTrue(Phone.waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null, 2000));
    }
}
