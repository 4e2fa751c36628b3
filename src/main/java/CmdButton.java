/*
 * Graph button: when a message id is selected, it clears and shows the shared MailGraphDrawing,
 * then draws from that id using the Reference. With no selection it does nothing.
 */
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CmdButton extends Button implements ActionListener  {
	  public     CmdButton(String label ,Reference ref ,MailGraphDrawing mgd)  {
	      super(label) ;
	      addActionListener(this) ;
	      this.ref = ref ;
	      this.mgd = mgd ;
	  }

 
	  public     void actionPerformed(ActionEvent e)  {
	      if (Selection.get() == null)  return ;
	      mgd.clear() ;
	      mgd.show() ;
	      mgd.draw(Selection.get() ,ref) ;
	  }

	  private     MailGraphDrawing mgd = null ;
	  private     Reference ref = null ;
}
