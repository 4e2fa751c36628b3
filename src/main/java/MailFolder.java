//
//
//
//メールフォルダ: フォルダ一覧の一行
//

public class MailFolder
{
	/**
	 * Keeps the three values exactly as given with no checks, so null names or any level, negative
	 * included, come back unchanged from the getters.
	 */
	public MailFolder (String name, String fullName, int level)
	{
		this.name = name;
		this.fullName = fullName;
		this.level = level;
	}

	public String getName ()
	{
		return name;
	}

	public String getFullName ()
	{
		return fullName;
	}

	public int getLevel ()
	{
		return level;
	}

	private String name = null;
	private String fullName = null;
	private int level = 0;
};
