//
//
//
//メールファイルの 例外

public class MailFileException extends Exception
{
	/**
	 * Carries no message or cause; callers print the original exception first.
	 */
	public MailFileException ()
	{
		super();
	}
};
