package LanteDor;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet class for the Prison Break Runner game.
 * Manages the application screens - Splash, Main, Menu and Game.
 */
public class ApplicationMidlet extends MIDlet {

    // Screen instances
    private SplashScreen splashScreen;
    private ImageScaler mainScreen;
    private MenuScreen menuScreen;
    private GameState gameScreen;

    // Store information
    public static String store;
    public static String App_ID = "";

    // Public static instance
    public static ApplicationMidlet instance;
    /**
     * Last screen shown: 0 splash/main, 1 menu, 2 game. startApp reads it, so resuming after
     * pauseApp returns to that screen instead of replaying the splash.
     */
    public static int ScreenNo;

    /**
     * Constructor - Initializes all screen objects and loads application properties
     */
    public ApplicationMidlet() {
        // Load application properties
        App_ID = getAppProperty("App-ID");
        // getAppProperty returns null for a missing attribute. These are read before the screens
        // are built because ScreenSize copies both values when that class first loads.
        store = getAppProperty("store");

        // Initialize screen tracking
        ScreenNo = 0;
        // Set before the screens are created, so the static reference already holds this instance
        // while they are constructed.
        instance = this;

        // Create screen objects
        splashScreen = new SplashScreen();
        mainScreen = new ImageScaler(this);
        menuScreen = new MenuScreen(this);
        gameScreen = new GameState(this);
    }

    /**
     * Called when application is being destroyed
     * @param unconditional true if destruction is unconditional
     */
    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Shows the main menu screen
     */
    public void StartMenuScreen() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    /**
     * Shows the game screen and resets game state
     */
    public void StartGameScreen() {
        ScreenNo = 2;
        // Reset before the canvas is shown, so its first paint starts a fresh run.
        gameScreen.resetGame();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    /**
     * Opens a URL through the platform
     * @param URL The URL to open
     */
    public void iOpenUrl(String URL) {
        System.out.println("oepn URL" + URL);
        try {
            // A failed platform request is ignored and the current screen stays.
            platformRequest(URL);
        } catch (Exception ex) {
        }
    }

    /**
     * Stops the application midlet
     */
    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Called when application is paused
     */
    protected void pauseApp() {
    }

    /**
     * Starts the appropriate screen based on current screen state
     */
    public void startMainApp() {
        if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            // Unlike StartGameScreen this does not reset, so the run in progress continues.
            showGameScreen();
        } else {
            Display.getDisplay(this).setCurrent(mainScreen);
        }
    }

    /**
     * Does nothing
     */
    public void constructorMainApp() {
    }

    /**
     * Called when application starts or resumes
     * Shows appropriate screen based on current state
     */
    public void startApp() {
        // The splash plays only on the first start, when nothing is shown yet; a resume keeps the
        // splash or main screen that is shown.
        if (ScreenNo == 0 && Display.getDisplay(this).getCurrent() == null) {
            // true makes the splash go on to startMainApp when it finishes instead of exiting.
            splashScreen.start(this, true);
            Display.getDisplay(this).setCurrent(splashScreen);
        } else if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGameScreen();
        }
    }

    /**
     * Shows the game screen
     */
    private void showGameScreen() {
        Display.getDisplay(this).setCurrent(gameScreen);
    }
}
