/*
 * Summary button: takes the message id last stored in Selection, rebuilds the thread summary
 * through AbsContents.change, then opens the browser on the HTML path from the properties.
 */
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AbsButton extends Button implements ActionListener  {

  public AbsButton(String label ,Reference r ,AbsContents ac ,MailProperties mp)  {
    super(label) ;
    addActionListener(this) ;
    ref = r ;
    this.ac = ac ;
    this.mp = mp ;
  }

  public void actionPerformed(ActionEvent e)  {
    String id = Selection.get() ;
    // With no selection the click does nothing.
    if (id == null)  return ;
    try  {
      ac.change(id) ;
      // Reached only if change did not throw; on a MailFileException the error is printed and no
      // browser opens.
      StartBrowser.openBrowser(mp.getHTMLPath()) ;
    } catch (MailFileException mfe)  {
      mfe.printStackTrace() ;
    }
  }

  private Reference ref = null ;
  private AbsContents ac = null ;
  private MailProperties mp = null ;
  private static final String FILEPATH = "/tmp/a.html" ;
}
