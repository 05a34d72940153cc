/*
 * Animates the backdrop by stepping through two sheets of two frames, each sheet scaled to twice
 * the screen width so one frame fills the screen. Every second eligible paint either moves the
 * shown sheet from frame 0 to frame 1, or resets it and switches to the other sheet, giving bg1
 * frame 0, bg1 frame 1, bg2 frame 0, bg2 frame 1 and round again. Animation stops while the game
 * is paused, restarting, in a cutscene or over, or while PlayField.holdScroll is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollingBackground  {
	
	private static Image backgroundImage1;
	private static Image backgroundImage2;
	
	private static int screenWidth = LanteDor.ScreenSize.screenWidth;    // screen width, set dynamically
	private static int screenHeight = LanteDor.ScreenSize.screenHeight;
	
	public static Sprite backgroundSprite1;
	private static Sprite backgroundSprite2;
	
	/**
	 * Exactly one of these is true at a time; paint always swaps them together.
	 */
	private boolean isDisplayBg1 = true;
	private boolean isDisplayBg2 = false;
	
	/**
	 * Counts eligible paints only, so each background frame holds for two of them.
	 */
	private int count;

	
	public ScrollingBackground(LanteDor.GameState state) {
		super();
		 
		try {
			backgroundImage1 = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/background/bg2.1.png"), 2*screenWidth, screenHeight);
			backgroundImage2 = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/background/bg2.2.png"), 2*screenWidth, screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Each sheet splits into two frames of screen width, one per half of the scaled image.
		backgroundSprite2 = new Sprite(backgroundImage2, backgroundImage2.getWidth()/2, backgroundImage2.getHeight());
		backgroundSprite1 = new Sprite(backgroundImage1, backgroundImage1.getWidth()/2, backgroundImage1.getHeight());
		
	}
	

	public final void paint(Graphics g) {
		
		if(isDisplayBg1){
			ScrollingBackground.backgroundSprite1.setPosition(0,0);
			ScrollingBackground.backgroundSprite1.paint(g); 
		}
		if(isDisplayBg2){
			ScrollingBackground.backgroundSprite2.setPosition(0, 0);
			ScrollingBackground.backgroundSprite2.paint(g); 
		}
		
		
		if((!LanteDor.GameState.paused) && (LanteDor.GameState.restarting == 0)  && (!LanteDor.GameState.cutscene) && (PlayField.holdScroll==0) && (!LanteDor.PlayerStats.gameOver)){
			if(count%2 == 0)
    		{				
    			System.out.println("insprite movement............");
    			if(isDisplayBg1){
    				// A frame of 0 or less means frame 0 is showing, so the sheet moves on to
    				// frame 1; from frame 1 it resets to 0 and hands over to the other sheet.
    				if(backgroundSprite1.getFrame()<=0){
    					
    					backgroundSprite1.nextFrame();
    					System.out.println("inbg1............");
    				}
    				else{
    					backgroundSprite1.setFrame(0);
    					isDisplayBg1=false;
    					isDisplayBg2 = true;
    				}
    			}
    			else if(isDisplayBg2){
    				if(backgroundSprite2.getFrame()<=0){
    					
    					backgroundSprite2.nextFrame();
    					System.out.println("inbg2............");
    				}
    				else{
    					backgroundSprite2.setFrame(0);
    					isDisplayBg1 = true;
    					isDisplayBg2= false;
    				}
    			}
    		}
			
			count++;
		}
	}
}
