/*
 * Presses the Summary and Summary From Graph buttons on a main window built once over a temporary
 * MH tree. It checks the summary text, the HTML pages written under the html folder, and the file
 * naming the page that was opened. Each test chooses a folder and a message in the shared lists
 * before pressing, and GraphTest's pick selects a node for the from-graph button. The last test
 * runs Chasen.main alone and only scans System.err for an exception.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Summary and Summary From Graph buttons, and Chasen's own main. */
public class SummaryTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File html;
    static FolderList folders;
    static SubjectList subjects;
    static AbsContents summary;
    static AbsButton summaryButton;
    static AbsButton2 fromGraphButton;
    static CmdButton graphButton;

    @BeforeClass
    public static void openWindow() throws Exception {
        AFrame frame = MhTree.frame(MhTree.make(tmp.getRoot()));
        html = new File(tmp.getRoot(), "html");
        folders = MhTree.part(frame, FolderList.class);
        subjects = MhTree.part(frame, SubjectList.class);
        summary = MhTree.part(frame, AbsContents.class);
        summaryButton = MhTree.part(frame, AbsButton.class);
        fromGraphButton = MhTree.part(frame, AbsButton2.class);
        graphButton = MhTree.part(frame, CmdButton.class);
    }

    static void press(Button b) throws Exception {
        MhTree.send(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(html, name).toPath()), "UTF-8");
    }

    @Test
    public void summaryCoversTheChainUpToTheTopAndOpensItsPage() throws Exception {
        // With no selection the button leaves the text empty and writes no sum.html, so this check
        // must come before any choice in this test.
        Selection.set(null);
        press(summaryButton);
        assertEquals("", summary.getText());
        assertFalse(new File(html, "sum.html").exists());

        MhTree.choose(folders, 0);
        MhTree.choose(subjects, 3);
        press(summaryButton);
        String text = summary.getText();
        // Each message block starts with a line of fifteen asterisks, so the split gives three
        // blocks, t1, t3 and t4, climbed from t4 with t2 left out.
        assertEquals(3, text.split("\\*{15}\n", -1).length - 1);
        assertTrue(text, text.startsWith("***************\nMessageId: <t1@example.jp>\nFrom: 山田太郎<yamada@example.jp>\n"
            + "Subject: 会議の件\nDate: Sat Jan 10 09:00:00 UTC 2026\n\n来週の会議は月曜日に開きます。\n"));
        assertTrue(text.contains("MessageId: <t3@example.jp>"));
        assertTrue(text.contains("MessageId: <t4@example.jp>\nFrom: 鈴木花子<suzuki@example.jp>\nSubject: Re: 会議の件\n"
            + "Date: Sat Jan 10 12:00:00 UTC 2026\n\n>会議の時間は十時からです。\n\n承知しました。\n十時に会議室へ行きます。\n"));
        assertFalse(text.contains("<t2@example.jp>"));

        String sum = read("sum.html");
        // Page numbers count up from the chosen message: Mail1 is t4 and Mail3 is t1, and each
        // page links back to its anchor in sum.html.
        assertTrue(sum.contains("<a href=\"Mail1.html\">[ToThisMail]</a><a name=\"Mail1\"></a>\n***************\n"
            + "MessageId: &lt;t4@example.jp&gt;"));
        assertTrue(sum.contains("<a href=\"#0\">会議の時間は十時からです。</a>"));
        assertTrue(sum.contains("<a name=\"0\"></a><u><font >会議の時間は十時からです。</font></u>"));
        assertTrue(read("Mail3.html").contains("<a href=\"./sum.html#Mail3\">[BACK]</a>"));
        assertTrue(read("Mail3.html").contains("MessageId: &lt;t1@example.jp&gt;"));
        File opened = new File(html, "sum.html.opened");
        // This waits up to five seconds, 50 tries of 100 ms, for sum.html.opened, which should
        // hold the path of the opened page.
        for (int i = 0; i < 50 && !opened.exists(); i++)
            Thread.sleep(100);
        assertEquals(new File(html, "sum.html") + "\n", read("sum.html.opened"));

        // A message page that can't be written leaves the summary page whole.
        File page = new File(html, "Mail2.html");
        // Replacing Mail2.html with a directory makes writing that page fail; the directory is
        // deleted afterwards so the page can be written again.
        page.delete();
        page.mkdir();
        press(summaryButton);
        page.delete();
        assertTrue(read("sum.html").contains("<a name=\"Mail3\"></a>"));
        assertTrue(read("sum.html").endsWith("</html>\n"));
    }

    @Test
    public void summaryFromGraphStartsAtThePickedNode() throws Exception {
        MhTree.choose(folders, 0);
        MhTree.choose(subjects, 3);
        press(graphButton);
        GraphTest.pick(graphButton, MhTree.T3);
        press(fromGraphButton);
        String text = summary.getText();
        // Starting from t3, the chain holds only t3 and t1, so there are two blocks.
        assertEquals(2, text.split("\\*{15}\n", -1).length - 1);
        assertTrue(text.contains("MessageId: <t1@example.jp>"));
        assertTrue(text.contains("MessageId: <t3@example.jp>"));
    }

    @Test
    public void chasenMainEndsWithoutException() throws Exception {
        String err = MhTree.stderrOf(() -> Chasen.main(new String[0]));
        // Only the word Exception on System.err fails this test; any other output is ignored.
        assertFalse(err, err.contains("Exception"));
    }
}
