//
//
//
//文字列の種類の判定
//

public class MailString
{
	public MailString (String s)
	{
		this.s = s;
	}

	/**
	 * True when every character is a letter or a digit.
	 */
	public boolean isLetterAndDigit ()
	{
		for (int i = 0; i < s.length(); i++)
		{
			if (!Character.isLetterOrDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	private String s = null;
};
