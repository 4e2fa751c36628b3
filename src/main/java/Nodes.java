/*
 * A Vector of boxed ints that maps a position to a graph node index, as the forward-edge addEdge
 * reads it.
 */
import java.util.Vector;

class Nodes extends Vector
{
	public Nodes ()
	{
		super();
	}

	public void addElement (int ref)
	{
		super.addElement(new Integer(ref));
	}

	public int getFromIdx (int ind)
	{
		Integer p = (Integer)super.elementAt(ind);
		return p.intValue();
	}
}
