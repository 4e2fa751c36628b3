/**
 * Default callbacks that do nothing and return true from both methods.
 */
public class RIImpl implements ReferenceInterface
{

	//callの内容をかく
	public boolean doIt(String messageID)
	throws MailFileException
	{
		return true;
	}

	public boolean followDoIt(String from, String to)
	{
		return true;
	}

}
