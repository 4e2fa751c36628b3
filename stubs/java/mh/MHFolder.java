/*
 * Stand-in: one folder of the MH tree read by MHStore. The folder is a directory; its messages
 * are its files with all-digit names, numbered 1..n in numeric order of those names; its
 * subfolders are its subdirectories. It only reads: every change throws
 * MethodNotSupportedException.
 */
package mh;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.MethodNotSupportedException;
import javax.mail.internet.MimeMessage;

public class MHFolder extends Folder
{
	MHFolder(MHStore store, File base, String fullName)
	{
		super(store);
		this.base = base;
		this.fullName = fullName;
		this.dir = fullName.length() == 0 ? base : new File(base, fullName);
	}

	public String getName()
	{
		return fullName.substring(fullName.lastIndexOf('/') + 1);
	}

	public String getFullName()
	{
		return fullName;
	}

	public Folder getParent()
	{
		int slash = fullName.lastIndexOf('/');
		return fullName.length() == 0 ? null
			: new MHFolder((MHStore)store, base, slash < 0 ? "" : fullName.substring(0, slash));
	}

	public boolean exists()
	{
		return dir.isDirectory();
	}

	/**
	 * The pattern is ignored here, and only direct subdirectories are returned, whereas JavaMail's
	 * Folder.list matches names against it, with '*' also reaching deeper levels.
	 */
	public Folder[] list(String pattern)
	{
		File[] subdirs = dir.listFiles(File::isDirectory);
		if (subdirs == null)
			return new Folder[0];
		Arrays.sort(subdirs);
		Folder[] folders = new Folder[subdirs.length];
		for (int i = 0; i < subdirs.length; i++)
			folders[i] = getFolder(subdirs[i].getName());
		return folders;
	}

	public char getSeparator()
	{
		return '/';
	}

	public int getType()
	{
		return HOLDS_MESSAGES | HOLDS_FOLDERS;
	}

	public boolean create(int type) throws MessagingException
	{
		throw new MethodNotSupportedException("create");
	}

	public boolean hasNewMessages()
	{
		return false;
	}

	public Folder getFolder(String name)
	{
		return new MHFolder((MHStore)store, base, fullName.length() == 0 ? name : fullName + "/" + name);
	}

	public boolean delete(boolean recurse) throws MessagingException
	{
		throw new MethodNotSupportedException("delete");
	}

	public boolean renameTo(Folder f) throws MessagingException
	{
		throw new MethodNotSupportedException("renameTo");
	}

	public void open(int mode) throws MessagingException
	{
		// JavaMail's Folder.open throws IllegalStateException on a folder that is already open;
		// this stub does not check that and reopens, reading the files again.
		if (!exists())
			throw new MessagingException("no such folder: " + dir);
		files = messageFiles();
		messages = new Message[files.length];
		this.mode = mode;
	}

	public void close(boolean expunge)
	{
		// JavaMail's Folder.close throws IllegalStateException when the folder is not open; this
		// stub skips that check, and the expunge argument is ignored.
		files = null;
		messages = null;
	}

	public boolean isOpen()
	{
		return files != null;
	}

	public Flags getPermanentFlags()
	{
		return new Flags();
	}

	public int getMessageCount()
	{
		return isOpen() ? files.length : messageFiles().length;
	}

	public Message getMessage(int msgnum) throws MessagingException
	{
		if (!isOpen())
			throw new IllegalStateException("folder not open");
		if (msgnum < 1 || msgnum > files.length)
			throw new IndexOutOfBoundsException("message number " + msgnum);
		if (messages[msgnum - 1] == null)
		{
			try (InputStream in = new FileInputStream(files[msgnum - 1]))
			{
				messages[msgnum - 1] = new MimeMessage(this, in, msgnum) {};
			}
			catch (IOException e)
			{
				throw new MessagingException("cannot read " + files[msgnum - 1], e);
			}
		}
		return messages[msgnum - 1];
	}

	public void appendMessages(Message[] msgs) throws MessagingException
	{
		throw new MethodNotSupportedException("appendMessages");
	}

	public Message[] expunge() throws MessagingException
	{
		throw new MethodNotSupportedException("expunge");
	}

	/** The files with all-digit names, in numeric order of those names. */
	private File[] messageFiles()
	{
		File[] all = dir.listFiles(File::isFile);
		List<File> numbered = new ArrayList<File>();
		if (all != null)
			for (File f : all)
				if (f.getName().matches("[0-9]+"))
					numbered.add(f);
		numbered.sort(Comparator.comparingLong(f -> Long.parseLong(f.getName())));
		return numbered.toArray(new File[0]);
	}

	private final File base;
	private final File dir;
	private final String fullName;
	private File[] files = null;
	private Message[] messages = null;
}
