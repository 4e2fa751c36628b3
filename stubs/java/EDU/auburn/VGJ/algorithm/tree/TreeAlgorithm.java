/*
 * Stand-in for the VGJ graph library's tree layout, which no registry serves. It lays the graph
 * out as a tree growing down from its roots (nodes with no incoming edge): each level one row
 * below the one above, each subtree in its own span of columns, so no two boxes overlap.
 */
package EDU.auburn.VGJ.algorithm.tree;

import java.util.HashSet;
import java.util.Set;

import EDU.auburn.VGJ.graph.Graph;
import EDU.auburn.VGJ.graph.Node;

public class TreeAlgorithm
{
	/** The direction the tree grows in; MailTool asks for 'd', down, the one drawn here. */
	public TreeAlgorithm(char direction)
	{
	}

	public void compute(Graph graph)
	{
		this.graph = graph;
		placed = new HashSet<Node>();
		rowHeight = 0;
		Set<Node> hasParent = new HashSet<Node>();
		for (int[] e : graph.edges())
			hasParent.add(graph.getNodeFromIndex(e[1]));
		for (Node n : graph.nodes())
			rowHeight = Math.max(rowHeight, n.height);
		int left = GAP;
		for (Node n : graph.nodes())
			if (!hasParent.contains(n))
				left = place(n, 0, left) + GAP;
		// Nodes only reached through a cycle have no root above them.
		for (Node n : graph.nodes())
			if (!placed.contains(n))
				left = place(n, 0, left) + GAP;
	}

	/** Places the node and its unplaced children from column left on; returns the right edge. */
	private int place(Node node, int depth, int left)
	{
		placed.add(node);
		int right = left;
		for (int[] e : graph.edges())
		{
			Node child = graph.getNodeFromIndex(e[1]);
			if (e[0] != node.getIndex() || child == null || placed.contains(child))
				continue;
			right = place(child, depth + 1, right == left ? left : right + GAP);
		}
		right = Math.max(right, left + node.width);
		node.x = (left + right) / 2;
		node.y = GAP + depth * (rowHeight + GAP) + rowHeight / 2;
		return right;
	}

	private static final int GAP = 30;
	private Graph graph = null;
	private Set<Node> placed = null;
	private int rowHeight = 0;
}
