/*
 * Checks MailFieldConvert's static helpers against messages parsed from the temporary MH tree,
 * plus one built in memory. Mail/1 carries raw ISO-2022-JP headers and body with no MIME headers,
 * while Mail/2 and Mail/10 use encoded words and a declared charset, so together they cover
 * decoded, encoded and raw input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MailFieldConvert's rules for senders, subjects and bodies. */
public class MailFieldConvertTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File dir;

    @BeforeClass
    public static void makeTree() throws Exception {
        dir = tmp.getRoot();
        MhTree.make(dir);
    }

    @Test
    public void encodedSenderNameIsDecodedAndFollowedByTheAddressOnce() throws Exception {
        assertEquals("山田太郎<yamada@example.jp>", MailFieldConvert.convertFrom(MhTree.message(dir, "Mail/1")));
        // A sender with no display name gives the bare address, with no angle brackets added.
        assertEquals("carol@example.com", MailFieldConvert.convertFrom(MhTree.message(dir, "Mail/sub/1")));
    }

    @Test
    public void japaneseSubjectAndBodyAreDecodedEncodedOrRaw() throws Exception {
        assertEquals("会議の件", MailFieldConvert.convertSubject(MhTree.message(dir, "Mail/1")));
        assertEquals("Re: 会議の件", MailFieldConvert.convertSubject(MhTree.message(dir, "Mail/2")));
        assertEquals("来週の会議は月曜日に開きます。場所は第一会議室です。議題は予算の確認です。\n資料は金曜日までに送ります。\n",
            MailFieldConvert.getBodyText(MhTree.message(dir, "Mail/1")));
        assertEquals("> 会議の時間は十時からです。\n\n承知しました。十時に会議室へ行きます。\n",
            MailFieldConvert.getBodyText(MhTree.message(dir, "Mail/10")));
    }

    @Test
    public void bareSubjectDropsListTagReplyMarkAndSpaces() throws Exception {
        assertEquals("会議の件", MailFieldConvert.getBareSubject(MhTree.message(dir, "Mail/2")));
        // A message with no Subject header gives null; once a subject is set, the bracketed list
        // tag, the Re: mark and every space are removed, as "[ml:12] Re: Hello World" becomes
        // "HelloWorld".
        MimeMessage m = new MimeMessage((Session)null);
        assertNull(MailFieldConvert.getBareSubject(m));
        m.setSubject("[ml:12] Re: Hello World");
        assertEquals("HelloWorld", MailFieldConvert.getBareSubject(m));
    }
}
