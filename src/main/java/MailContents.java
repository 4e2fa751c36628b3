/*
 * Read-only view of a message body that also publishes the message's Message-Id into Selection,
 * where the buttons read it.
 */
import java.awt.TextArea;

import javax.mail.Message;
import javax.mail.MessagingException;

class MailContents extends TextArea  {
    public static final int NOMESSAGE = -1 ;

 public     MailContents(MailFile mf)  {
	      super("" ,9 ,60 ,TextArea.SCROLLBARS_VERTICAL_ONLY) ;
	      setEditable(false) ;
	      this.mf = mf ; }
public     synchronized void change(Message m) throws MailFileException  {
	      // Selection is updated before the body is read, so it changes even if getBodyText
	      // throws.
	      setMsg(m) ;
	      setText("\n") ;
	      insert(MailFieldConvert.getBodyText(m) ,0) ; }
private     void setMsg(Message m)  {
	  try {
	      String msgids[] = null ;
	      msgids = m.getHeader("Message-Id") ;
	      if (msgids == null) {
		  // A message without the header clears the selection, so the buttons then do nothing.
		  Selection.set(null) ;
		  return ; }
	      Selection.set(msgids[0]) ;
	  } catch (MessagingException me)  {
	      me.printStackTrace() ; } }

private     MailFile mf = null ;
private     String folderName = null ;
private     int index = NOMESSAGE ;
}
