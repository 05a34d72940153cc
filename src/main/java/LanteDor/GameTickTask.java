package LanteDor;

import java.util.TimerTask;

/**
 * Game timer tick: counts the ready image down, ends the pause after a lost life, and repaints.
 */
final class GameTickTask extends TimerTask
{
    private GameState game;

    public GameTickTask(GameState game)
    {
        this.game = game;
    }

    public final void run()
    {
        // Read before updateReady, so this tick can tell that updateReady hid the image just now,
        // not that it was never shown.
        boolean readyWasVisible = GameState.readyVisible;
        game.updateReady();
        // PlayField sets restarting when the player respawns: show the ready image with the music
        // stopped, and once updateReady has hidden it, let the run go on.
        if (GameState.restarting == 1)
        {
            if (readyWasVisible && !GameState.readyVisible)
                GameState.restarting = 0;
            else if (!GameState.readyVisible)
            {
                // Shown only while hidden. The next ticks count it down before restarting is
                // cleared.
                GameState.readyVisible = true;
                GameState.soundManager.stop();
            }
        }
        game.repaint();
        game.serviceRepaints();
    }
}
