import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.mail.Address;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;

/** 
 * List
 */
class SubjectList extends List implements ItemListener {
    public SubjectList(int numRows, MailFile mf, MailContents mc) {
	super(numRows);
	this.mf = mf;
	this.mc = mc;
	addItemListener(this);
    }

    /**
     *
     *  変更(フォルダの選択)
     *  @param mFolder フォルダ
     *  @exception MailFileException
     */
    public void change(MailFolder mFolder) throws MailFileException {
	// The folder is kept even if listing fails. Messaging errors are rethrown as
	// MailFileException.
	try {
	    this.mFolder = mFolder;
	    showList();
	} catch (MessagingException ex) {
	    ex.printStackTrace();
	    throw new MailFileException();
	}
    }

    /**
     * 一覧表示
     *  @exception javax.mail.MessagingException
     */
    public void showList() 
	throws MessagingException, MailFileException 
    {
	// List削除
	removeAll();
	
	Folder folder 
	    = mf.getFolder(mFolder.getFullName());
	msgs = new MailMessage[folder.getMessageCount()];

	Date dates[] 
	    = new Date[folder.getMessageCount()];
	for (int i=0; i<msgs.length; i++) {
	    // Folder message numbers start at 1.
	    msgs[i] = new MailMessage(folder.getMessage(i + 1));
	    dates[i] = msgs[i].getMessage().getSentDate();
	}

	// Exchange sort by sent date, oldest first; a message with no date counts as the oldest. Both
	// arrays are swapped together, so index i names the same message in each. Row order follows
	// msgs, which getMail relies on.
	for (int i=0; i<msgs.length; i++) {
	    for (int j=i+1; j<msgs.length; j++) {
		if (dates[i] != null && (dates[j] == null || dates[i].compareTo(dates[j]) > 0)) {
		    MailMessage mtm = msgs[i];
		    msgs[i] = msgs[j];
		    msgs[j] = mtm;

		    Date dtmp = dates[i];
		    dates[i] = dates[j];
		    dates[j] = dtmp;
		}
	    }
	}

	// List追加
	for (int i = 0; i < msgs.length; i++) {
	    Message msg = msgs[i].getMessage();

	    StringBuffer sb = new StringBuffer();
	    // The sender is padded with 20 spaces, then cut to 20 characters, giving a fixed-width
	    // column.
	    String from = MailFieldConvert.convertFrom(msg) + "                    ";
	    
	    // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy". Characters 4 to 19 keep "MMM
	    // dd HH:mm:ss " and drop weekday, zone and year. With no date the column is left blank.
	    sb.append(dates[i] == null ? "                " : dates[i].toString().substring(4, 20));
	    sb.append(" | ");
	    sb.append(from.substring(0, 20));
	    sb.append(" | ");
	    sb.append(MailFieldConvert.convertSubject(msg));
	    
	    add(sb.toString());
	}
    }

    /** 
     *   差出人の設定
     *   @param msg メッセージ
     *   @param sb  バッファ
     *   @exception MailFileException
     */
    private void getFrom(Message msg, StringBuffer sb) throws MailFileException {
	try {
	    Address from[] = msg.getFrom();
	    if (from != null)
		for (int j=0; j<from.length; j++) {
		    sb.append(from[j]);
		}
	} catch (MessagingException e) {
	    e.printStackTrace();
	    throw new MailFileException();
	}
    }

    /** 
     *   受取人の設定
     *   @param msg メッセージ
     *   @param sb  バッファ
     */
    private void getTo(Message msg, StringBuffer sb) {
	try {
	    Address to[] = 
		msg.getRecipients(Message.RecipientType.TO);
	    if (to != null)
		for (int j=0; j<to.length; j++) {
		    if (j > 0) sb.append(", ");
		    sb.append(to[j].toString());
		}
	} catch (MessagingException e) {
	    e.printStackTrace();
	}
    }
    
    /** 
     *   getMail
     *   @param index
     */
    public Message getMail(int index) throws MailFileException
    { 
	// index is the list row, which matches the sorted msgs array.
	return msgs[index].getMessage();
    }

    /** 
     *   itemState
     *   @param ie
     */
    public void itemStateChanged(ItemEvent ie) {
	try {
	    if (ie.getStateChange() == ItemEvent.SELECTED) {
		// For java.awt.List the event item is the row index as an Integer.
		Message msg = getMail((Integer)ie.getItem());
		mc.change(msg);
		if (MailTool.debug) {
		    System.err.println("Bare Subject = " 
				   + MailFieldConvert.getBareSubject(msg));
		    System.err.println("Bare Subject = " 
			       + MailFieldConvert.getBareSubject(msg).length());
		    System.err.println("Bare Subject = " 
				       + msg.getSentDate());
		}
	    }
	} catch (MailFileException mfe) {
	    
	} catch (MessagingException me) {

	}
    }

    private MailContents mc = null;
    private MailFile mf = null;
    private MailFolder mFolder = null;
    private MailMessage[] msgs = null;
}
