/**
 * Keeps one selected string in a static field shared by all instances; the constructor and clear
 * both reset it to null.
 */
public class Selection {
    public Selection() {
	selected = null;
    }
    public static void set(String str) {
	if (MailTool.debug) {
	    System.err.println("selection = " + str);
	}
	selected = str;
    }
    public static String get() {
	return selected;
    }
    public void clear() {
	if (MailTool.debug) {
	    System.err.println("selection = " );
	}
	selected = null;
    }
    private static String selected = null;
}
