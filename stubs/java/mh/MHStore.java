/*
 * Stand-in for a JavaMail store provider of the protocol "mh", which no registry serves. It reads
 * a local MH tree: the URL's file part is the base directory, and a folder's full name is its path
 * below that base, with '/' between names.
 */
package mh;

import java.io.File;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

public class MHStore extends Store
{
	public MHStore(Session session, URLName url)
	{
		super(session, url);
		base = new File(url == null || url.getFile() == null ? "" : url.getFile());
	}

	protected boolean protocolConnect(String host, int port, String user, String password)
	{
		return true;
	}

	public Folder getDefaultFolder()
	{
		return new MHFolder(this, base, "");
	}

	public Folder getFolder(String name)
	{
		return new MHFolder(this, base, name);
	}

	public Folder getFolder(URLName url)
	{
		return getFolder(url.getFile());
	}

	private final File base;
}
