/*
 * Runnable meant for its own thread: it calls refresh on one PromoScreen before its first
 * ten-second sleep. Any exception is caught and the loop goes on.
 */
package LanteDor;

final class PeriodicUpdateTask implements Runnable
{
    private final PromoScreen target;

    PeriodicUpdateTask(PromoScreen target)
    {
        this.target = target;
    }

    // Refreshes the target every ten seconds, forever
    public final void run()
    {
        do
            try
            {
                target.refresh();
                Thread.sleep(10000L);
            }
            catch (Exception exception) { }
        while (true);
    }
}
