/*
 * Builds a main window over a temporary MH tree once and checks, through its lists and text area,
 * how folders, message rows and message text appear. The tests share the window, so each one
 * chooses its own folder and row before reading rather than relying on another test's choice. The
 * two start tests call MailTool.main and capture System.err, because the message count and the
 * missing-settings notice are printed there.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start, folder list, message list and message body, through the main window. */
public class MailBrowseTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File prop;
    static FolderList folders;
    static SubjectList subjects;
    static MailContents contents;

    @BeforeClass
    public static void openWindow() throws Exception {
        prop = MhTree.make(tmp.getRoot());
        AFrame frame = MhTree.frame(prop);
        folders = MhTree.part(frame, FolderList.class);
        subjects = MhTree.part(frame, SubjectList.class);
        contents = MhTree.part(frame, MailContents.class);
    }

    @Test
    public void startCountsEveryMessageAndShowsTheWindow() throws Exception {
        // Thirteen is every message file in the tree: four in Mail, three in sub and six in old;
        // .mh_sequences is not one of them.
        String err = MhTree.stderrOf(() -> MailTool.main(new String[] {prop.getPath()}));
        assertTrue(err, err.contains("Messages = 13\n"));
        boolean shown = false;
        for (Frame f : Frame.getFrames())
            shown |= f instanceof AFrame && f.isShowing();
        assertTrue(shown);
    }

    @Test
    public void startWithoutSettingsFileSaysSo() throws Exception {
        String err = MhTree.stderrOf(() -> MailTool.main(new String[] {tmp.getRoot() + "/none.prop"}));
        assertTrue(err, err.contains("プロパティファイルがありません。"));
    }

    @Test
    public void folderListIndentsEachLevel() {
        // Each level adds one full-width space before the name, so the top folder already starts
        // with one.
        assertArrayEquals(new String[] {"　Mail", "　　sub", "　　　old"}, folders.getItems());
    }

    @Test
    public void choosingFolderListsItsMessagesOldestFirst() throws Exception {
        MhTree.choose(folders, 0);
        assertEquals(4, subjects.getItemCount());
        assertEquals("Jan 10 09:00:00  | 山田太郎<yamada@example. | 会議の件", subjects.getItem(0));
        assertEquals("Jan 10 12:00:00  | 鈴木花子<suzuki@example. | Re: 会議の件", subjects.getItem(3));
        MhTree.choose(folders, 1);
        // Parts is file 3 of sub but comes first because its Date is the earliest, so rows follow
        // the Date header rather than file numbers.
        assertArrayEquals(new String[] {
            "Jan 08 08:00:00  | carol@example.com    | Parts",
            "Jan 09 12:00:00  | carol@example.com    | Lunch",
            "Jan 09 12:30:00  | dave@example.com     | Re: Lunch"}, subjects.getItems());
        MhTree.choose(folders, 2);
        // The undated message sorts before every dated one and gets a blank date column of the
        // same width; the sixth row is the latest dated reply.
        assertEquals("                 | erin@example.com     | Undated", subjects.getItem(0));
        assertEquals("Jan 07 13:00:00  | erin@example.com     | Re: Undated", subjects.getItem(5));
    }

    @Test
    public void choosingMessageShowsItsTextAndSelectsIt() throws Exception {
        MhTree.choose(folders, 1);
        MhTree.choose(subjects, 0);
        // Both text/plain parts are shown and the text/html part is dropped, with the second part
        // printed ahead of the first.
        assertEquals("Second part.First part.\n", contents.getText());
        // Choosing a row also stores the message's Message-ID in the shared Selection, which
        // SummaryTest resets and reads.
        assertEquals("<p1@example.com>", Selection.get());
        MhTree.choose(folders, 0);
        MhTree.choose(subjects, 0);
        assertTrue(contents.getText().startsWith("来週の会議は月曜日に開きます。"));
        assertEquals(MhTree.T1, Selection.get());
    }
}
