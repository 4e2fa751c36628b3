/*
 * Turns javax.mail messages into display text: the decoded subject and sender, a subject stripped
 * for matching, and the plain-text body. Most decoding errors are printed and swallowed, so
 * callers get partial or empty text. Only getBodyText signals failure, by throwing
 * MailFileException on a MessagingException.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.ParseException;

public class MailFieldConvert  {
public     static String convertSubject(Message m)  {
	      String subject = "" ;
	      try {
		  subject = m.getSubject() ;
		  String[] subjects = m.getHeader("Subject") ;
		  if (subjects == null) return null ;
		  // When the raw header lacks the text -2022-, its default-charset bytes are reread as
		  // ISO-2022-JP; otherwise the value from getSubject stays.
		  if (subjects[0].indexOf("-2022-") == -1) {
		      subject = new String(subjects[0].getBytes() ,"ISO-2022-JP") ; }
	      } catch (MessagingException me)  {
		  me.printStackTrace() ;
	      } catch (UnsupportedEncodingException uee)  {
		  uee.printStackTrace() ;
	      } catch (java.lang.NullPointerException npe)  {
	      }
	  int idx = subject.indexOf("\n") ;
	  while (idx != -1)  {
		  // Also drops the character before each newline: "ab\r\ncd" gives idx 3 and becomes
		  // "abcd".
		  subject = subject.substring(0 ,idx - 1) + subject.substring(idx + 1) ;
		  idx = subject.indexOf("\n" ,idx) ;
	      }
	  return subject ;
	  }
public     static String getBareSubject(Message m)  {
	  String subject = convertSubject(m) ;
	  if (subject == null) return subject ;
	  // Example: "[list:12] Re: Hello World" loses "[list:12]", then "Re:", is trimmed to "Hello
	  // World", and ends as "HelloWorld" once all whitespace is removed.
	  if (subject.indexOf("[") != -1 && subject.indexOf("]") != -1) {
	      subject = subject.substring(subject.indexOf("]") + 1) ;
	  }
	  if (subject.indexOf("Re:") != -1)
	      subject = subject.substring(subject.indexOf("Re:") + 3) ;
	  String trimmedString = subject.trim() ;
	  StringBuffer sBuf = new StringBuffer(trimmedString) ;
	  for (int i = 0 ;i < sBuf.length() ;)
	      if (Character.isWhitespace(sBuf.charAt(i)))  sBuf.deleteCharAt(i) ;
	      else  i++ ;
	  return sBuf.toString() ; }
public     static String convertFrom(Message m)  {
	      String from = "" ;
	      try {
		  from = m.getFrom()[0].toString() ;
		  try  {
		      if (from.indexOf("-2022-") != -1)  {
			  // Decodes the encoded word up to and including ?=, then appends the rest after
			  // skipping one more character, such as the space before an address.
			  int endread = from.indexOf("?=") ;
			  from = MimeUtility.decodeWord(from.substring(0 ,endread + 2)) + from.substring(endread + 3) ; }
		  } catch (ParseException pe)  {
		  }
	      } catch (MessagingException me)  {
		  me.printStackTrace() ;
	      } catch (UnsupportedEncodingException uee)  {
		  uee.printStackTrace() ;
	      } catch (java.lang.NullPointerException npe)  {
	      }
	      return from ;
	  }
public     static String getBodyText(Message m) throws MailFileException  {
	      String s ;
	      String contentsText = "" ;
	      try {
		  String contentType = m.getContentType().toUpperCase() ;
		  // Only direct parts whose type contains TEXT/PLAIN are read; other parts are skipped,
		  // and a part that fails is printed.
		  if (contentType.indexOf("MULTIPART") != -1) {
		      Multipart mpart = (Multipart)m.getContent() ;
		      int n = mpart.getCount() ;
		      for (int i = 0 ;i < n ;i++)  {
			  BodyPart bodyPart = mpart.getBodyPart(i) ;
			  String ct = bodyPart.getContentType().toUpperCase() ;
			  try {
			      if (ct.indexOf("TEXT/PLAIN") != -1) {
				  s = (String)bodyPart.getContent() ;
				  // Prepending reverses the part order: text parts A then C give C followed by A.
				  contentsText = s + contentsText ;
			      }
			  } catch (Exception ex) {
			      System.err.println("Error") ;
			      ex.printStackTrace() ; } } }
		  else {
		      if (contentType.indexOf("TEXT/PLAIN") != -1) {
			  s = ((String)m.getContent()) ;
			  // Without a declared charset, the text's default-charset bytes are reread as
			  // ISO-2022-JP.
			  if (contentType.indexOf("CHARSET") == -1) {
			      s = new String(s.getBytes() ,"ISO-2022-JP") ; }
			  contentsText = s + contentsText ;
		      } } }
	      catch (IOException ioex) {
		  // An IOException returns the text gathered so far.
		  ioex.printStackTrace() ; }
	      catch (MessagingException mex) {
		  mex.printStackTrace() ;
		  throw (new MailFileException()) ; }
	      return contentsText ;
	  }
}
