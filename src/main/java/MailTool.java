/*
 * Loads properties from the first argument or from ./data/MailTool.prop, opens the mail store and
 * shows the main frame. Any second argument turns on debug output, and the store is opened before
 * the frame is built. A missing or unreadable property file only prints a message.
 */
import java.awt.Window;
import java.io.FileNotFoundException;
import java.io.IOException;

//
//
//
//メールMMForum
//

public class MailTool
{
    public static void main (String[] arg)
    {
    	try
    	{
    		String pp = "./data/MailTool.prop";
    		if(arg.length > 0)
    		{
    			pp = arg[0]; 
    		}
    		MailProperties mp = new MailProperties(pp);
		    Reference ref = new Reference();
	    	MailFile mf = new MailFile(ref, mp);
	    	
	    	if(arg.length > 1)
	    		debug = true;
	    	
	    	mf.open();
	    	Window frame = new AFrame(mf, ref, mp);
	    	System.err.println("Messages = " + ref.size());
	    	frame.show();
    	}
    	catch (MailFileException e)
		{
			e.printStackTrace();
		}
    	catch (FileNotFoundException e)
    	{
    		System.err.println("プロパティファイルがありません。");
    	}
    	catch (IOException e)
    	{
    		System.err.println("プロパティファイルを読めません。");
    	}

    }
	public static boolean debug = false;
	public static String htmlFileName = "/tmp/abstractmail.html";
}
