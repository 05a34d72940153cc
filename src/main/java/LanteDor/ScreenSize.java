package LanteDor;

/**
 * Screen size and constants for Prison Break Runner
 */
public final class ScreenSize {

    /** Screen width in pixels */
    public static int screenWidth = 240;

    /** Screen height in pixels */
    public static int screenHeight = 320;

    /** Website hostname for urls */
    public static String websiteHost = "www.gamestudio.example";

    /** Store name */
    public static String storeName = ApplicationMidlet.store;

    /** Application ID */
    public static String appId = ApplicationMidlet.App_ID;

    /** Privacy policy URL */
    public static String privacyPolicyUrl = "http://" + websiteHost + "/privacy-policy.html";

    static {
        int[] table = new int[]{0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    }
}
