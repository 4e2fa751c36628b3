/*
 * Builds the mail thread graph. draw asks Reference to call back addNode and addEdge on this
 * object, then titles the window and lays it out. addNode inserts a node labeled with subject and
 * sender, colors it per sender, and maps the caller's id to its graph index in passed; addEdge
 * looks both ids up there. clear must run before addNode, because passed, color and colorMgr start
 * null.
 */
import EDU.auburn.VGJ.graph.Node;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.HashMap;

import javax.mail.Message;
import javax.mail.MessagingException;

//
//
//
//メールグラフ描画
//

public class MailGraphDrawing implements MailDraw
{
	private static final double as = 8.0;
	private static final double ds = 16.0;

	public MailGraphDrawing() 
	{
		graph = new MailGraph();
		gw = new MailGraphWindow(graph);

	}
	
	//
	//クリア
	//
	public void clear ()
	{
		graph.clear();
		passed = new HashMap();
		color = new HashMap();
		colorMgr = new ColorManager();
	}

	//
	//描画
	//
	public void draw (
		String title,
		Reference ref)
	{
		String newTitle = ref.draw(title, this);
		gw.draw(newTitle);
	}
	
	public void show ()
	{
		gw.show();
	}
	//
	//ノードの追加
	//
	public void addNode (
			String id,
			Message msg
			)
	{
		int ni = graph.insertNode();
		Node node = graph.getNodeFromIndex(ni);
		node.setBoundingBox( 300, 40 );
		node.setShape(1);
		try
		{
			String sb = MailFieldConvert.convertSubject(msg);
			String ib = MailFieldConvert.convertFrom(msg);
			// Each distinct sender string gets one color from the ColorManager, reused for every
			// later message from that sender.
			Color c = (Color)color.get(ib);
			if(c == null)
			{
				c = colorMgr.getColor();
				color.put(ib, c);
			}
				
			node.setColor(c);
			node.setLabel(sb + "\\n" + ib);
			
			node.setLabelPosition("CENTER");
			Graphics g = gw.getGraphics();
			if(g == null)
			{
				// Without a Graphics context the width is estimated at 24 pixels per subject
				// character, e.g. a 10-character subject gives 240 by 26.
				node.setBoundingBox(sb.length()*8*3, 26);
			}
			else
			{
				FontMetrics fm = g.getFontMetrics();
				int sw = fm.stringWidth(sb);
				int iw = fm.stringWidth(ib);
				if(iw > sw)
				{
					sw = iw;
				}
				// The width fits the wider of subject and sender, and the height is two text lines
				// for the two-line label.
				node.setBoundingBox(sw, fm.getHeight()*2);
			}
				
			node.data_.put("Content", MailFieldConvert.getBodyText(msg));
			// Only the first Message-ID header is stored; getSelectedMsgId in the window reads it
			// back under MsgId.
			node.data_.put("MsgId", msg.getHeader("Message-ID")[0]);
			
		}
		catch (MessagingException e)
		{
			e.printStackTrace();
		}
		catch (MailFileException e)
		{
			e.printStackTrace();
		}
		System.err.println("id =" + id);
		// The id is mapped even when conversion failed above, so edges to this node can still be
		// added.
		passed.put(id, new Integer(ni));
	}

	//
	//エッジの追加
	//
	public void addEdge (
			String fromId,
			String toId)
	{
		Integer fromi = (Integer)passed.get(fromId);
		Integer toi = (Integer)passed.get(toId);
			
		// An edge with either end not yet added is dropped without notice.
		if(fromi == null || toi == null)
			return;
		graph.insertEdge( fromi.intValue(),toi.intValue());
		System.err.println("fromId =" + fromId + " toId = " + toId );

	}
	//
	//Forwardエッジの追加
	//
	public void addEdge (
			MailGraph fwgraph,
			Nodes nd,
			int fromi,
			int toi)
	{
		// fromi and toi are positions in nd, translated into node indices of fwgraph.
		fwgraph.insertEdge( nd.getFromIdx(fromi),nd.getFromIdx(toi));
	}
	//
	//選択メールの取得
	//
	public String getSelectedMsgId ()
	{
		return gw.getSelectedMsgId();
	}

	private MailGraph graph = null;
	private MailGraphWindow gw = null;

	private HashMap passed = null;
	private HashMap color = null;
	private ColorManager colorMgr = null;
}
