import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;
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
		// The name must match the one registered in the constructor. The layout runs after show().
		applyAlgorithm("JKTree->d");
	}
	
	private MailGraph graph = null;
}
