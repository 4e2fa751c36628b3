import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * Writes a small MH tree for the tests: Mail holds a Japanese thread in ISO-2022-JP (t1 top, t2
 * linked by In-Reply-To, t3 by References alone, t4 by a quoted line of t3 only); Mail/sub holds
 * an English thread and a multipart message; Mail/sub/old holds a reply to a message not there, two
 * replies to each other, a References header with no ID and a reply to a message with no date.
 * Also writes the settings file that points at it, and drives the main window as MailTool builds
 * it.
 */
class MhTree {
    static final String T1 = "<t1@example.jp>", T2 = "<t2@example.jp>", T3 = "<t3@example.jp>", T4 = "<t4@example.jp>";
    static final String B1 = "<b1@example.com>", B2 = "<b2@example.com>";
    static final String YAMADA = "山田太郎", SUZUKI = "鈴木花子";

    /** Builds the tree below dir and returns the settings file. */
    static File make(File dir) throws Exception {
        File mail = new File(dir, "Mail"), sub = new File(mail, "sub"), old = new File(sub, "old");
        old.mkdirs();
        raw(new File(mail, ".mh_sequences"), "cur: 1\n", new byte[0]);
        // t1: old style, raw ISO-2022-JP subject and body with no MIME headers.
        raw(new File(mail, "1"), "From: " + jp(YAMADA) + " <yamada@example.jp>\nSubject: " + jis("会議の件")
            + "\nDate: 10 Jan 2026 09:00:00 +0000\nMessage-ID: " + T1 + "\n\n",
            "来週の会議は月曜日に開きます。場所は第一会議室です。議題は予算の確認です。\n資料は金曜日までに送ります。\n".getBytes("ISO-2022-JP"));
        mime(new File(mail, "2"), SUZUKI, "suzuki@example.jp", "Re: 会議の件", "10 Jan 2026 10:00:00", T2,
            "In-Reply-To: " + T1 + "\n",
            "> 来週の会議は月曜日に開きます。\n> 場所は第一会議室です。\n\n了解しました。月曜日の会議に出席します。予算の資料を準備します。\n");
        mime(new File(mail, "3"), YAMADA, "yamada@example.jp", "Re: 会議の件", "10 Jan 2026 11:00:00", T3,
            "References: " + T1 + " " + T2 + "\n",
            "> 了解しました。月曜日の会議に出席します。\n> > 場所は第一会議室です。\n\nありがとうございます。予算の資料は会議の前に共有してください。\n会議の時間は十時からです。\n");
        mime(new File(mail, "10"), SUZUKI, "suzuki@example.jp", "Re: 会議の件", "10 Jan 2026 12:00:00", T4, "",
            "> 会議の時間は十時からです。\n\n承知しました。十時に会議室へ行きます。\n");
        mime(new File(sub, "1"), "", "carol@example.com", "Lunch", "09 Jan 2026 12:00:00", B1, "", "Shall we have lunch?\n");
        mime(new File(sub, "2"), "", "dave@example.com", "Re: Lunch", "09 Jan 2026 12:30:00", B2, "In-Reply-To: " + B1 + "\n", "> Shall we have lunch?\nYes.\n");
        raw(new File(sub, "3"), "From: carol@example.com\nSubject: Parts\nDate: 08 Jan 2026 08:00:00 +0000\nMessage-ID: <p1@example.com>\n"
            + "MIME-Version: 1.0\nContent-Type: multipart/mixed; boundary=\"XX\"\n\n",
            ("--XX\nContent-Type: text/plain\n\nFirst part.\n--XX\nContent-Type: text/html\n\n<p>web</p>\n"
             + "--XX\nContent-Type: text/plain\n\nSecond part.\n--XX--\n").getBytes("US-ASCII"));
        mime(new File(old, "1"), "", "erin@example.com", "Gone", "07 Jan 2026 09:00:00", "<x1@example.com>", "In-Reply-To: <gone@example.com>\n", "Hi.\n");
        mime(new File(old, "2"), "", "erin@example.com", "Loop", "07 Jan 2026 10:00:00", "<c1@example.com>", "In-Reply-To: <c2@example.com>\n", "One.\n");
        mime(new File(old, "3"), "", "erin@example.com", "Re: Loop", "07 Jan 2026 11:00:00", "<c2@example.com>", "In-Reply-To: <c1@example.com>\n", "Two.\n");
        mime(new File(old, "4"), "", "erin@example.com", "Broken", "07 Jan 2026 12:00:00", "<r1@example.com>", "References: none\n", "Three.\n");
        raw(new File(old, "5"), "From: erin@example.com\nSubject: Undated\nMessage-ID: <d0@example.com>\n\n", "Four.\n".getBytes("US-ASCII"));
        mime(new File(old, "6"), "", "erin@example.com", "Re: Undated", "07 Jan 2026 13:00:00", "<d1@example.com>", "In-Reply-To: <d0@example.com>\n", "Five.\n");
        File prop = new File(dir, "test.prop");
        raw(prop, "MailPath=mh:" + dir.getAbsolutePath() + "\nMailDir=Mail\nHTMLPath=" + dir.getAbsolutePath()
            + "/html\nHTMLSUM=sum.html\n", new byte[0]);
        new File(dir, "html").mkdir();
        return prop;
    }

    /** A message file of the tree below dir, parsed. */
    static Message message(File dir, String path) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, path))) {
            return new MimeMessage((Session)null, in);
        }
    }

    /** The main window as MailTool builds it, for the settings file prop. */
    static AFrame frame(File prop) throws Exception {
        MailProperties mp = new MailProperties(prop.getPath());
        Reference ref = new Reference();
        MailFile mf = new MailFile(ref, mp);
        mf.open();
        return new AFrame(mf, ref, mp);
    }

    /** The first component of the given type in the container. */
    static <T> T part(Container c, Class<T> type) {
        for (Component x : c.getComponents())
            if (type.isInstance(x))
                return type.cast(x);
        throw new AssertionError("no " + type);
    }

    /** Chooses a row of the list as a click does. */
    static void choose(List list, int row) throws Exception {
        list.select(row);
        send(list, new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, row, ItemEvent.SELECTED));
    }

    /** Hands the event to the component on the event thread, as a user's action is, and waits. */
    static void send(Component c, AWTEvent e) throws Exception {
        EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the code prints on System.err while it runs. */
    static String stderrOf(Runnable code) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(buf, true, "UTF-8"));
        try {
            code.run();
        } finally {
            System.setErr(old);
        }
        return buf.toString("UTF-8");
    }

    private static void mime(File f, String name, String addr, String subject, String date, String id, String more, String body)
            throws Exception {
        String from = name.length() == 0 ? addr : jp(name) + " <" + addr + ">";
        raw(f, "From: " + from + "\nSubject: " + MimeUtility.encodeText(subject, "ISO-2022-JP", "B") + "\nDate: " + date
            + " +0000\nMessage-ID: " + id + "\n" + more + "MIME-Version: 1.0\nContent-Type: text/plain; charset=ISO-2022-JP\n\n",
            body.getBytes("ISO-2022-JP"));
    }

    private static String jis(String s) throws Exception {
        return new String(s.getBytes("ISO-2022-JP"), "ISO-8859-1");
    }

    private static String jp(String s) throws Exception {
        return MimeUtility.encodeWord(s, "ISO-2022-JP", "B");
    }

    private static void raw(File f, String head, byte[] body) throws Exception {
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(head.getBytes("ISO-8859-1"));
            out.write(body);
        }
    }
}
