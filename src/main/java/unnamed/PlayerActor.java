/*
 * Draws and moves the player, using a running sprite sheet and a single jump image that share one
 * position near the bottom of the screen. Input code sets the public flags, and paint acts on them
 * at its next call, moving in steps read from PlayField.strideSprite, so PlayField must be built
 * before the first paint. PlayField also writes frame, frameMin and frameMax to show hurt poses,
 * and reads actorSprite for every collision.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerActor{
	private static int screenWidth = LanteDor.ScreenSize.screenWidth;    // screen width, set dynamically
	private static int screenHeight = LanteDor.ScreenSize.screenHeight;
	
	private Image actorImage;
	private Image standImage;
	
	public static Sprite actorSprite;
	private static Sprite standSprite;
	/**
	 * Set to 1 to start a jump; paint sets it back to 0 when the jump ends.
	 */
	public static int jumpRequest = 0;
	
	private static int actorX;
	private static int actorY;
	/**
	 * Held-direction flags: each paint moves the player half a stride while one is set.
	 */
	public static boolean nudgeLeft = false;
	public static boolean nudgeRight = false;
	
	/**
	 * One-step flags: paint moves the player a full stride once and clears the flag.
	 */
	public static boolean shiftLeft = false;
	public static boolean shiftRight = false;
	
	/**
	 * Counts paints spent in the air in the current jump; after 5 the jump ends.
	 */
	private static int jumpFrameCount;
	public static int frame;
	public static int frameMax;
	public static int frameMin;
	
	public PlayerActor(LanteDor.GameState state) {
		super();
		loadImages();
		reset();
	}

	public static void reset() {
		shiftLeft = false;
		shiftRight = false;
		
		// A jump in progress is dropped: the run sprite shows again and the next jump starts anew.
		standSprite.setVisible(false);
		actorSprite.setVisible(true);
		jumpRequest = 0;
		jumpFrameCount = 0;
		actorX = (screenWidth/2) - (actorSprite.getWidth()/2);
		// Ground position: with a 320-pixel screen and an 83-pixel frame, actorY is 320 - 50 - 83
		// = 187.
		actorY = screenHeight - 50 - actorSprite.getHeight();
		nudgeLeft = false;
		nudgeRight = false;
		frame = 0;
		
		frameMax = 1;
		frameMin = 0;
	}
	
	private void loadImages(){
		// Eight run frames, each 41.25% of the screen width; the jump image is scaled to one
		// frame's size, so both line up at the same position.
		int width = (int) (screenWidth*0.4125);
		int height = (int) (screenHeight*0.259375);
		int img_width = width*8;
		int img_height = height;
		
		try {
			standImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/actor2.png"), width, height);
			actorImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/actor.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		standSprite = new Sprite(standImage);
		actorSprite = new Sprite(actorImage, actorImage.getWidth()/8, actorImage.getHeight());
	}
	
	public final void paint(Graphics g) {

		// Both sprites are painted on every call, and the visibility set by the jump code decides
		// which one shows.
		actorSprite.setFrame(frame);
		actorSprite.setPosition(actorX, actorY);
		actorSprite.paint(g);
		
		standSprite.setFrame(0);
		standSprite.setPosition(actorX, actorY);
		standSprite.paint(g);

		// Run frames cycle between frameMin and frameMax; PlayField changes that range or sets
		// frame directly to show the hurt or death frames.
		if((LanteDor.GameState.restarting == 0)&&(!LanteDor.GameState.cutscene)&&(!LanteDor.PlayerStats.gameOver) && (!LanteDor.GameState.paused) && (PlayField.lives>=0))
		{
			if(frame < frameMax)
				frame++;
			else
				frame = frameMin;
		}
		
		if(!LanteDor.PlayerStats.gameOver){
			
			// Nudges stop within one stride width of the left edge or at the right edge, and are
			// ignored while a hit is played out.
			if((nudgeLeft)&&(!(PlayField.playerHit))&&(actorX > PlayField.strideSprite.getWidth())){
				actorX = actorX - PlayField.strideSprite.getWidth()/2;
			}
			
			if((nudgeRight)&&(!(PlayField.playerHit))&&(actorX < (screenWidth - actorSprite.getWidth()))){
				
				actorX = actorX + PlayField.strideSprite.getWidth()/2;
			}
			
			if((shiftLeft) && (!(PlayField.playerHit))){
				
				if(actorX > PlayField.strideSprite.getWidth()/2){
					actorX = actorX - PlayField.strideSprite.getWidth();
				}
				shiftLeft = false;
			}
			
			if((shiftRight) && (!(PlayField.playerHit)) ){
				
				// A right shift is skipped near the right edge, but the flag is still cleared, so
				// the move is not retried.
				if(actorX < screenWidth - actorSprite.getWidth() - (actorSprite.getWidth()/3)){
					actorX = actorX + PlayField.strideSprite.getWidth();
				}
				shiftRight = false;
			}
			// A jump lasts five paints with the jump image raised; with an 83-pixel-high,
			// 99-pixel-wide frame on a 320-pixel screen, y goes from 187 to 270 - 83 - 41 - 24 =
			// 122, then back to the ground on the sixth paint.
			if((jumpRequest == 1)&&(!(PlayField.playerHit))&&(!LanteDor.GameState.cutscene)&&(!LanteDor.GameState.paused)&&(LanteDor.GameState.restarting==0))
			{
				if(jumpFrameCount < 5){
					actorSprite.setVisible(false);
					jumpFrameCount++;
					actorY = (screenHeight - 50) - actorSprite.getHeight() - actorSprite.getHeight()/2 - actorSprite.getWidth()/4;
					standSprite.setVisible(true);
				}
				else{
					actorY = screenHeight - 50 - actorSprite.getHeight();
					actorSprite.setVisible(true);
					standSprite.setVisible(false);
					jumpFrameCount = 0;
					jumpRequest = 0;
				}
			}
		}
	}
	
}
