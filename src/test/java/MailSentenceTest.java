/*
 * Checks how MailSentence splits a mail body into sentences, marks quote levels, picks the
 * sentences it prints and links quoted sentences to their source. Link labels come from static
 * state, so resetLabels clears it before each test to keep the first link at #0. total runs divide
 * and cuts the "Total = n" line out of the plain output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** MailSentence's rules: quote levels, sentence splitting, which sentences are shown, link labels. */
public class MailSentenceTest {
    static final String REPLY = "> 会議は月曜日です。場所は会議室です。\n> > 予算の資料を送ります。\n\n"
        + "了解しました。会議に出ます。資料を読みます。予算を確認します。時間は十時です。\n";

    @Before
    public void resetLabels() {
        MailSentence.clearCurrentLabel();
    }

    static String total(String text) {
        MailSentence ms = new MailSentence(text);
        // Passing null gives no quoted sentences from another message, so no sentence is marked as
        // an original.
        ms.divide(null);
        String out = ms.getMessage();
        return out.substring(out.indexOf("Total = "), out.indexOf("\n", out.indexOf("Total = ")));
    }

    @Test
    public void showsQuoteLevelsAndTheSentencesPickedByNounCounts() {
        MailSentence ms = new MailSentence(REPLY);
        ms.divide(null);
        // The last quoted sentence and three after it are shown, and those holding the most
        // frequent nouns; "時間は十時です。" is neither.
        assertEquals("\n>会議は月曜日です。\n>場所は会議室です。\n\n>>予算の資料を送ります。\n\n"
            + "了解しました。\n会議に出ます。\n資料を読みます。\n予算を確認します。\n"
            + "Print = 7\nTotal = 8\n-----------------------------------\n", ms.getMessage());
    }

    @Test
    public void splitsSentencesButNotAddressesOrSignatures() {
        // The dots inside a host name do not end a sentence.
        assertEquals("Total = 1", total("www.example.com を見ます。\n"));
        // A half-width period and a full-width question mark each end a sentence, and a last
        // sentence with no mark still counts, giving three.
        assertEquals("Total = 3", total("終わりです.次です？最後です\n"));
        assertEquals("Total = 1", total("山田太郎\n会議室\n"));
        // Short lines without end marks join into one sentence, but after a "--" line each of the
        // three lines counts on its own.
        assertEquals("Total = 3", total("--\n山田太郎\n会議室\n"));
    }

    @Test
    public void htmlEscapesTheTextAndDeepQuotesKeepTheirIndent() {
        MailSentence ms = new MailSentence(">>>>>>> 古い話です。\n\n予算は 5 < 10 です。\n");
        ms.divide(null);
        String html = ms.getMessage(true);
        // Seven quote marks become twelve spaces before the link in the HTML, while the plain text
        // keeps all seven marks; the less-than sign is escaped as &lt;.
        assertTrue(html, html.contains("\n            <a href=\"#0\">古い話です。</a>\n"));
        assertTrue(html, html.contains("\n予算は 5 &lt; 10 です。\n"));
        assertTrue(ms.getMessage().contains("\n>>>>>>>古い話です。\n"));
    }

    @Test
    public void quotedSentenceLinksToItsOriginal() {
        MailSentence reply = new MailSentence(REPLY);
        // The reply quotes three sentences, yet divide returns only one, and that one is the
        // sentence linked as #0.
        Vector quoted = reply.divide(null);
        assertEquals(1, quoted.size());
        assertTrue(reply.getMessage(true).contains("    <a href=\"#0\">予算の資料を送ります。</a>\n"));
        MailSentence original = new MailSentence("> 前の話です。\n\n予算の資料を送ります。会議は月曜日です。\n");
        // Given that vector, the matching sentence in the other message gets anchor 0 and is
        // underlined, so the link in the reply has a target.
        original.divide(quoted);
        assertTrue(original.getMessage(true).contains("<a name=\"0\"></a><u><font >予算の資料を送ります。</font></u>\n"));
    }
}
