/*
 * Records each followed reference as a graph edge, adding the target message as a node only the
 * first time its id is seen. The starting id is pre-marked, so it is never added here. If fetching
 * the message fails, the error is printed and neither node nor edge is added.
 */
import java.util.HashMap;

class DMG extends RIImpl
{
	public DMG(String messageId,
			Reference ref,
			MailGraphDrawing mgd) 
	{
		super();
		this.ref = ref;
		this.mgd = mgd;
		passed.put(messageId, messageId);
	}
	public boolean followDoIt (String from, String to)
	{
		try
		{
			if(passed.get(to) == null)
			{
				mgd.addNode(to, ref.getMsg(to));
				passed.put(to, to);
			}
			mgd.addEdge(from, to);
			System.err.println(from + "-->" + to);
		}
		catch (MailFileException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	private HashMap passed = new HashMap();
	private Reference ref = null;
	private MailGraphDrawing mgd = null;
}
