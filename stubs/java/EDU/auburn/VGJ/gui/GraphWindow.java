/*
 * Stand-in for the VGJ graph library's graph window, which no registry serves. A Frame that
 * paints the graph: each node a box of its size filled in its colour with its label centred,
 * each edge an arrow from its first node to its second. Layouts are kept by name and applied on
 * request. A mouse press on a node selects it (drawn with a red frame); elsewhere it clears the
 * selection. Closing the window hides it.
 */
package EDU.auburn.VGJ.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ScrollPane;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;
import EDU.auburn.VGJ.graph.Graph;
import EDU.auburn.VGJ.graph.Node;

public class GraphWindow extends Frame
{
	public GraphWindow(Graph graph)
	{
		this.graph = graph;
		scroll.add(canvas);
		add(scroll);
		canvas.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				selected = nodeAt(e.getX(), e.getY());
				canvas.repaint();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				setVisible(false);
			}
		});
	}

	public void addAlgorithm(TreeAlgorithm algorithm, String name)
	{
		algorithms.put(name, algorithm);
	}

	/** Lays the graph out with the named algorithm and repaints it; the selection is cleared. */
	public void applyAlgorithm(String name)
	{
		algorithms.get(name).compute(graph);
		selected = null;
		int width = 0, height = 0;
		for (Node n : graph.nodes())
		{
			width = Math.max(width, n.x + n.width / 2 + MARGIN);
			height = Math.max(height, n.y + n.height / 2 + MARGIN);
		}
		canvas.setSize(width, height);
		scroll.doLayout();
		canvas.repaint();
	}

	/** The node last picked with the mouse, or null. */
	public Node getSelectedNode()
	{
		return selected;
	}

	private Node nodeAt(int x, int y)
	{
		for (Node n : graph.nodes())
			if (Math.abs(x - n.x) * 2 <= n.width && Math.abs(y - n.y) * 2 <= n.height)
				return n;
		return null;
	}

	private void paintGraph(Graphics g)
	{
		g.setColor(Color.black);
		for (int[] e : graph.edges())
		{
			Node from = graph.getNodeFromIndex(e[0]);
			Node to = graph.getNodeFromIndex(e[1]);
			if (from == null || to == null)
				continue;
			int x1 = from.x, y1 = from.y + from.height / 2, x2 = to.x, y2 = to.y - to.height / 2;
			g.drawLine(x1, y1, x2, y2);
			if (graph.isDirected())
			{
				double a = Math.atan2(y2 - y1, x2 - x1);
				for (double side : new double[] {-0.4, 0.4})
					g.drawLine(x2, y2, x2 - (int)(ARROW * Math.cos(a + side)), y2 - (int)(ARROW * Math.sin(a + side)));
			}
		}
		FontMetrics fm = g.getFontMetrics();
		for (Node n : graph.nodes())
		{
			int left = n.x - n.width / 2, top = n.y - n.height / 2;
			g.setColor(n.color);
			g.fillRect(left, top, n.width, n.height);
			g.setColor(n == selected ? Color.red : Color.black);
			g.drawRect(left, top, n.width, n.height);
			if (n == selected)
				g.drawRect(left - 1, top - 1, n.width + 2, n.height + 2);
			g.setColor(Color.black);
			String[] lines = n.label.split("\\\\n");
			int baseline = n.y - lines.length * fm.getHeight() / 2 + fm.getAscent();
			for (String line : lines)
			{
				g.drawString(line, n.x - fm.stringWidth(line) / 2, baseline);
				baseline += fm.getHeight();
			}
		}
	}

	private static final int MARGIN = 30;
	private static final int ARROW = 10;
	private final Graph graph;
	private final Map<String, TreeAlgorithm> algorithms = new HashMap<String, TreeAlgorithm>();
	private final ScrollPane scroll = new ScrollPane();
	private final Canvas canvas = new Canvas() {
		public void paint(Graphics g)
		{
			paintGraph(g);
		}
	};
	private Node selected = null;
}
