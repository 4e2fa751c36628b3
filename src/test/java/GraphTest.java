/*
 * Drives the Graph button of a main window built over a temporary MH tree, then checks the thread
 * graph it draws and the node a mouse press selects. openWindow builds the window once for the
 * class and reads the drawing, its graph and its window from private fields by reflection, so
 * every test shares that state. pressGraph chooses a folder row, then a message row, then fires
 * the button. nodes keys the graph's nodes by their MsgId data so the assertions can compare them
 * in sorted order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import EDU.auburn.VGJ.graph.Node;

/** The Graph button and picking a node in the graph window. */
public class GraphTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static FolderList folders;
    static SubjectList subjects;
    static CmdButton graphButton;
    static MailGraphDrawing drawing;
    static MailGraph graph;
    static MailGraphWindow window;

    @BeforeClass
    public static void openWindow() throws Exception {
        AFrame frame = MhTree.frame(MhTree.make(tmp.getRoot()));
        folders = MhTree.part(frame, FolderList.class);
        subjects = MhTree.part(frame, SubjectList.class);
        graphButton = MhTree.part(frame, CmdButton.class);
        // getDeclaredField throws if the private fields mgd, graph or gw are renamed, so this
        // setup fails before any test runs.
        drawing = (MailGraphDrawing)MhTree.field(graphButton, "mgd");
        graph = (MailGraph)MhTree.field(drawing, "graph");
        window = (MailGraphWindow)MhTree.field(drawing, "gw");
    }

    /**
     * Folder comes before row because choosing a folder refills the subject list that the row
     * index refers to.
     */
    static void pressGraph(int folder, int row) throws Exception {
        MhTree.choose(folders, folder);
        MhTree.choose(subjects, row);
        MhTree.send(graphButton, new ActionEvent(graphButton, ActionEvent.ACTION_PERFORMED, "Graph"));
    }

    /** The graph's nodes by Message-ID. */
    static Map<String, Node> nodes() {
        // The TreeMap sorts the IDs, so keySet().toString() has a fixed order; two nodes with the
        // same MsgId would leave only the later one.
        Map<String, Node> byId = new TreeMap<String, Node>();
        for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n))
            byId.put((String)n.data_.get("MsgId"), n);
        return byId;
    }

    @Test
    public void graphShowsTheThreadOfTheChosenMessage() throws Exception {
        // Row 3 of folder 0 is the 12:00 reply t4, so the window takes its subject and the graph
        // holds the whole thread from t1.
        pressGraph(0, 3);
        assertEquals("Re: 会議の件", window.getTitle());
        Map<String, Node> n = nodes();
        assertEquals("[" + MhTree.T1 + ", " + MhTree.T2 + ", " + MhTree.T3 + ", " + MhTree.T4 + "]", n.keySet().toString());
        // The Java literal holds a backslash followed by n, which Node treats as a line break
        // between subject and sender.
        assertEquals("会議の件\\n山田太郎<yamada@example.jp>", n.get(MhTree.T1).label);
        Set<String> edges = new TreeSet<String>();
        // Edges become parent>child strings in a TreeSet, so the check ignores the order in which
        // they were inserted.
        for (int[] e : graph.edges())
            edges.add(graph.getNodeFromIndex(e[0]).data_.get("MsgId") + ">" + graph.getNodeFromIndex(e[1]).data_.get("MsgId"));
        assertEquals("[<t1@example.jp>><t2@example.jp>, <t1@example.jp>><t3@example.jp>, "
            + "<t2@example.jp>><t3@example.jp>, <t3@example.jp>><t4@example.jp>]", edges.toString());
        assertEquals(n.get(MhTree.T1).color, n.get(MhTree.T3).color);
        assertEquals(n.get(MhTree.T2).color, n.get(MhTree.T4).color);
        assertNotEquals(n.get(MhTree.T1).color, n.get(MhTree.T2).color);
        // Row 2 of folder 1 is Re: Lunch; only B1 and B2 remain, so a second press replaces the
        // earlier thread's nodes instead of adding to them.
        pressGraph(1, 2);
        assertEquals("[" + MhTree.B1 + ", " + MhTree.B2 + "]", nodes().keySet().toString());
    }

    @Test
    public void clickingANodePicksItsMessage() throws Exception {
        pressGraph(0, 3);
        // pick presses on the centre of T3's node; pressing on empty space afterwards clears the
        // selection to null.
        pick(graphButton, MhTree.T3);
        assertEquals(MhTree.T3, drawing.getSelectedMsgId());
        pick(graphButton, null);
        assertNull(drawing.getSelectedMsgId());
    }

    /** Presses the mouse in the graph window on the node of that Message-ID, or on empty space for null. */
    static void pick(CmdButton graphButton, String id) throws Exception {
        MailGraphDrawing drawing = (MailGraphDrawing)MhTree.field(graphButton, "mgd");
        MailGraph graph = (MailGraph)MhTree.field(drawing, "graph");
        // The canvas is taken as the first child of the window's first child, so a change in that
        // nesting makes these casts fail.
        Canvas canvas = (Canvas)((Container)((Container)MhTree.field(drawing, "gw")).getComponent(0)).getComponent(0);
        // The press stays at (2,2) when no node matches, which the null case relies on;
        // equals(null) is false for every MsgId.
        int x = 2, y = 2;
        for (Node n = graph.firstNode(); n != null; n = graph.nextNode(n))
            if (n.data_.get("MsgId").equals(id)) {
                x = n.x;
                y = n.y;
            }
        // Only MOUSE_PRESSED with button 1 is sent, with no release or click, so the selection
        // comes from the press alone.
        MhTree.send(canvas, new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }
}
