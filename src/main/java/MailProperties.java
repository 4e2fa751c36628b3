/*
 * Loads a properties file when constructed and exposes named settings; each getter returns null
 * for an absent key, except getHTMLDir.
 */
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

//
//
//
//プロペアティファイルの設定値取得クラス
//

public class MailProperties extends Properties
{
	public MailProperties (String f)
		throws java.io.FileNotFoundException, 
		java.io.IOException
	{
		File fn = new File(f);
		try (FileInputStream in = new FileInputStream(fn))
		{
			load(in);
		}
	}
	
	public String getMailPath ()
	{
		return getProperty("MailPath");
	}
	public String getMailDir ()
	{
		return getProperty("MailDir");
	}

	public String getHTMLSUM ()
	{
		return getProperty("HTMLSUM");
	}

	public String getHTMLDir ()
	{
		String htmlpath = getProperty("HTMLPath");
		int l = htmlpath.length();
		// HTMLPath gets a trailing slash so HTMLSUM can be appended, e.g. "/tmp/out" and
		// "sum.html" give "/tmp/out/sum.html"; HTMLPath must be present and non-empty.
		if(htmlpath.charAt(l-1) != '/')
		{
			htmlpath = htmlpath + "/";
		}
		return htmlpath;
	}

	public String getHTMLPath ()
	{
		return getHTMLDir() + getHTMLSUM();
	}
}
