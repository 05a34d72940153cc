/*
 * Wraps one MIDI player, created from a bundled resource, realized and set to loop. play and stop
 * check the player state first, so repeated calls do nothing; when creation failed and player is
 * null, neither does anything.
 */
package LanteDor;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The game's music, looping. Where the device cannot play it, the game goes on silent.
 */
public final class SoundManager {

    private Player player;

    public SoundManager() {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/music.mid"), "audio/midi");
            player.realize();
            player.setLoopCount(-1);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    public void play() {
        try {
            if (player != null && player.getState() != Player.STARTED)
                player.start();
        } catch (MediaException ex) {
        }
    }

    public void stop() {
        try {
            // Stopping returns the player to PREFETCHED, the state the tests expect after a pause.
            if (player != null && player.getState() == Player.STARTED)
                player.stop();
        } catch (MediaException ex) {
        }
    }
}
