/**
 * Loads native library StartBrowser on class load; openBrowser is implemented there.
 */
public class StartBrowser {
    public native static void openBrowser(String s);
    static {
        System.loadLibrary("StartBrowser");
    }
}
