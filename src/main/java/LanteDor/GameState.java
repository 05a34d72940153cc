/*
 * Runs one play session on a full-screen canvas. The constructor loads scaled HUD images and
 * sprites, builds the play field, player and background around this canvas, resets the run, and
 * starts a Timer that fires a GameTickTask every 150 ms after a 100 ms delay. paint draws either
 * the play screen or the promo screen, depending on currentState, which PlayerStats.drawHud can
 * switch. Key and pointer handlers change shared static flags (paused, running, counterActive,
 * cursor) and PlayerActor's movement flags. The resume countdown is stepped inside paint, so it
 * advances only as often as frames are drawn.
 */
package LanteDor;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.PlayField;
import unnamed.PlayerActor;
import unnamed.ScrollingBackground;

/**
 * Main game state manager
 */
public final class GameState extends Canvas {

    // Screen dimensions
    private static int gameWidth = ScreenSize.screenWidth;
    private static int gameHeight = ScreenSize.screenHeight;

    // Core components
    private ApplicationMidlet midlet;
    private Timer timer;
    /**
     * Static, so all code reaches it as GameState.soundManager; each construction of a GameState
     * replaces it.
     */
    public static SoundManager soundManager;
    /**
     * Frame shown by soundSprite. Frame 0 means sound on and frame 1 means off. The -6 key and
     * taps on the sprite keep it in step with soundOn.
     */
    private int soundFrame = 0;
    private PromoScreen promoScreen;
    private PlayerStats scoreHud;
    
    // Input and menu state
    public static int cursor = 1; // 0 - top, 1 - middle, 2 - bottom
    /**
     * minDimension and maxDimension are the smaller and larger screen sides, handed to
     * promoScreen.setDimensions.
     */
    private static int minDimension = 0;
    private static int maxDimension = 0;
    /**
     * Cursor value of the play area. The slot banners sit at 0 and baseIndex + 1, and
     * drawSlotMarkers and keyPressed both depend on that layout.
     */
    private int baseIndex = 1;
    
    // UI Assets
    private static Image readyImage;
    private static Image stripImage;
    private static Image counterImage;
    
    // Sprites
    private Sprite soundSprite;
    private Sprite counterSprite;

    // Screen orientation
    private static boolean orientationOk = true;

    // Game states
    public static int playState = 1;
    /**
     * promoState shows the promo screen instead of the game. PlayerStats switches to it when a
     * run ends.
     */
    private static int menuState = 2;
    public static int promoState = 3;
    
    // Game flags
    public static int soundOn = 1;
    /**
     * Set to 1 while the resume countdown runs: paint draws and steps counterSprite, and drags are
     * ignored. paint sets it back to 0 when the countdown ends.
     */
    public static int counterActive = 0;
    /**
     * Only playState and promoState have drawing branches in paint; pointerReleased also treats
     * menuState like playState.
     */
    public static int currentState = playState;
    
    // Touch coordinates
    private int pointerX;
    /**
     * pointerX and pointerY hold where a press in the play area began. pointerDragged measures
     * 50-pixel swipes from that point.
     */
    private int pointerY;
    
    // Slot availability
    private static boolean[] slotEnabled = {true, true};
    /**
     * minIndex and maxIndex are the bounds the cursor wraps between, set in the constructor from
     * slotEnabled. With both slots on, the cursor runs from 0 to 2.
     */
    private int minIndex;
    private int maxIndex;
    
    // Game flags and timers
    public static boolean running = false;
    public static boolean paused = false;
    public static boolean readyVisible = false;
    /**
     * Counts updateReady calls while the ready image shows.
     */
    private int readyTicks = 0;
    /**
     * 1 from a respawn until the ready image has been shown; the run stands still meanwhile.
     */
    public static int restarting = 0;
    public static boolean cutscene = false;
    public static int vibrationOn = 1;
    public static Vibrator vibrator = new Vibrator();
    
