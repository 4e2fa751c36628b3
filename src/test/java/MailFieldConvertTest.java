import static org.junit.Assert.assertEquals;

import java.io.File;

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
        assertEquals("carol@example.com", MailFieldConvert.convertFrom(MhTree.message(dir, "Mail/sub/1")));
    }
}
