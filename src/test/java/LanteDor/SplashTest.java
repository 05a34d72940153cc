/*
 * Checks that the splash comes first, that its slideOffset shrinks within 2 s, that the title
 * screen follows within 6 s, and that any key there opens the menu.
 */
package LanteDor;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SplashTest {

    @Test
    public void splashSlidesThenMainScreenThenAKeyOpensTheMenu() {
        Phone.start();
        assertTrue(Phone.current() instanceof SplashScreen);
        SplashScreen splash = (SplashScreen) Phone.current();
        int offset = splash.slideOffset;
        assertTrue(Phone.waitFor(() -> splash.slideOffset < offset, 2000));
        assertTrue(Phone.waitFor(() -> Phone.current() instanceof ImageScaler, 6000));
        Phone.key(Canvas.KEY_NUM1);
        assertTrue(Phone.current() instanceof MenuScreen);
    }
}
