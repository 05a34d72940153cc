/*
 * TimerTask that repaints the given ImageScaler and waits for that paint to finish.
 */
package LanteDor;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private ImageScaler canvas;

    public RepaintTask(ImageScaler canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
