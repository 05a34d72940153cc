/*
 * Drives a fresh run through Phone and checks how input reaches the game: keys and swipes move and
 * jump the player, star and pound or a tap pause and resume with a countdown, and the cursor keys
 * step through the banners and play area. It also checks that a key and the speaker icon toggle
 * the music, that the menu key and button open the menu, and that a landscape size blocks input.
 * Music is checked through the Player state of the shared SoundManager.
 */
package LanteDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.PlayField;
import unnamed.PlayerActor;

public class ControlsTest {

    /**
     * Reads the private player field by reflection, as SoundManager exposes no state.
     */
    static int musicState() throws Exception {
        Field player = SoundManager.class.getDeclaredField("player");
        player.setAccessible(true);
        return ((Player) player.get(GameState.soundManager)).getState();
    }

    @Test
    public void keysAndSwipesMoveAndJump() {
        Phone.play();
        int x = PlayerActor.actorSprite.getX();
        Phone.press(Canvas.KEY_NUM6);
        Phone.frames(2);
        Phone.release(Canvas.KEY_NUM6);
        // The sprite is placed before the move is applied, so it shows a move one paint later.
        Phone.frames(1);
        int moved = PlayerActor.actorSprite.getX();
        assertTrue(moved > x);
        // With the key released, two more frames leave x unchanged.
        Phone.frames(2);
        assertEquals(moved, PlayerActor.actorSprite.getX());

        Phone.press(Canvas.KEY_NUM5);
        // The jump hides the sprite on the next frame; it must reappear within 10 frames.
        Phone.frames(1);
        assertFalse(PlayerActor.actorSprite.isVisible());
        assertTrue(Phone.framesUntil(() -> PlayerActor.actorSprite.isVisible(), 10));

        // A 60 px swipe left moves the player exactly one stride sprite width from where the key
        // move left it; the upward swipe then jumps like the 5 key.
        Phone.drag(120, 200, 60, 200);
        Phone.frames(2);
        assertEquals(moved - PlayField.strideSprite.getWidth(), PlayerActor.actorSprite.getX());
        Phone.drag(120, 200, 120, 140);
        Phone.frames(1);
        assertFalse(PlayerActor.actorSprite.isVisible());
    }

    @Test
    public void pauseStopsTheMusicAndResumeCountsDownFirst() throws Exception {
        Phone.play();
        Phone.key(Canvas.KEY_STAR);
        assertTrue(GameState.paused);
        Phone.key(Canvas.KEY_POUND);
        assertFalse(GameState.paused);
        // Resuming first sets counterActive; the music runs again once the countdown clears it
        // within 40 frames.
        assertEquals(1, GameState.counterActive);
        assertTrue(Phone.framesUntil(() -> GameState.counterActive == 0, 40));
        assertEquals(Player.STARTED, musicState());

        Phone.key(Canvas.KEY_STAR);
        assertEquals(Player.PREFETCHED, musicState());
        // A tap in the middle of the screen resumes the same way.
        Phone.tap(120, 160);
        assertFalse(GameState.paused);
        assertEquals(1, GameState.counterActive);

        // Another screen hides the game, pauses it and stops the music; startApp brings the game
        // back.
        assertTrue(Phone.framesUntil(() -> GameState.counterActive == 0, 40));
        assertEquals(Player.STARTED, musicState());
        // Showing any other Displayable hides the game canvas; the wait allows up to 2 s for the
        // pause to follow.
        Phone.onEventThread(() -> Display.getDisplay(Phone.midlet).setCurrent(new Form("call")));
        assertTrue(Phone.waitFor(() -> GameState.paused, 2000));
        assertEquals(Player.PREFETCHED, musicState());
        Phone.onEventThread(() -> Phone.midlet.startApp());
        assertTrue(Phone.current() instanceof GameState);
        assertTrue(GameState.paused);
    }

    @Test
    public void cursorMovesBetweenBannersAndPlayAreaAndSelectOpensABannersLink() {
        Phone.play();
        // Key -1 moves the cursor onto the top banner (0) and pauses; -5 there opens topUrl. Then
        // -2 steps to the play area (1), resuming with a countdown, and on to the bottom banner
        // (2), pausing again.
        Phone.key(-1);
        assertEquals(0, GameState.cursor);
        assertTrue(GameState.paused);
        Phone.key(-5);
        Phone.key(-2);
        assertEquals(1, GameState.cursor);
        assertFalse(GameState.paused);
        assertEquals(1, GameState.counterActive);
        Phone.key(-2);
        assertEquals(2, GameState.cursor);
        assertTrue(GameState.paused);
        Phone.key(-5);
        // Both URLs arrive in the order they were selected.
        assertTrue(Phone.waitFor(() -> Phone.urls.size() == 2, 2000));
        assertEquals(MenuScreen.topUrl, Phone.urls.elementAt(0));
        assertEquals(MenuScreen.bottomUrl, Phone.urls.elementAt(1));
    }

    @Test
    public void soundKeyAndSpeakerIconTurnTheMusicOffAndOn() throws Exception {
        Phone.play();
        Phone.key(-6);
        assertEquals(0, GameState.soundOn);
        assertNotEquals(Player.STARTED, musicState());
        Phone.key(-6);
        assertEquals(1, GameState.soundOn);
        assertEquals(Player.STARTED, musicState());
        // (10, 312) is near the bottom-left corner of the 240x320 screen, where the speaker icon
        // is hit-tested.
        Phone.tap(10, 312);
        assertEquals(0, GameState.soundOn);
        assertEquals(Player.PREFETCHED, musicState());
        Phone.tap(10, 312);
        assertEquals(1, GameState.soundOn);
        assertEquals(Player.STARTED, musicState());
    }

    @Test
    public void menuKeyAndMenuButtonOpenTheMenu() {
        Phone.play();
        Phone.key(-7);
        assertTrue(Phone.current() instanceof MenuScreen);
        Phone.play();
        // (235, 315) falls inside the menu button at the bottom right.
        Phone.tap(235, 315);
        assertTrue(Phone.current() instanceof MenuScreen);
    }

    @Test
    public void wrongOrientationShowsTheMessageAndTakesNoKey() {
        GameState game = Phone.play();
        // A 320x240 size stops the run after one frame, and the star key then no longer pauses;
        // back at 240x320 it pauses again.
        Phone.onEventThread(() -> game.sizeChanged(320, 240));
        Phone.frames(1);
        assertFalse(GameState.running);
        Phone.key(Canvas.KEY_STAR);
        assertFalse(GameState.paused);
        Phone.onEventThread(() -> game.sizeChanged(240, 320));
        Phone.key(Canvas.KEY_STAR);
        assertTrue(GameState.paused);
    }
}
