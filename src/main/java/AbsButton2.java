/*
 * Works like the Summary button, but the message id comes from the node selected in the shared
 * MailGraphDrawing. The summary is rebuilt through AbsContents.change, and the browser then opens
 * the HTML path.
 */
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbsButton2 extends Button implements ActionListener  {
public     AbsButton2(String label ,Reference r ,AbsContents ac ,MailGraphDrawing mgd ,MailProperties mp)  {
	      super(label) ;
	      addActionListener(this) ;
	  ref = r ;
	  this.ac = ac ;
	  this.mgd = mgd ;
	    this.mp = mp ; }
public     void actionPerformed(ActionEvent e)  {
	      String id = mgd.getSelectedMsgId() ;
	      // With no graph selection the click does nothing.
	      if (id == null) return ;
	      try {
	          ac.change(id) ;
		  StartBrowser.openBrowser(mp.getHTMLPath()) ;
	      } catch (MailFileException mfe) {
		  mfe.printStackTrace() ; }
	  }

private  Reference ref = null ;
private  AbsContents ac = null ;
private     MailGraphDrawing mgd = null ;
private     MailProperties mp = null ;
private     static String FILEPATH = "/tmp/a.html" ;
}
