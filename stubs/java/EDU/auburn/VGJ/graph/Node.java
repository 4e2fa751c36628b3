/*
 * Stand-in for the VGJ graph library's node, which no registry serves: only what MailTool calls,
 * plus the box position that TreeAlgorithm sets and GraphWindow paints.
 */
package EDU.auburn.VGJ.graph;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class Node
{
	public Node()
	{
	}

	public void setBoundingBox(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setShape(int shape)
	{
		this.shape = shape;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	/** A literal backslash-n in the label breaks it into lines. */
	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setLabelPosition(String labelPosition)
	{
		this.labelPosition = labelPosition;
	}

	public int getIndex()
	{
		return index;
	}

	public String toString()
	{
		return "Node " + index + " \"" + label + "\"";
	}

	/** Any values the caller keeps with the node. */
	public Map<String, Object> data_ = new HashMap<String, Object>();

	int index = -1;
	/** Centre of the box, set by a layout. */
	public int x = 0;
	public int y = 0;
	public int width = 20;
	public int height = 20;
	public int shape = 0;
	public Color color = Color.white;
	public String label = "";
	public String labelPosition = "CENTER";
}
