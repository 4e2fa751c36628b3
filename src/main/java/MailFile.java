/*
 * Connects a JavaMail store and reads folders and messages from it, so open must run before any
 * other method because store stays null until then. getSubFolders walks subscribed folders
 * depth-first from a named root and records each as a MailFolder with its depth. It opens each
 * folder read-only and hands every message to Reference to gather references. Every
 * MessagingException is printed and rethrown as a MailFileException that carries no cause.
 */
import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

//
//
//
//MailFile  Mailメッセージ
//

class MailFile
{
	public MailFile (Reference ref, MailProperties mp)
		throws MailFileException
	{
		this.ref = ref;
		this.mp = mp;
	}

	public void open ()
		throws MailFileException
	{
		//properties
		//store init
		
		session  = Session.getDefaultInstance(System.getProperties(), null);
		String mailPath = mp.getMailPath();
		// A MailPath property overrides the default URL, and since url is static the new value
		// also holds for every later MailFile.
		if(mailPath != null)
		{
			url = mailPath;
		}
		urln = new URLName(url);
		System.err.println("urln = " + urln);
		try
		{
			store = session.getStore(urln);
			store.connect();
		}
		catch (javax.mail.NoSuchProviderException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
		
	}
	public void close ()
		throws MailFileException
	{
		try
		{
			store.close();
		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
	}
	public Vector getSubFolders (String folderName)
		throws MailFileException 
	{
		try
		{
			Folder root = store.getFolder(folderName);

			Vector folders = new Vector();

			getSubFolderMain(root, 0, folders);
			return folders;

		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
	}

	private void getSubFolderMain(
			Folder folder,
			int level,
			Vector folders) throws javax.mail.MessagingException
	{
		// The level is raised before it is recorded, so a root passed with 0 is stored at level 1
		// and each subscribed child one deeper.
		level++;
		folders.addElement(
			new MailFolder(
					folder.getName(),
					folder.getFullName(),
					level
					));
		// A folder has to be open before its messages can be read.
		folder.open(Folder.READ_ONLY);
	
		Message[] messages = folder.getMessages();
		for (int i = 0; i < messages.length; i++)
		{
			ref.getReferences(messages[i]);
		}
		
		// Only subscribed subfolders are descended, and the recursion puts each child right after
		// its parent in the vector.
		Folder[] folders2 = folder.listSubscribed();
		for (int i = 0; i < folders2.length; i++)
		{
			getSubFolderMain(folders2[i], level, folders);
		}
	}
	public Message[] getMessages (String folderName)
		throws MailFileException
	{
		try
		{
			Folder folder = store.getFolder(folderName);
			// Opened read-only, and the returned messages belong to this open folder.
			folder.open(Folder.READ_ONLY);
			return folder.getMessages();
		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
	}
	public Folder getFolder (String folderName)
		throws MailFileException
	{
		try
		{
			Folder folder = store.getFolder(folderName);
			folder.open(Folder.READ_ONLY);
			return folder;
		}
		catch (javax.mail.MessagingException e)
		{
			e.printStackTrace();
			throw new MailFileException();
		}
	}
	
	//Properties
	private Session  session = null;
	private URLName urln = null;
	private Store   store = null;
	private Reference ref = null;
	private MailProperties mp = null;
	
	//Constants
	public static String url = "mh:/home/mailuser";
	public static final String ROOT = "Mail";
};
