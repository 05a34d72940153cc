package LanteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.PlayField;
import unnamed.PlayerActor;

public class RunTest {

    @Test
    public void lostLifeShowsReadyThenTheRunGoesOn() {
        Phone.play();
        // The score rises while the run goes on.
        assertTrue(Phone.framesUntil(() -> PlayerStats.score > 5, 100));
        // The level's first tree stands in the way of a player who does not move.
        assertTrue(Phone.framesUntil(() -> PlayField.playerHit, 300));
        // One hit leaves 4 lives.
        assertEquals(4, PlayField.lives);
        // The ready image comes from the game timer, so this waits in real time rather than
        // painting frames.
        assertTrue(Phone.waitFor(() -> GameState.readyVisible, 10000));
        assertEquals(1, GameState.restarting);
        int score = PlayerStats.score;
        // While the ready image shows, painted frames add no score.
        Phone.frames(5);
        assertEquals(score, PlayerStats.score);
        // GameTickTask clears restarting once updateReady has hidden the image.
        assertTrue(Phone.waitFor(() -> !GameState.readyVisible && GameState.restarting == 0, 10000));
        assertTrue(Phone.framesUntil(() -> PlayerStats.score > score, 10));
        assertFalse(PlayField.playerHit);
    }

    @Test
    public void lastLifeShowsGameOverThenTheScorePanelWithTheBestScore() {
        // First run: the player dodges the first tree and is stopped by the fire after it.
        int best = endRun(true);
        // The best score is stored under "HighScore".
        assertEquals(String.valueOf(best), Storage.read("HighScore"));
        // Second run: the first tree ends it sooner, and the panel keeps the better score.
        int score = endRun(false);
        assertTrue(score < best);
        assertEquals(String.valueOf(best), Storage.read("HighScore"));
    }

    @Test
    public void treesAndFireShowTheFrameOfTheirOwnDepth() throws Exception {
        Phone.play();
        // Dodging the first tree lets it pass every depth band; the fire after it comes close.
        Phone.press(Canvas.KEY_NUM6);
        Phone.framesUntil(() -> PlayerActor.actorSprite.getX() > 140, 20);
        Phone.release(Canvas.KEY_NUM6);
        Sprite tree = sprite("treeSprite");
        Sprite fire = sprite("fireSprite");
        // reset sets frame 0 where the last run left them; y 0 marks them as not drawn yet.
        Phone.onEventThread(() -> {
            tree.setPosition(0, 0);
            fire.setPosition(0, 0);
        });
        // Holds the tree's y and frame, and the fire's y and frame / 3.
        int[] seen = new int[4];
        assertTrue(Phone.framesUntil(() -> {
            Phone.onEventThread(() -> {
                seen[0] = tree.getY();
                seen[1] = tree.getFrame();
                seen[2] = fire.getY();
                // The fire has three frames per depth, so frame / 3 gives its depth.
                seen[3] = fire.getFrame() / 3;
            });
            // Depth bands of the 320 px screen: a fifth, a third, a half, two thirds, four fifths.
            for (int k = 0; k < 4; k += 2)
                if (seen[k] > 0 && seen[k] <= 256)
                    assertEquals(seen[k] <= 64 ? 0 : seen[k] <= 106 ? 1 : seen[k] <= 160 ? 2 : seen[k] <= 214 ? 3 : 4, seen[k + 1]);
            // The check runs until the fire hits the player.
            return PlayField.playerHit;
        }, 500));
    }

    private static Sprite sprite(String name) throws Exception {
        // The sprites are private static fields, read by reflection.
        Field field = PlayField.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Sprite) field.get(null);
    }

    /** Plays a run on its last life until the score panel shows; returns the score. */
    private static int endRun(boolean dodgeTheFirstTree) {
        Phone.play();
        // One life, so the first hit ends the run.
        Phone.onEventThread(() -> PlayField.lives = 1);
        if (dodgeTheFirstTree) {
            Phone.press(Canvas.KEY_NUM6);
            Phone.framesUntil(() -> PlayerActor.actorSprite.getX() > 140, 20);
            Phone.release(Canvas.KEY_NUM6);
        }
        // The game-over overlay shows while the run is still marked running. The score panel then
        // sets gameWon and stops the run.
        assertTrue(Phone.framesUntil(() -> PlayerStats.overlayVisible, 500));
        assertTrue(GameState.running);
        assertTrue(Phone.framesUntil(() -> PlayerStats.gameWon, 100));
        assertFalse(GameState.running);
        assertNull(PromoScreen.content);
        return PlayerStats.score;
    }
}
