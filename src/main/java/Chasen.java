/*
 * Wraps the native JChasen library, which loads when the class is first used, and converts text to
 * and from the byte encoding that the library expects: Shift_JIS when os.name contains Windows,
 * otherwise EUC-JP. parse and main encode the text, pass both the string and its bytes to the
 * native chasen call, and decode the returned bytes with the same charset. The first flag stays
 * true until a call succeeds, and is false after that.
 */
import java.util.StringTokenizer;

public class Chasen {
    static String os = null;
    static String kanjiCode = "EUC-JP";
    static boolean first;

    static {
        System.loadLibrary("JChasen");
        os = System.getProperty("os.name");
        if ((os.indexOf("Windows") != -1)) {
            kanjiCode = "Shift_JIS";
        }
        if ((os.indexOf("Linux") != -1)) {
            kanjiCode = "EUC-JP";
        }
        first = true;
    }

    public static void main(String a[]) {
        String sentence = "";

        sentence = "こんばんわ、月がきれいです。";
        sentence += "\n";
        sentence += "今日の天気はいいです。";
        sentence += "\n";

        sentence += "EOM";

        try {
            byte sj[] = sentence.getBytes(kanjiCode);
            byte result[] = chasen(sentence, sj, sj.length, first);
            calc(new String(result, kanjiCode));
            first = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized like chasen, so the first flag and the native call are used by one thread at a
     * time; errors are printed and then rethrown.
     */
    public static synchronized String parse(String c) throws Exception {
        String result = "";
        try {
            // Two trailing newlines end the input before it is encoded.
            c += "\n\n";
            byte sj[] = c.getBytes(kanjiCode);
            byte r[] = chasen(c, sj, sj.length, first);
            result = new String(r, kanjiCode);
            first = false;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }
    public static native synchronized byte[] chasen(
            String str, byte sjis[], int size, boolean first);

    /**
     * Each morpheme line must have at least four whitespace-separated fields. The EOS and EOM
     * lines are passed over.
     */
    private static void calc(String result) {
        StringTokenizer st1 = new StringTokenizer(result, "\n");
        while (st1.hasMoreTokens()) {
            String line = st1.nextToken();
            if (line.equals("EOS") || line.equals("EOM"))
                continue;
            StringTokenizer st2 = new StringTokenizer(line);
            // Skips the first three fields; the fourth is then tested for a fixed text.
            st2.nextToken();
            st2.nextToken();
            st2.nextToken();
            String pos = st2.nextToken();
            boolean ok = false;
            if (pos.indexOf("名詞") != -1) {
                ok = true;
            }
        }
    }
}
