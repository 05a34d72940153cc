/*
 * Holds the run's score, star count and end-of-run flags as statics. drawHud, called each frame
 * from GameState.paint, draws the HUD and also drives the end of a run. Once overlayVisible is
 * set, it shows the game-over image for 30 frames and then sets gameOver. gameOver stops the run
 * and, in the same call, moves to the promo screen or marks the game won. A won game draws the
 * score panel. The stored high score is read from Storage and may be rewritten on each call.
 */
package LanteDor;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.PlayField;

public final class PlayerStats {

    private static int hudWidth = ScreenSize.screenWidth;
    private static int hudHeight = ScreenSize.screenHeight;
    private static Font smallBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font mediumBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static boolean gameWon = false;
    private static int highScore = 0;
    public static int score = 0;
    private static int overlayTimer = 0;
    private static int endTimer = 0;
    public static int starCount;
    public static boolean overlayVisible = false;
    public static boolean gameOver = false;

    public PlayerStats()
    {
        reset();
    }

    public final void reset()
    {
        gameWon = false;
        gameOver = false;
        highScore = 0;
        score = 0;
        overlayTimer = 0;
        endTimer = 0;
        overlayVisible = false;
        starCount = 0;
    }

    public final void drawHud(Graphics g)
    {
        // The distance, stars and lives are hidden while the ready image or the pause image shows.
        // For example, a score of 120 is drawn as "120 m" in green at the left.
        if(!GameState.readyVisible && !GameState.paused)
        {
            g.setFont(mediumBoldFont);
            g.setColor(0, 128, 0);
            String message = new StringBuffer().append(score).append(" ").append("m").toString();
            int cx = smallBoldFont.getHeight();
            int startY = 50 -MenuScreen.bannerOffset + smallBoldFont.getHeight() / 3;
            g.drawString(message, cx, startY, Graphics.TOP | Graphics.LEFT);
            
            message = new StringBuffer().append(starCount).append(" ").toString();
            g.drawString(message, hudWidth / 2, startY, Graphics.TOP | Graphics.LEFT);
            
            g.setFont(mediumBoldFont);
            g.setColor(0, 128, 0);
            
            message = "Life :";
            g.drawString(message, (hudWidth / 2) + (2 * smallBoldFont.getHeight()),
            		50 -MenuScreen.bannerOffset + smallBoldFont.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
            // The lives count is drawn at the right edge, shifted left by the width of PlayField's
            // strideSprite.
            g.drawString(new StringBuffer().append(PlayField.lives).append(" ").toString(), hudWidth - PlayField.strideSprite.getWidth(),
            		50 -MenuScreen.bannerOffset + smallBoldFont.getHeight() / 3, Graphics.TOP | Graphics.LEFT);
        }
        // While overlayVisible is set, calls 1 to 30 draw the game-over image as overlayTimer goes
        // from 0 to 29. The 31st call hides it and sets gameOver.
        if(overlayVisible)
            if (overlayTimer < 30) {
                g.drawImage(GameState.gameOverImage, hudWidth / 2, hudHeight / 3, Graphics.HCENTER | Graphics.VCENTER);
                overlayTimer++;
            } else {
                overlayVisible = false;
                gameOver = true;
            }

        if(gameOver)
        {
            GameState.running = false;
            // While endTimer is below 20, the end state is picked: if PromoScreen.content is not
            // null it switches to promoState, otherwise to the won score panel.
            if(endTimer < 20)
            {
                endTimer++;
                if(PromoScreen.content != null)
                {
                    GameState.currentState = GameState.promoState;
                } else
                {
                    gameWon = true;
                }
            }
        }
        
        String s;
        // Storage.read must return a non-null string here; an empty one means nothing is stored
        // yet. A value that does not parse as a number leaves highScore as it was.
        if((s = Storage.read("HighScore")).length() == 0)
            highScore = 0;
        else
            try
            {
                highScore = Integer.parseInt(s);
            }
            catch(NumberFormatException ex) { }
            
        // The stored value is rewritten whenever the current score equals or passes it. For
        // example, with 90 stored and a score of 120, HighScore becomes 120 and is written again
        // each frame while the score stays ahead.
        if(highScore <= score || highScore == 0)
        {
            highScore = score;
            Storage.write("HighScore", (new StringBuffer()).append("").append(highScore).toString());
        }
        
        if(gameWon)
        {
            GameState.running = false;
            
            if(score > highScore)
            {
                highScore = score;
                Storage.write("MAXscore", (new StringBuffer()).append("").append(highScore).toString());
            }
            
            // Putting the cursor at 0 focuses the top banner behind the won panel, so the -5 key
            // opens the top URL.
            GameState.cursor = 0;
            g.setFont(smallBoldFont);
            g.setColor(89, 45, 0);
            g.drawImage(GameState.scoreBackground, hudWidth / 2, hudHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // The high score is drawn below the panel centre and the current score above it.
            g.drawString((new StringBuffer()).append("").append(highScore).toString(), hudWidth / 2, (hudHeight / 2) + (GameState.scoreBackground.getHeight() / 4), Graphics.HCENTER | Graphics.TOP);
            g.drawString((new StringBuffer()).append("").append(score).toString(), hudWidth / 2, (hudHeight / 2) - (GameState.scoreBackground.getHeight() / 9), Graphics.HCENTER | Graphics.TOP);
        }
    }
}
