/*
 * Draws the scrolling level grid, animates its obstacles and decides hits, star pickups, score and
 * respawn. The constructor loads and scales each sprite sheet and then calls reset, which needs
 * the fire sprite to centre the rows. Each paint first plays out a pending hit, then walks the
 * 300-row, 4-column working map from its last row upward, drawing visible cells and testing them
 * against PlayerActor.actorSprite, and finally advances the scroll offset. Most state is static
 * and shared with PlayerActor and ScrollingBackground (playerHit, fireHit, holdScroll, lives,
 * strideSprite), so PlayerActor must be constructed before the first paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayField{
	/**
	 * Read once, when the class is first used, so LanteDor.ScreenSize must already hold the real
	 * size; every sprite size and depth band below derives from these two values.
	 */
	private static int screenWidth = LanteDor.ScreenSize.screenWidth;    // screen width, set dynamically
	private static int screenHeight = LanteDor.ScreenSize.screenHeight;
	/**
	 * Left edge of the cell being drawn; paint moves it one stride width per visible cell and puts
	 * it back at the centred start after each row.
	 */
	private static int spriteX = 0;
	/**
	 * Top edge of the row being drawn; paint starts it at offset and lifts it one stride height
	 * per row.
	 */
	private static int screenY;
	/**
	 * Scroll position in pixels; it grows while the level moves down and goes back to 0 on reset,
	 * respawn or a level restart.
	 */
	private static int offset = 0;
	private static int i, j, rowStartX = 0;
	private static Image strideImage;
	private static Image treeImage;
	private static Image fireImage;
	private static Image thornImage;
	private static Image tree1Image;
	private static Image tree2Image;
	private static Image starImage;
	private static Image sparkleImage;
	private static Sprite treeSprite;
	private static Sprite fireSprite;
	private static Sprite thornSprite;
	private static Sprite tree1Sprite;
	private static Sprite tree2Sprite;
	
	public static Sprite starSprite;
	public static Sprite strideSprite;
	
	/**
	 * Paces the score, so that paint adds one point per three scroll steps.
	 */
	private int count = 1;
	private int[][] levelMap; // working copy of the level, drawn in paint
	public static boolean fireHit = false; // the hit being played out was fire
	
	public static boolean playerHit = false; // a hit is being played out
	/**
	 * Counts paints since a hit began; at 20 the hit ends in either a respawn or game over.
	 */
	private static int holdTimer = 0;
	/**
	 * Set to 1 while a hit is played out; paint and ScrollingBackground both stop scrolling while
	 * it is not 0.
	 */
	public static int holdScroll = 0;
	private LanteDor.GameState gameState;
	/**
	 * One value is shared by every fire cell, so each fire drawn in a paint advances it.
	 */
	private static int fireFrame;   // for fire animation
	private static int frameMax;
	private static int frameMin;
	/**
	 * Each new hit takes one life and reset sets it to 5; at 0 a finished hit shows the game-over
	 * overlay instead of respawning.
	 */
	public static int lives;

	
	/**
	 * Each load method ends with a getWidth call on its image, so an image that failed to load
	 * leaves its field null and that call throws.
	 */
	public PlayField(LanteDor.GameState state) {   // constructor ... loading images for play field
		super();
		this.gameState = state;
		loadSparkle();
		loadStride();
		loadFire();
		loadThorn();
		loadTree();
		loadTree1();
		loadTree2();
		loadStar();
		reset();
	}
	
	/**
	 * Only PlayField state is reset here; PlayerActor has its own reset.
	 */
	public final void reset(){   // initializing all variables at the start and at restart of the game
		holdTimer = 0;
		// Fire sprite width is used to centre every map row, so loadFire must run before reset;
		// rowStartX keeps that centred start column for each paint.
		spriteX = rowStartX = (screenWidth/2) - (fireSprite.getWidth()/2);
		screenY = offset = 0;
		fireHit = false;
		levelMap = copyMap();
		i = j = 0;
		count = 1;
		treeSprite.setFrame(0);
		thornSprite.setFrame(0);
		tree1Sprite.setFrame(0);
		tree2Sprite.setFrame(0);
		fireSprite.setFrame(0);	
		playerHit = false;
		count = 0;
		// Fire starts in the top band's range, frames 0 to 2.
		frameMax = 2;
		frameMin = 0;
		lives=5; 
		holdScroll=0;
	}
	
	// Working copy of the 300x4 level map, so picked-up stars (set to 0 in paint) do not
	// change LevelData.map.
	private static int[][] copyMap(){
		int[][] arr = new int[300][4]; 
		int[][] map =  LevelData.map;   
		// Only the first 300 rows and 4 columns of LevelData.map are read; a smaller map throws
		// ArrayIndexOutOfBoundsException.
		for(int i=0; i < 4; i++)
			for(int j=0; j < 300; j++)
				arr[j][i] = map[j][i];		
		return arr;
	}
	
	private static void loadSparkle(){
		try {
			// Used unscaled; paint draws it centred on a collected star's cell.
			sparkleImage = Image.createImage("/res/item/gameobject/sparkle.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static void loadStar(){
		// Each star frame is 7.5% of screen width by 5% of height, and the sheet holds four frames
		// in a row; a 240-pixel-wide screen gives 18-pixel frames on a 72-pixel sheet.
		int width = (int) (screenWidth*0.075);
		int height = (int) (screenHeight*0.05);
		int img_width = width*4;
		int img_height = height;
		
		try {
			starImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/star.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		starSprite = new Sprite(starImage, starImage.getWidth()/4, starImage.getHeight());	
	}
	
	private static void loadTree(){
		int width = (int) (screenWidth*0.1875);
		int height = (int) (screenHeight*0.125);
		// Five frames across, one per depth band chosen by updateFrame; tree1 and tree2 use the
		// same size.
		int img_width = width*5;
		int img_height = height;
		
		try {
			treeImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/tree.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		treeSprite = new Sprite(treeImage, treeImage.getWidth()/5, treeImage.getHeight());	
	}
	
	private static void loadTree1(){
		int width = (int) (screenWidth*0.1875);
		int height = (int) (screenHeight*0.125);
		int img_width = width*5;
		int img_height = height;
		
		try {
			tree1Image = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/tree1.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		tree1Sprite = new Sprite(tree1Image, tree1Image.getWidth()/5, tree1Image.getHeight());	
	}
	
	private static void loadTree2(){
		int width = (int) (screenWidth*0.1875);
		int height = (int) (screenHeight*0.125);
		int img_width = width*5;
		int img_height = height;
		
		try {
			tree2Image = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/tree2.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		tree2Sprite = new Sprite(tree2Image, tree2Image.getWidth()/5, tree2Image.getHeight());	
	}
	
	private static void loadFire(){
		int width = (int) (screenWidth*0.5416666666666666);
		int height = (int) (screenHeight*0.15625);
		// The fire sheet is a grid of 3 columns by 5 rows; each row of three frames belongs to one
		// depth band, so row k holds frames 3k to 3k+2.
		int img_width = width*3;
		int img_height = height*5;
		
		try {
			fireImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/fire.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		fireSprite = new Sprite(fireImage, fireImage.getWidth()/3, fireImage.getHeight()/5);	
	}

	private static void loadThorn(){
		int width = (int) (screenWidth*0.5416666666666666);
		int height = (int) (screenHeight*0.140625);
		// Thorn frames use fire's width fraction but form a single row of five, chosen by
		// updateFrame.
		int img_width = width*5;
		int img_height = height;
		
		try {
			thornImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/thorn.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		thornSprite = new Sprite(thornImage, thornImage.getWidth()/5, thornImage.getHeight());	
	}
	
	private static void loadStride(){
		int width = (int) (screenWidth*0.125);
		int height = (int) (screenHeight*0.09375);
		// Thirteen frames across; one frame's width and height are the grid spacing paint uses for
		// columns and rows, and the step size PlayerActor moves by.
		int img_width = width*13;
		int img_height = height;
		
		try {
			strideImage = LanteDor.ImageScaler.scaleImage(Image.createImage("/res/item/gameobject/sprite.png"), img_width, img_height);
		} catch (IOException e) {
			e.printStackTrace();
		}
		strideSprite = new Sprite(strideImage, strideImage.getWidth()/13, strideImage.getHeight());	
	}
	
	public final void paint(Graphics g) {
		
		// While a hit is pending and the game is not paused, each paint spends one of 20 hold
		// steps on the hurt pose, then either respawns or shows the game-over overlay.
		if(playerHit && !LanteDor.GameState.paused){
			if(holdTimer < 20){	
				System.out.println("intimer...");
				holdTimer++;
				holdScroll = 1; 
				// A fire hit makes the player cycle frames 5 and 6; any other hit pins frame 7,
				// which is set again on each hold step.
				if(fireHit ){
					PlayerActor.frameMax = 6;
					PlayerActor.frameMin = 5;
				}
				else{
					PlayerActor.frame = 7;
				}
					
			}
			else{
				
				// lives was already lowered when the hit was detected, so a value above 0 means a
				// life remains.
				if(lives > 0){
					holdScroll = 0;
					// Respawn starts from a fresh copy of LevelData.map, as reset does, so the
					// shared map keeps its stars.
					levelMap = copyMap();
					spriteX = screenWidth/2 - fireSprite.getWidth()/2;
					screenY = offset = 0;
					j = 299;
					i = 0;
				
					fireFrame = 0;
					frameMax = 2;
					frameMin = 0;
					System.out.println("inelse.....");
					fireHit = playerHit = false;
					holdTimer = 0;
					fireSprite.setFrame(0);
					if(lives > 0){
						PlayerActor.frameMax = 1;
						PlayerActor.frameMin = 0;
					}
					// While restarting is not 0, scrolling, fire animation and player frames all
					// stand still.
					LanteDor.GameState.restarting = 1;
				}
				else
					LanteDor.PlayerStats.overlayVisible = true;
			}
		}
		// Row 299 is drawn at offset and each earlier row one stride height higher, so raising
		// offset moves the whole level down the screen.
		spriteX = rowStartX;
		screenY = offset;
		for(j = 300-1; j >= 0; j--){	
			for(i = 0;  i <= 3; i++){
				// The test is the same for all four cells of a row, so a row is drawn whole or not
				// at all; with screenHeight 320, rows whose top is between 1 and 399 are drawn.
				if((screenY > 0) && (screenY < screenHeight + (screenHeight/4))){	
					if(levelMap[j][i] == 1){
							// Placed first, so the band below is chosen from this fire's own depth.
							fireSprite.setPosition(spriteX, screenY);
							if(fireSprite.getY() > screenHeight)
							{
								frameMax = 2;
								frameMin = 0;
									System.out.println("inin............");
							}	
							// The fire's depth picks its frame range; with screenHeight 320 the
							// bounds are 64, 106, 160, 214 and 256, so a fire at y 100 cycles
							// frames 3 to 5, and one deeper than 256 keeps the last range set.
							if((fireSprite.getY() > 0) && (fireSprite.getY() <= (screenHeight/5))){		
									 
									frameMax = 2;
									frameMin = 0;
								}
								else if((fireSprite.getY() > (screenHeight/5)) && (fireSprite.getY() <= (screenHeight/3))){
									
								
									frameMax = 5;
									frameMin = 3;
								}
							else if((fireSprite.getY() > (screenHeight/3)) && (fireSprite.getY() <= (screenHeight/2)))
							{
									
									
									frameMax = 8;
									frameMin = 6;
								}
							else if((fireSprite.getY() > (screenHeight/2)) && (fireSprite.getY() <= (screenHeight - (screenHeight/3))))
							{
									
								
									frameMax = 11;
									frameMin = 9;
								}
							else if((fireSprite.getY() > (screenHeight-(screenHeight/3))) && (fireSprite.getY() <= (screenHeight-(screenHeight/5))))
							{
									
								
									frameMax = 14;
									frameMin = 12;
								}
							if(((LanteDor.GameState.restarting == 0)&&(!LanteDor.GameState.paused))&&((LanteDor.GameState.restarting==0)&&(!LanteDor.PlayerStats.gameOver)))
							{
								// fireFrame steps up to frameMax and wraps to frameMin; a value
								// outside a new range jumps to its first frame, so 2 with range 3
								// to 5 becomes 3, then 4, 5, 3.
								if((fireFrame >= frameMin) && (fireFrame < frameMax))
									fireFrame++;
								else
									fireFrame = frameMin;
							}
							
							fireSprite.setFrame(fireFrame);
							
							fireSprite.paint(g);
							// A hit counts only if the player overlaps the fire and is higher than
							// a third of the player's height above its top, and only once until
							// playerHit clears. Here and below collisions test the frames' bounds:
							// MicroEmulator 2.0.4's pixel-level test reads outside any frame but
							// the first and throws, and on the opaque art both give one answer.
							if((PlayerActor.actorSprite.collidesWith(fireSprite, false))&&(PlayerActor.actorSprite.getY() < (fireSprite.getY() - PlayerActor.actorSprite.getHeight()/3))&&((!fireHit) && (!playerHit))){
								
								fireHit = true;
								playerHit = true;
								lives--;
								if(LanteDor.GameState.vibrationOn == 1){
									LanteDor.GameState.vibrator.vibrate();
								}
							}
					}
					// Values 2, 3, 12 and 13 follow one pattern: the frame comes from depth via
					// updateFrame, and a hit needs overlap, no hit already pending, and the
					// player's top more than half its height above the obstacle's top.
					if(levelMap[j][i] == 2){
						
						
						treeSprite.setPosition(spriteX, screenY);
						updateFrame(treeSprite);
						treeSprite.paint(g);
						if((PlayerActor.actorSprite.collidesWith(treeSprite, false))&&(!playerHit)&&(PlayerActor.actorSprite.getY() < (treeSprite.getY() - PlayerActor.actorSprite.getHeight()/2))){
						
							playerHit = true;	
							lives--;
							
							if(LanteDor.GameState.vibrationOn == 1){
								LanteDor.GameState.vibrator.vibrate();
							}
						}
					}
					if(levelMap[j][i] == 3){
						thornSprite.setPosition(spriteX, screenY);
							updateFrame(thornSprite);
						thornSprite.paint(g);
						if((PlayerActor.actorSprite.collidesWith(thornSprite, false))&&(!playerHit)&&(PlayerActor.actorSprite.getY() < (thornSprite.getY() - PlayerActor.actorSprite.getHeight()/2))){
					
							playerHit = true;
							lives--;
							
							if(LanteDor.GameState.vibrationOn == 1){
								LanteDor.GameState.vibrator.vibrate();
							}
						}
					}
					
					// Any overlap collects the star, and its cell in the working copy becomes 0,
					// so it stays gone until the map is copied again.
					if(levelMap[j][i] == 8){
						
						
						starSprite.setPosition(spriteX, screenY);
						starSprite.paint(g);
						if((PlayerActor.actorSprite.collidesWith(starSprite, false))){
							levelMap[j][i] = 0;
							g.drawImage(sparkleImage, spriteX, screenY, Graphics.HCENTER |Graphics.VCENTER);
							
							LanteDor.PlayerStats.starCount++;
						}
					}
					if(levelMap[j][i]==12){
						tree1Sprite.setPosition(spriteX, screenY);
						updateFrame(tree1Sprite);
						tree1Sprite.paint(g);
						if((PlayerActor.actorSprite.collidesWith(tree1Sprite, false))&&(!playerHit)&&(PlayerActor.actorSprite.getY() < (tree1Sprite.getY() - PlayerActor.actorSprite.getHeight()/2))){
							playerHit = true;	
							lives--;
							if(LanteDor.GameState.vibrationOn == 1){
								LanteDor.GameState.vibrator.vibrate();
							}
						}
					}
					if(levelMap[j][i]==13){
						tree2Sprite.setPosition(spriteX, screenY);
						updateFrame(tree2Sprite);
						tree2Sprite.paint(g);
						if((PlayerActor.actorSprite.collidesWith(tree2Sprite, false))&&(!playerHit)&&(PlayerActor.actorSprite.getY() < (tree2Sprite.getY() - PlayerActor.actorSprite.getHeight()/2))){
							playerHit = true;	
							lives--;
							if(LanteDor.GameState.vibrationOn == 1){
								LanteDor.GameState.vibrator.vibrate();
							}
						}
					}
					// Next column, one stride width to the right.
					spriteX = spriteX + strideSprite.getWidth();
				}
			}
			// Next row up; after row 0 this leaves screenY at offset minus 300 stride heights, the
			// map's top edge, which the scroll test below reads.
			screenY = screenY - strideSprite.getHeight();
			spriteX = (screenWidth/2) - (fireSprite.getWidth()/2);
		}
		
		// While the map's top edge is still above a third of the screen and nothing freezes play,
		// the level moves down by half a star height per paint.
		if((screenY < (screenHeight/3)) && (!LanteDor.GameState.paused) && (LanteDor.GameState.restarting == 0) && (holdScroll==0) && (!LanteDor.GameState.cutscene)){
			offset = offset + starSprite.getHeight()/2;
			
			// Starting from count 1 the steps go 1, 2, 3, and the third adds a point and sets
			// count back to 1.
			if(count%3==0){
				
				LanteDor.PlayerStats.score++;
				count = 1;
			}
			else count++;	
		}	
		else if(screenY > (3*strideSprite.getWidth())){
			System.out.println("in else of move..");
			
			holdScroll = 0;
			levelMap = copyMap();
			spriteX = screenWidth/2 - fireSprite.getWidth()/2;
			screenY = offset = 0;
			j = 299;
			i = 0;
			
			fireFrame = 0;
			frameMax = 2;
			frameMin = 0;
		}
	}
	
	/**
	 * Picks one of five frames by depth, using the same bands as the fire ranges in paint; a
	 * sprite below the screen goes to frame 0, and one between four fifths of the screen height
	 * and the bottom keeps its frame.
	 */
	private static void updateFrame(Sprite sprite){
		if(sprite.getY() > screenHeight)
			sprite.setFrame(0);
		
		if((sprite.getY() > 0) && (sprite.getY() <= (screenHeight/5)))
			sprite.setFrame(0);
		else if((sprite.getY() > (screenHeight/5)) && (sprite.getY() <= (screenHeight/3)))
			sprite.setFrame(1);
		else if((sprite.getY() > (screenHeight/3)) && (sprite.getY() <= (screenHeight/2)))
			sprite.setFrame(2);
		else if((sprite.getY() > (screenHeight/2)) && (sprite.getY() <= (screenHeight - (screenHeight/3))))
			sprite.setFrame(3);
		else if((sprite.getY() > (screenHeight-(screenHeight/3))) && (sprite.getY() <= (screenHeight-(screenHeight/5))))
			sprite.setFrame(4);
		
	}

}
