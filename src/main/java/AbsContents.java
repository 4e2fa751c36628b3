/*
 * Builds a thread summary for a message and shows it both in a read-only text area and as HTML
 * files. change(String) resets state, opens the summary file, and walks from the given id through
 * Reference.enumerationToTop, calling change(Message) for each message, then closes the file. Each
 * visited message gets its own MailN.html page with a back link into the summary, plus an entry
 * prepended to both the text area and the buffered summary text, so the latest one visited appears
 * first. openHTML must run before printHTML and closeHTML, which do nothing without an open
 * stream.
 */
import java.awt.TextArea;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

public class AbsContents extends TextArea  {
    public static final int NOMESSAGE = -1 ;

public     AbsContents(Reference ref ,MailProperties mp)  {
	      super("" ,11 ,80 ,TextArea.SCROLLBARS_VERTICAL_ONLY) ;
	      // The final height is 13 rows; the 11 passed to super is replaced here.
	      setRows(13) ;
	      setEditable(false) ;
	      this.ref = ref ;
	      this.mp = mp ; }
public     void change(String messageID) throws MailFileException  {
	      if (messageID == null)  return ;
	      setText("\n") ;
	      MailSentence.clearCurrentLabel() ;
	      // Restarting at zero makes the first message of this run write Mail1.html, overwriting
	      // that page from an earlier run.
	      currentMailIndex = 0 ;
	      openHTML() ;
	      class MakeSummary extends RIImpl  {
public	  MakeSummary(AbsContents ac ,Reference ref)  {
		      this.ac = ac ;
		      this.ref = ref ; }
		  private AbsContents ac = null ;
		  private Reference ref = null ;
public		  boolean doIt(String s)  {
			      try  {
				  Message m = ref.getMsg(s) ;
				  // A missing message gives false; only a MailFileException gives true, and how
				  // those values are used is up to enumerationToTop.
				  if (m == null) return false ;
				  ac.change(m ,false) ;
			      } catch (MailFileException mfe)  { return true ; }
			      return false ;
			  } }
	      ref.enumerationToTop(messageID ,new MakeSummary(this ,ref)) ;
	      closeHTML() ;
	  }
private     String getMsgId(Message m)  {
	      try {
		  String[] msgids = null ;
		  msgids = m.getHeader("Message-ID") ;
		  if (msgids == null) return null ;
		  return msgids[0] ;
	      } catch (MessagingException me)  {
		  return null ; } }
private     String getHeader(Message msg)  {
	      StringBuffer buf = new StringBuffer() ;
	      try {
		  getFrom(msg ,buf) ;
	      } catch (MailFileException mfe)  {}
	      String s ;
	      s = "***************\n" ;
	      // getMsgId gives null when the header is absent or unreadable, and the line then reads
	      // MessageId: null.
	      s = s + "MessageId: " + getMsgId(msg) + "\n" ;
	      s += "From: " + buf.toString() + "\n" ;
	      s += "Subject: " + MailFieldConvert.convertSubject(msg) + "\n" ;
	  try {
	      s += "Date: " + msg.getSentDate() + "\n" ;
	  } catch (MessagingException me) {} 
	      return s ;
	  }
private     void getFrom(Message m ,StringBuffer buf) throws MailFileException  {
	      buf.append(MailFieldConvert.convertFrom(m)) ;
	  }
private     void printMe(String header ,String body)  {
	      // The index is advanced before use, so pages are numbered from 1, and change(Message)
	      // reuses the same value for its link and anchor.
	      String filepath = mp.getHTMLDir() + "Mail" + new Integer(++currentMailIndex).toString() + ".html" ;
	      // The page has a stream of its own, so a page that fails leaves the summary's ps open.
	      PrintStream ps = null ;
	      try {
		  // fh is the shared field, so after a page is written it names that page rather than the
		  // summary file.
		  fh = new File(filepath) ;
		  FileOutputStream fos = new FileOutputStream(fh) ;
		  ps = new PrintStream(fos) ;
		  ps.println("<html>") ;
		  ps.println("<head>") ;
		  ps.println("<title>Abstract</title>") ;
		  ps.println("</head>") ;
		  ps.println("<body>") ;
		  ps.println("<a href=\"./" + mp.getHTMLSUM() + "#Mail" + currentMailIndex + "\">[BACK]</a>") ;
		  ps.println("<table width=\"600\">") ;
		  ps.println("<tr><td>") ;
		  ps.println("<pre>") ;
		  ps.println(escapeHtml(header)) ;
		  ps.println(escapeHtml(body)) ;
		  ps.println("</pre>") ;
		  ps.println("</td></tr>") ;
		  ps.println("</table>") ;
		  ps.println("</body>") ;
		  ps.println("</html>") ;
		  ps.close() ;
	      } catch (FileNotFoundException fnfe)  {
		  fnfe.printStackTrace() ;
		  fh = null ;
		  ps = null ;
	      } catch (IOException ioe)  {
		  ioe.printStackTrace() ;
		  fh = null ;
		  ps = null ;
	      }
	  }
private     synchronized void change(Message m ,boolean flag) throws MailFileException  {
	      String header = getHeader(m) ;
	      String bodyText = MailFieldConvert.getBodyText(m) ;
	      // printMe must run before the link is built, because it advances currentMailIndex; with
	      // index 3, the entry links to Mail3.html and carries anchor Mail3, which the page's back
	      // link targets.
	      printMe(header ,bodyText) ;
	      String current = "<a href=\"Mail" + new Integer(currentMailIndex).toString() + ".html\">[ToThisMail]</a>" ;
	      current += "<a name=\"Mail" + currentMailIndex + "\"></a>\n" ;
	  MailSentence ms = new MailSentence(bodyText) ;
	  // refSentence is not reset in this class, so each divide call receives the result of the
	  // previous one, across messages and across runs.
	  refSentence = ms.divide(refSentence) ;
	  ms.printMessage() ;
	      // Inserting at offset 0 puts each message above the ones shown before it.
	      insert(header + ms.getMessage() ,0) ;
	      // The header is escaped for the HTML entry but used raw in the text area.
	      printHTML(current + escapeHtml(header) + ms.getMessage(true)) ;
	  }
/**
 * Returns null for null input. Escapes & < > and ", so "a<b" becomes "a&lt;b".
 */
    static String escapeHtml(String s)  {
	      if (s == null)  return s ;
	      StringBuffer buf = new StringBuffer(s.length()) ;
	      for (int i = 0 ;i < s.length() ;i++)  {
		  char c = s.charAt(i) ;
		  switch (c)  {
		  case '&': buf.append("&amp;") ; break ;
		  case '<': buf.append("&lt;") ; break ;
		  case '>': buf.append("&gt;") ; break ;
		  case '"': buf.append("&quot;") ; break ;
		  default: buf.append(c) ; } }
	      return buf.toString() ;
	  }
public     boolean doIt(String s)  {
	      try  {
		  Message m = ref.getMsg(s) ;
		  if (m == null) return false ;
		  change(m ,false) ;
	      } catch (MailFileException mfe)  { return true ; }
	      return false ;
	  }
public     void openHTML()  {
	      String s = mp.getHTMLPath() ;
	      // htmlFile is static, so a non-null path from the properties replaces the default for
	      // all instances and later calls.
	      if (s != null)  htmlFile = s ;
	      try {
		  fh = new File(htmlFile) ;
		  FileOutputStream fos = new FileOutputStream(fh) ;
		  ps = new PrintStream(fos) ;
		  ps.println("<html>") ;
		  ps.println("<head>") ;
		  ps.println("<title>Abstract</title>") ;
		  ps.println("</head>") ;
		  ps.println("<body>") ;
		  ps.println("<table width=\"600\">") ;
		  ps.println("<tr><td>") ;
		  ps.println("<pre>") ;
		  // The summary body is buffered in pdb and written only by closeHTML.
		  pdb = new String("") ;
	      } catch (FileNotFoundException fnfe)  {
		  fnfe.printStackTrace() ;
		  fh = null ;
		  // With ps null, printHTML and closeHTML do nothing, so a failed open drops the whole
		  // summary.
		  ps = null ;
	      } catch (IOException ioe)  {
		  ioe.printStackTrace() ;
		  fh = null ;
		  ps = null ;
	      }
	  }
public     void closeHTML()  {
	      if (ps == null)  return ;
	      ps.println(pdb) ;
	      ps.println("</pre>") ;
	      ps.println("</td></tr>") ;
	      ps.println("</table>") ;
	      ps.println("</body>") ;
	      ps.println("</html>") ;
	      ps.close() ;
	      pdb = null ;
	      ps = null ;
	      fh = null ;
	  }
public     void printHTML(String s)  {
	      if (ps == null)  return ;
	      // newest entries go first
	      pdb = s + pdb ;
	  }

private     static String htmlFile = "/tmp/a.html" ;
private     File fh = null ;
private     PrintStream ps = null ;
    private     String pdb = null ;
private     Reference ref = null ;
private     String folderName = null ;
private     int index = NOMESSAGE ;
private     Vector refSentence = null ;
private     MailProperties mp = null ;
private     int currentMailIndex = 0 ;
}
