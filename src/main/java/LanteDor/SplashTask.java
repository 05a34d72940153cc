/*
 * One timer step of the splash. It advances the logo frame and slides it by a twelfth of
 * slideRange. Once frameCount reaches 30, it starts the app or stops the MIDlet and then stops the
 * splash, repainting either way.
 */
package LanteDor;

import java.util.TimerTask;

final class SplashTask extends TimerTask
{
    private SplashScreen splash;

    public SplashTask(SplashScreen splash)
    {
        this.splash = splash;
    }

    public final void run()
    {
        splash.logoSprite.nextFrame();
        splash.frameCount++;
        splash.slideOffset -= splash.slideRange / 12;
        if (splash.frameCount >= 30)
        {
            if (splash.continueToApp)
                splash.midlet.startMainApp();
            else
                splash.midlet.midpStop();
            splash.stop();
        }
        splash.repaint();
        splash.serviceRepaints();
    }
}
