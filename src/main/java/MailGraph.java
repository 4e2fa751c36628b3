/*
 * A directed VGJ graph of mail nodes. clear reads each node's successor before removing it, so the
 * walk survives removal, and it prints every node as it goes.
 */
import EDU.auburn.VGJ.graph.Graph;
import EDU.auburn.VGJ.graph.Node;

//
//
//
//メールグラフ
//

public class MailGraph extends Graph
{
	public MailGraph ()
	{
		setDirected(true);
	}

	//
	//全ノードの削除
	//
	public void clear ()
	{
		Node node = firstNode();
		Node tmpNode = null;
		try
		{
			while( node != null )
			{
				System.err.println(node.toString());
				tmpNode = nextNode(node);
				removeNode(node);
				node = tmpNode;
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
};