    // UI Images
    public static Image scoreBackground;
    private static Image pauseImage;
    public static Image gameOverImage;
    private static Image soundImage;
    
    // Game components
    private PlayField playField;
    private PlayerActor playerActor;
    private ScrollingBackground backgroundLayer;
    
    // Counter
    private int counterTicks;
    /**
     * counterTicks counts countdown paints and counterStep counts to ten between sprite frame
     * changes.
     */
    private int counterStep;

    /**
     * Constructor - initializes all game components
     */
    GameState(ApplicationMidlet midlet) {

        this.setFullScreenMode(true);

        this.midlet = midlet;

        // With the default 240x320 screen, minDimension is 240 and maxDimension is 320.
        if(gameWidth < gameHeight) {
            minDimension = gameWidth;
            maxDimension = gameHeight;
        } else {
            minDimension = gameHeight;
            maxDimension = gameWidth;
        }

        // scoreHud and the counter sprite must exist before resetGame runs, because it resets
        // both. PlayField, PlayerActor and ScrollingBackground are given this canvas.
        this.promoScreen = new PromoScreen(midlet);
        GameState.soundManager = new SoundManager();
        this.scoreHud = new PlayerStats();
        this.playField = new PlayField(this);
        this.playerActor = new PlayerActor(this);
        this.backgroundLayer = new ScrollingBackground(this);

        try {
            // Each image is scaled to the screen and kept in a static field. For example, on
            // 240x320 the ready, pause and game-over images become 200 by 80. An IOException stops
            // the block, so that image and every later one are not assigned by this call.
            scoreBackground = ImageScaler.scaleImage(Image.createImage("/res/item/background/score.png"), gameWidth, (int) (0.8166666666666667 * gameHeight));
            readyImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int) (0.8333333333333334 * gameWidth), (gameHeight /4));
            pauseImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int) (0.8333333333333334 * gameWidth), (gameHeight /4));
            gameOverImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int) (0.8333333333333334 * gameWidth), (gameHeight /4));
            ImageScaler.scaleImage(Image.createImage("/res/item/decorator/ok.png"), (int) (0.16666666666666663 * gameWidth), (gameHeight /16));
            // A strip the full width and 30 pixels high, drawn at y 50 - bannerOffset, the same
            // line used by the top banner and the HUD text.
            stripImage = ImageScaler.scaleImage(Image.createImage("/res/item/decorator/strip.png"), gameWidth, 30);
            ImageScaler.scaleImage(Image.createImage("/res/item/decorator/lifelost.png"), (int) (0.8333333333333334 * gameWidth), (gameHeight /4));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        promoScreen.setDimensions(minDimension, maxDimension);
        loadSoundSprite();
        loadCounterSprite();
        // resetGame calls counterSprite.setFrame and scoreHud.reset, so it must follow both sprite
        // loads.
        resetGame();

        if (timer == null) {
            timer = new Timer();
            // GameTickTask runs on the Timer's own thread, apart from the UI calls to paint and
            // the input handlers.
            timer.schedule(new GameTickTask(this), 100L, 150L);
        }

        // With the top slot enabled the cursor may reach 0; otherwise it stops at 1.
        if (slotEnabled[0])
            this.minIndex = 0;
        else
            this.minIndex = 1;

        // With baseIndex 1, maxIndex is 2 when the bottom slot is enabled, otherwise 1.
        if (slotEnabled[1])
            this.maxIndex = this.baseIndex + 1;
        else
            this.maxIndex = this.baseIndex;
    }

    /**
     * Resets the game to initial state
     */
    public final void resetGame() {
        // A new run starts with the play area focused.
        cursor = baseIndex;
        // The countdown starts with counterTicks 1 and counterStep 1; see paint for the trace.
        counterTicks = 1;
        counterStep = 1;
        counterActive = 0;
        // Every new run turns the sound back on, whatever the player toggled in the last run.
        soundOn = 1;
        soundFrame = 0;

        running = true;
        // The countdown starts from the last of three frames and steps back toward frame 0.
        counterSprite.setFrame(2);
        currentState = playState;
        paused = false;
        readyTicks = 0;
        readyVisible = false;
        scoreHud.reset();
        playField.reset();
        // PlayerActor is reset through a static call; the playerActor instance is only painted.
        PlayerActor.reset();

        pointerX = 0;
        pointerY = 0;
    }

    /**
     * Called when screen size changes - checks orientation
     */
    protected final void sizeChanged(int w, int h) {

        // Orientation counts as right only when the new size matches ScreenSize exactly. Any other
        // size makes paint show a notice and stop the run, and the key and pointer handlers do
        // nothing.
        if (w == ScreenSize.screenWidth && h == ScreenSize.screenHeight) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }

    /**
     * Loads counter sprite animation
     */
    private void loadCounterSprite() {

        try {

            // The sheet holds three frames side by side. On 240x320 each frame is 100 wide, so the
            // image is scaled to 300 by 100.
            int spriteWidth = (gameWidth * 5) / 12;
            int reqWidth = 3 * spriteWidth;
            int reqHeight = (gameHeight * 5) / 16;
            counterImage = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/Counter.png"), reqWidth, reqHeight);
        } catch (Exception ex) {
        }

        // Frame width is a third of the scaled sheet, matching the three frames used by the
        // countdown.
        counterSprite = new Sprite(counterImage, GameState.counterImage.getWidth() / 3, GameState.counterImage.getHeight());
    }

    /**
     * Loads sound toggle sprite
     */
    private void loadSoundSprite() {

        try {
            // The sheet holds two frames side by side; soundFrame picks between them.
            int spriteWidth = (int) (gameWidth * 0.13333333333333333);
            int reqWidth = 2 * spriteWidth;
            int reqHeight = (int) (gameHeight * 0.05);
            soundImage = ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/sound.png"), reqWidth, reqHeight);
        } catch (Exception ex) {
        }

        soundSprite = new Sprite(soundImage, GameState.soundImage.getWidth() / 2, GameState.soundImage.getHeight());
    }

    /**
     * Called when canvas is hidden - pauses game
     */
    protected final void hideNotify() {
        super.hideNotify();
        // The game is left paused, with the music stopped, whenever the canvas is hidden. It
        // restarts only through the resume keys or taps, whose countdown starts the music again.
        this.paused = true;
        GameState.soundManager.stop();
    }

    /**
     * Main paint method - handles rendering for all game states
     */
    protected final void paint(Graphics g) {

        // With a wrong orientation, only a four-line notice is drawn, starting at y 55 with 20
        // pixels between lines.
        if(!GameState.orientationOk) {

            // This is not undone when the orientation returns. resetGame and the -1, -2 and -5
            // cases in keyPressed set running true again.
            GameState.running = false;

            int cx = getWidth();
            int cy = getHeight();
            int startY = 55;
            String message = "screen orientation change";
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, cx, cy);
            g.setColor(255, 255, 255);
            g.drawString(message, cx / 2, startY, Graphics.HCENTER | Graphics.TOP);
            startY += 20;
            message = "is not supported";
            g.drawString(message, cx / 2, startY, Graphics.HCENTER | Graphics.TOP);
            startY += 20;
            message = "Please switch back to";
            g.drawString(message, cx / 2, startY, Graphics.HCENTER | Graphics.TOP);
            startY += 20;
            message = "previous screen orientation";
            g.drawString(message, cx / 2, startY, Graphics.HCENTER | Graphics.TOP);
        }

        else {

            // The whole game area is cleared and clipped before each frame, so nothing from the
            // last frame remains.
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, gameWidth, gameHeight);
            g.setClip(0, 0, gameWidth, gameHeight);
            g.setColor(255, 255, 255);

            if (GameState.currentState == GameState.playState) {

                // The background is drawn even when the run is stopped, so a stopped or won game
                // still shows it under the HUD.
                ScrollingBackground.backgroundSprite1.setPosition(0, 0);
                ScrollingBackground.backgroundSprite1.paint(g);

                if (GameState.running) {
                    backgroundLayer.paint(g);
                    playField.paint(g);
                    g.drawImage(GameState.stripImage, 0, 50 -MenuScreen.bannerOffset, Graphics.TOP | Graphics.LEFT);
                    playerActor.paint(g);

                    // The ready image is drawn above the player and below the HUD.
                    if (GameState.readyVisible) {
                        g.drawImage(GameState.readyImage, gameWidth / 2, gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    // Countdown trace: each paint while the ready image is hidden raises
                    // counterTicks. When counterStep reaches 10 it resets to 1 and the frame goes
                    // back one. Starting from ticks 1 and step 1, the frame changes on the 10th
                    // and 20th paint, from 2 to 1 to 0. On the 29th paint counterTicks has reached
                    // 29 and the countdown ends.
                    if (GameState.counterActive == 1) {

                        counterSprite.setPosition(
                                GameState.gameWidth / 2 - counterSprite.getWidth() / 2,
                                GameState.gameHeight / 2 - counterSprite.getHeight() / 2);

                        counterSprite.paint(g);

                        if (GameState.counterActive == 1 && !GameState.readyVisible) {
                            if (counterTicks < 29) {

                                if (counterStep % 10 == 0) {
                                    counterStep = 1;
                                    if (counterSprite.getFrame() > 0)
                                        counterSprite.prevFrame();

                                } else
                                    counterStep++;

                                counterTicks++;
                                // The music is held stopped for every counting paint and restarts
                                // only when the countdown ends.
                                GameState.soundManager.stop();
                            } else {
                                System.out.println("in counter........");
                                GameState.counterActive = 0;
                                counterTicks = 0;
                                counterStep = 1;
                                // The counter is rearmed at frame 2 for the next resume.
                                // counterTicks restarts from 0 here, not from 1 as in resetGame.
                                counterSprite.setFrame(2);

                                if (GameState.soundOn == 1)
                                    GameState.soundManager.play();
                            }
                        }
                    }
                }

                // While the game-over image shows, the music is stopped again on every frame.
                if (PlayerStats.overlayVisible) {
                    GameState.soundManager.stop();
                }

                // A won game shows the score panel in the centre instead of the pause image.
                if (paused && !PlayerStats.gameWon) {
                    g.drawImage(GameState.pauseImage, GameState.gameWidth / 2, GameState.gameHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }

                // The HUD and slot markers are drawn whether or not the run is moving, after the
                // game layers so they stay on top.
                scoreHud.drawHud(g);
                drawSlotMarkers(g);

                soundSprite.setFrame(soundFrame);
                // The sound toggle sits bottom-left and the menu button bottom-right.
                // pointerPressed tests taps against these same rectangles.
                soundSprite.setPosition(0, GameState.gameHeight - soundSprite.getHeight());
                soundSprite.paint(g);

                g.drawImage(ImageScaler.menuButtonImage,  GameState.gameWidth - ImageScaler.menuButtonImage.getWidth(), GameState.gameHeight - ImageScaler.menuButtonImage.getHeight(),
                        Graphics.TOP | Graphics.LEFT);
            }

            else if (GameState.currentState == GameState.promoState) {
                // The promo screen is drawn over the same background sprite used in play.
                ScrollingBackground.backgroundSprite1.setPosition(0, 0);
                ScrollingBackground.backgroundSprite1.paint(g);
                promoScreen.draw(g);

            }
        }
    }

    /**
     * Updates ready screen countdown
     */
    public final void updateReady() {
        // readyTicks rises only while the ready image is visible. On the 25th counted call the
        // image hides, the count resets, and the music resumes if sound is on.
        if (GameState.readyVisible) {
            readyTicks++;
        }

        if (readyTicks == 25) {
            GameState.readyVisible = false;
            readyTicks = 0;

            if (GameState.soundOn == 1)
                GameState.soundManager.play();

        }
    }

    /**
     * Draws top and bottom slot markers
     */
    private void drawSlotMarkers(Graphics g) {
        // The focused slot gets a yellow bar: the top one at y 50 - bannerOffset, the bottom one
        // starting 52 pixels above the bottom edge plus bannerOffset.
        try {
            // Top slot
            if (cursor == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MenuScreen.bannerOffset, MenuScreen.bottomBanner.getWidth(), 2);
            }

            // Bottom slot
            if (cursor == baseIndex + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, gameHeight - 50 - 2 + MenuScreen.bannerOffset, MenuScreen.topBanner.getWidth(), MenuScreen.topBanner.getHeight());
            }

            // Draw top slot graphic
            if (slotEnabled[0]) {
               // The top banner is anchored by its bottom edge, so it ends on the line where the
               // strip begins.
               g.drawImage(MenuScreen.topBanner, 0, 50 - MenuScreen.bannerOffset, Graphics.BOTTOM | Graphics.LEFT);
            }
            
            // Draw bottom slot graphic
            if (slotEnabled[1]) {
                // The bottom banner starts 50 pixels above the bottom edge, for example at y 270
                // on a 320-high screen with bannerOffset 0.
                g.drawImage(MenuScreen.bottomBanner, 0, gameHeight - 50 + MenuScreen.bannerOffset, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Handles hardware key press events
     */
    protected final void keyPressed(int keyCode) {

        // Keys count only in the right orientation; each accepted key ends with a repaint.
        if (orientationOk) {

            if (GameState.currentState == GameState.playState) {

                GameState gd = this;

                // 102, 103, 104 and 117 are the 'f', 'g', 'h' and 'u' keys
                switch (keyCode) {

                    // KEY_STAR and 117 both pause the game and stop the music; they are resumed
                    // through keyReleased or pointerReleased.
                    case Canvas.KEY_STAR:
                        gd.paused = true;
                        GameState.soundManager.stop();
                        break;

                    case 117:
                        gd.paused = true;
                        GameState.soundManager.stop();
                        break;

                    // The nudge flags stay set until the matching key is released in keyReleased.
                    case 102:
                        PlayerActor.nudgeLeft = true;
                        break;

                    case 104:
                        PlayerActor.nudgeRight = true;
                        break;

                    // The jump request is only set here and is not cleared by this class.
                    case 103:
                        PlayerActor.jumpRequest = 1;
                        break;

                    case Canvas.KEY_NUM4:
                        PlayerActor.nudgeLeft = true;
                        break;

                    case Canvas.KEY_NUM6:
                        PlayerActor.nudgeRight = true;
                        break;

                    case Canvas.KEY_NUM5:
                        PlayerActor.jumpRequest = 1;
                        break;

                    // Switching to the menu hides this canvas, and hideNotify then pauses the game
                    // and stops the music.
                    case -7:
                        gd.midlet.StartMenuScreen();
                        break;

                    // The cursor moves toward 0. Going from 1 to 0 pauses the game. Going from 2
                    // to 1 resumes it with the countdown. Going from 0 to -1 pauses and then wraps
                    // to maxIndex, which is 2 with both slots.
                    case -1:
                        gd.cursor--;

                        if (gd.cursor != gd.baseIndex) {
                            gd.paused = true;
                            GameState.soundManager.stop();
                        }

                        if (gd.cursor == gd.baseIndex) {
                            // Resuming after a won game keeps running false, so the score panel
                            // stays up.
                            if (PlayerStats.gameWon) {
                                GameState.running = false;
                            } else {
                                GameState.running = true;
                            }

                            gd.paused = false;
                            GameState.counterActive = 1;
                        }

                        if (gd.cursor < gd.minIndex) {
                            gd.cursor = gd.maxIndex;
                        }

                        break;

                    // The cursor moves toward maxIndex. Going from 1 to 2 pauses the game. Going
                    // from 2 to 3 pauses and then wraps to minIndex, for example 0. Going from 0
                    // to 1 resumes with the countdown.
                    case -2:
                        gd.cursor++;

                        if (gd.cursor != gd.baseIndex) {
                            gd.paused = true;
                            GameState.soundManager.stop();
                        }

                        if (gd.cursor == gd.baseIndex) {
                            if (PlayerStats.gameWon) {
                                GameState.running = false;
                            } else {
                                GameState.running = true;
                            }

                            gd.paused = false;
                            GameState.counterActive = 1;
                        }

                        if (gd.cursor > gd.maxIndex) {
                            gd.cursor = gd.minIndex;
                        }
                        break;

                    // On a banner slot, -5 pauses and opens that slot's URL. On the play area it
                    // unpauses directly, without starting the countdown.
                    case -5:
                        if (cursor == 0) {
                            gd.paused = true;
                            GameState.soundManager.stop();
                            gd.openAdUrl(MenuScreen.topUrl);

                        } else if (cursor == gd.baseIndex + 1) {
                            gd.paused = true;
                            GameState.soundManager.stop();
                            gd.openAdUrl(MenuScreen.bottomUrl);

                        } else {
                            if (PlayerStats.gameWon) {
                                GameState.running = false;
                            } else {
                                GameState.running = true;
                            }

                            gd.paused = false;
                        }
                        break;
                }
            } else {
                // Outside play state every key goes to the promo screen.
                promoScreen.handleKey(keyCode);
            }

            // Runs after every accepted key, even in the promo state, so the frame shows the new
            // flags at once.
            this.repaint();
        }
    }

    /**
     * Handles hardware key release events
     */
    protected final void keyReleased(int keyCode) {

        // Releases count only while running, so these resume and sound keys do nothing once the
        // run has stopped.
        if (orientationOk && GameState.running) {

            GameState gd = this;

            switch (keyCode) {

                // KEY_POUND and 106 unpause and start the countdown, which restarts the music when
                // it ends.
                case Canvas.KEY_POUND:
                    gd.paused = false;
                    GameState.counterActive = 1;
                    break;

                case -7:
                    GameState.running = false;
                    gd.midlet.StartMenuScreen();
                    break;

                case 106:
                    gd.paused = false;
                    GameState.counterActive = 1;
                    break;

                case -6:
                    
                    // The -6 key flips between frame 0 with sound on and frame 1 with sound off.
                    if (this.soundFrame == 0) {
                        gd.soundFrame = 1;
                        soundOn = 0;
                        GameState.soundManager.stop();

                    } else if (gd.soundFrame == 1) {
                        gd.soundFrame = 0;
                        soundOn = 1;

                        if (GameState.soundOn == 1)
                            GameState.soundManager.play();
                    }

                    break;

                // These pair with the nudge presses in keyPressed and clear the flags they set.
                case 102:
                    PlayerActor.nudgeLeft = false;
                    break;

                case 104:
                    PlayerActor.nudgeRight = false;
                    break;

                case Canvas.KEY_NUM4:
                    PlayerActor.nudgeLeft = false;
                    break;

                case Canvas.KEY_NUM6:
                    PlayerActor.nudgeRight = false;
                    break;
            }
        }
    }

    /**
     * Handles pointer/touch press events
     */
    protected final void pointerPressed(int x, int y) {

        // Like keys and releases, presses are taken only in the right orientation.
        if (!orientationOk)
            return;

        // A press inside the bottom-right menu button opens the menu and stops the music, before
        // any other test.
        if (x > gameWidth - ImageScaler.menuButtonImage.getWidth() && y > gameHeight - ImageScaler.menuButtonImage.getHeight()) {
            midlet.StartMenuScreen();
            GameState.soundManager.stop();
            return;
        }

        // The sound sprite test uses strict bounds, so its edge pixels miss. Each branch returns
        // so the second branch cannot undo the first in the same press.
        if (x > soundSprite.getX() && x < soundSprite.getX() + soundSprite.getWidth() && soundFrame == 0
                && y > soundSprite.getY() && y < soundSprite.getY() + soundSprite.getHeight()) {

            soundFrame = 1;
            soundOn = 0;
            GameState.soundManager.stop();
            return;
        }

        if (x > soundSprite.getX() && x < soundSprite.getX() + soundSprite.getWidth() && soundFrame == 1
                && y > soundSprite.getY() && y < soundSprite.getY() + soundSprite.getHeight()) {

            soundFrame = 0;
            soundOn = 1;

            if (GameState.soundOn == 1) {
                GameState.soundManager.play();
                return;
            }

        } else if (y < MenuScreen.bottomBanner.getHeight()) {
            
            // Any press above the banner height opens the top URL; that height is read from
            // bottomBanner.
            System.out.println("Top ADS");
            openAdUrl(MenuScreen.topUrl);

        } else if (y >= gameHeight - MenuScreen.bottomBanner.getHeight()) {

            System.out.println("Bottum ADS");

            // A press in the bottom banner band pauses the game and stops the music before the URL
            // request.
            paused = true;
            GameState.soundManager.stop();

            try {
                midlet.platformRequest(MenuScreen.bottomUrl);
            } catch (Exception ex) {

            }

        } else if (GameState.running) {

            // Only a running game records a swipe start point, which pointerDragged later measures
            // against.
            pointerX = x;
            pointerY = y;
        }
    }

    /**
     * Handles pointer/touch drag events
     */
    public final void pointerDragged(int x, int y) {

        // The empty branches are guards. No swipe is taken while stopped, while the ready image,
        // game-over overlay, countdown or pause is active, or while PlayField reports a fire hit
        // being played out (fireHit) or any hit (playerHit).
        if (!GameState.running) {
        } else if (GameState.readyVisible) {
        } else if (PlayerStats.overlayVisible) {
        } else if (GameState.counterActive != 0) {
        } else if (GameState.paused) {
        }

        else if (PlayField.fireHit) {
        } else if (PlayField.playerHit) {

        }

        else if (pointerX - x >= 50) {
            // Swipe example: a press at x 120 dragged to x 65 gives 55, which is at least 50, so
            // shiftLeft is set. Horizontal moves are tested first. An upward move of 50 or more
            // requests a jump. The start point is not moved, so further drags repeat the same
            // flag.
            PlayerActor.shiftLeft = true;

        } else if (pointerX - x <= -50) {
            PlayerActor.shiftRight = true;

        } else if (pointerY - y >= 50) {
            PlayerActor.jumpRequest = 1;
        }
    }

    /**
     * Handles pointer/touch release events
     */
    protected final void pointerReleased(int x, int y) {

        if (orientationOk) {
            if (GameState.currentState == GameState.playState
                    || GameState.currentState == GameState.menuState) {

                // Only a tap strictly inside the band between y 50 and gameHeight - 50 counts,
                // which leaves out the banner areas.
                if (x > 0 && x < GameState.gameWidth && y > 50 && y < GameState.gameHeight - 50) {

                    // A tap during a pause resumes with the countdown, and after a won game it
                    // also sets running true.
                    if (paused) {
                            paused = false;
                            GameState.counterActive = 1;

                        if (PlayerStats.gameWon)
                            GameState.running = true;

                    } else if (GameState.running) {
                    }

                } else if (GameState.running) {

                }

            } else {
                // In other states taps go to the promo screen.
                promoScreen.handlePointerRelease(x, y);
            }

        }
    }

    /**
     * Pauses the game and opens a banner URL
     */
    private void openAdUrl(String url) {

        // The game is paused and the music stopped before the platform request, so it stays paused
        // while the URL is handled.
        paused = true;
        GameState.soundManager.stop();

        try {
            midlet.platformRequest(url);
        } catch (Exception ex) {
        }
    }
}
