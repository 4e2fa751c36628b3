/*
 * Keeps a message as its folder and message number instead of the Message object and fetches it
 * again on each call; a failed fetch is printed and yields null.
 */
import javax.mail.Folder;
import javax.mail.Message;

//
//
//
//MailMessage Mailメッセージ
//

public class MailMessage
{
	public MailMessage(Message msg) 
	{
		f = msg.getFolder();
		num = msg.getMessageNumber();
	}
	
	public Message getMessage ()
	{
		try
		{
			return f.getMessage(num);
		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			System.err.println("num =" + num + "Folder = " + f.toString());
			return null;
		}
	}

	private Folder f = null;
	private int num = 0;
}
