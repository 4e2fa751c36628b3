/*
 * A VGJ graph window with a downward tree layout registered by name. draw sets the title, shows
 * the window and then applies that layout. getSelectedMsgId returns the MsgId stored on the
 * selected node, or null.
 */
import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;
import EDU.auburn.VGJ.graph.Node;
import EDU.auburn.VGJ.gui.GraphWindow;

//
//
//
//メールグラフ表示
//

public class MailGraphWindow extends GraphWindow
{
	public MailGraphWindow(MailGraph graph)
	{
		super(graph);
		this.graph = graph;
		addAlgorithm(new TreeAlgorithm('d'),"JKTree->d");
		setSize(600, 500);
	}

	public void draw (String title)
	{
		setTitle(title);
		show();
		applyAlgorithm("JKTree->d");
	}
	
	//
	//選択ノードの Message-ID、選択がなければ null
	//
	public String getSelectedMsgId ()
	{
		Node node = getSelectedNode();
		if(node == null)
			return null;
		return (String)node.data_.get("MsgId");
	}

	private MailGraph graph = null;
}
