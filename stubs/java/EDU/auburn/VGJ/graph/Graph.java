/*
 * Stand-in for the VGJ graph library's graph, which no registry serves: nodes by index and
 * directed edges between indices, with only the members that MailTool and the other stand-ins call.
 */
package EDU.auburn.VGJ.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Graph
{
	public void setDirected(boolean directed)
	{
		this.directed = directed;
	}

	public boolean isDirected()
	{
		return directed;
	}

	/** Adds a node and returns its index. */
	public int insertNode()
	{
		Node node = new Node();
		node.index = nextIndex++;
		nodes.put(node.index, node);
		return node.index;
	}

	public Node getNodeFromIndex(int index)
	{
		return nodes.get(index);
	}

	public void insertEdge(int from, int to)
	{
		edges.add(new int[] {from, to});
	}

	public Node firstNode()
	{
		return nodes.isEmpty() ? null : nodes.firstEntry().getValue();
	}

	/** The node after this one, or null at the end. */
	public Node nextNode(Node node)
	{
		Map.Entry<Integer, Node> next = nodes.higherEntry(node.index);
		return next == null ? null : next.getValue();
	}

	/** Removes the node and every edge that touches it. */
	public void removeNode(Node node)
	{
		nodes.remove(node.index);
		edges.removeIf(e -> e[0] == node.index || e[1] == node.index);
	}

	public Collection<Node> nodes()
	{
		return nodes.values();
	}

	/** Each edge as {from index, to index}. */
	public List<int[]> edges()
	{
		return edges;
	}

	private final TreeMap<Integer, Node> nodes = new TreeMap<Integer, Node>();
	private final List<int[]> edges = new ArrayList<int[]>();
	private boolean directed = false;
	private int nextIndex = 0;
}
