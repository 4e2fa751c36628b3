/*
 * Checks how Reference climbs from a Message-ID to the top of its thread and which nodes and edges
 * draw reports. load builds a fresh Reference before each test, but the MH tree is written only
 * once because prop is static. Opening the mail file and reading the Mail folder's subfolders
 * fills that Reference. draw is observed through a MailDraw that records each call in order.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.mail.Message;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reference's thread rules: how the climb finds the top, and what draw reaches from it. */
public class ReferenceTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File prop;
    Reference ref;

    @Before
    public void load() throws Exception {
        if (prop == null)
            prop = MhTree.make(tmp.getRoot());
        ref = new Reference();
        MailFile mf = new MailFile(ref, new MailProperties(prop.getPath()));
        mf.open();
        mf.getSubFolders("Mail");
    }

    @Test
    public void topThroughInReplyTo() {
        assertEquals(MhTree.T1, ref.getTop(MhTree.T2));
    }

    @Test
    public void topThroughReferencesAlone() {
        assertEquals(MhTree.T1, ref.getTop(MhTree.T3));
    }

    @Test
    public void topThroughQuotedBodyLine() {
        assertEquals(MhTree.T1, ref.getTop(MhTree.T4));
        // B1 has no parent, so it is its own top.
        assertEquals(MhTree.B1, ref.getTop(MhTree.B1));
    }

    @Test
    public void climbEndsAtAMissingParentALoopOrABrokenReference() {
        // x1's parent is in no folder, so the climb stops at x1 itself.
        assertEquals("<x1@example.com>", ref.getTop("<x1@example.com>"));
        // c1 and c2 reply to each other; the climb from c1 ends at c2 instead of looping.
        assertEquals("<c2@example.com>", ref.getTop("<c1@example.com>"));
        // A References header with no ID gives no parent.
        assertEquals("<r1@example.com>", ref.getTop("<r1@example.com>"));
        // d0 has no Date header yet is still found as d1's parent.
        assertEquals("<d0@example.com>", ref.getTop("<d1@example.com>"));
    }

    @Test
    public void drawReachesTheChildrenKnownSoFar() {
        StringBuilder seen = new StringBuilder();
        MailDraw record = new MailDraw() {
            public void addNode(String id, Message m) {
                seen.append(id);
            }

            public void addEdge(String from, String to) {
                seen.append(from).append('>').append(to).append(' ');
            }
        };
        // Only In-Reply-To links are known before a climb has found the others.
        assertEquals("Re: 会議の件", ref.draw(MhTree.T2, record));
        assertEquals("<t1@example.jp><t2@example.jp><t1@example.jp>><t2@example.jp> ", seen.toString());
        seen.setLength(0);
        // Drawing from T4 climbs through the References and quoted-line links, so t3 and t4 follow
        // with their edges, and t1>t3 comes last.
        ref.draw(MhTree.T4, record);
        assertEquals("<t1@example.jp><t2@example.jp><t1@example.jp>><t2@example.jp> <t3@example.jp><t2@example.jp>><t3@example.jp> "
            + "<t4@example.jp><t3@example.jp>><t4@example.jp> <t1@example.jp>><t3@example.jp> ", seen.toString());
    }
}
