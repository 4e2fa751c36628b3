/*
 * A VGJ node subclass that adds nothing beyond the default constructor.
 */
import EDU.auburn.VGJ.graph.Node;

//
//
//
//メールノード
//

public class MailNode extends Node
{
	public MailNode()
	{
		super();
	}
}
