/*
 * Builds the main mail window with a GridBagLayout: a top row of three buttons, a folder list down
 * the left, and to its right the subject list, an empty spacer label and the message body, with
 * the summary area across the bottom. The views are wired by sharing objects: mf feeds the folder
 * list, subject list and body view, ac is refreshed by both summary buttons, and mgd is drawn by
 * the graph button and read by the graph summary button. Closing the window ends the JVM.
 */
import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowEvent;

class AFrame extends Frame  {
  public AFrame(MailFile mf ,Reference ref ,MailProperties mp)  {
    setSize(700 ,600) ;
    GridBagLayout gbl = new GridBagLayout() ;
    GridBagConstraints gbc = new GridBagConstraints() ;

    setLayout(gbl) ;

    int tf_size = 3 ;
    TextField tf_low = new TextField(new Integer(tf_size).toString()) ;
    TextField tf_mid = new TextField(new Integer(tf_size).toString()) ;
    TextField tf_high = new TextField(new Integer(tf_size).toString()) ;
    
    // Built in this order because each view is passed to the next: the body view goes into the
    // subject list, and the subject list into the folder list, so a folder pick flows down to the
    // body.
    MailContents mc = new MailContents(mf) ;
    AbsContents ac = new AbsContents(ref ,mp) ;
    SubjectList sl = new SubjectList(8 ,mf ,mc) ;
    FolderList fl = new FolderList(20 ,mf ,sl ,mp) ;

    MailGraphDrawing mgd = new MailGraphDrawing() ;
    CmdButton cb = new CmdButton("Graph" ,ref ,mgd) ;
    AbsButton ab = new AbsButton("Summary" ,ref ,ac ,mp) ; 
    AbsButton2 ab2 = new AbsButton2("Summary From Graph" ,ref ,ac ,mgd ,mp) ; 

    // Needed so that processWindowEvent below is called for window events.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK) ;
    int gbc_x ,gbc_y ;

    gbc_y = 0 ;
    gbc_x = 0 ;
    gbc.weightx = 0 ;
    gbc.gridx = gbc_x ;
    gbc.gridy = gbc_y ;
    gbc.gridwidth = 1 ;
    gbc.gridheight = 1 ;
    gbc.fill = GridBagConstraints.VERTICAL ;
    gbl.setConstraints(cb ,gbc) ;
    add(cb) ;

    gbc_x = 1 ;
    gbc.weightx = 0 ;
    gbc.gridx = gbc_x ;
    gbc.gridy = gbc_y ;
    gbc.gridwidth = 1 ;
    gbc.gridheight = 1 ;
    gbc.fill = GridBagConstraints.VERTICAL ;
    gbl.setConstraints(ab ,gbc) ;
    add(ab) ;

    gbc_x = 2 ;
    gbc.weightx = 0 ;
    gbc.gridx = gbc_x ;
    gbc.gridy = gbc_y ;
    gbc.gridwidth = 1 ;
    gbc.gridheight = 1 ;
    gbc.fill = GridBagConstraints.VERTICAL ;
    gbl.setConstraints(ab2 ,gbc) ;
    add(ab2) ;

    gbc_y++ ;
        gbc_x = 0 ;
        gbc.weightx = 0 ;gbc.gridx = gbc_x ;gbc.gridy = gbc_y ;
        // Height 3 makes the folder list span rows 1 to 3, beside the subject list, the spacer
        // label and the body view.
        gbc.gridwidth = 1 ;gbc.gridheight = 3 ;
        // The constraints object is reused and fill is not set again, so BOTH also applies to
        // every component added after this one.
        gbc.fill = GridBagConstraints.BOTH ;
        gbl.setConstraints(fl ,gbc) ;
        add(fl) ;

        gbc_x = 1 ;
        gbc.weightx = 0 ;gbc.gridx = gbc_x ;gbc.gridy = gbc_y ;
        gbc.gridwidth = 2 ;gbc.gridheight = 1 ;
        gbl.setConstraints(sl ,gbc) ;
        add(sl) ;

    Label l ;

    gbc_y++ ;
        gbc_x = 1 ;
        gbc.weightx = 0 ;gbc.gridx = gbc_x ;gbc.gridy = gbc_y ;
        gbc.gridwidth = 2 ;gbc.gridheight = 1 ;
        l = new Label() ;
        gbl.setConstraints(l ,gbc) ;
        add(l) ;

    gbc_y++ ;
        gbc_x = 1 ;
        gbc.weightx = 0 ;gbc.gridx = gbc_x ;gbc.gridy = gbc_y ;
        gbc.gridwidth = 2 ;gbc.gridheight = 1 ;
        gbl.setConstraints(mc ,gbc) ;
        add(mc) ;

    gbc_y++ ;
        gbc_x = 0 ;
        gbc.weightx = 0 ;gbc.gridx = gbc_x ;gbc.gridy = gbc_y ;
        gbc.gridwidth = 3 ;gbc.gridheight = 1 ;
        gbl.setConstraints(ac ,gbc) ;
        add(ac) ;
  }

  protected void processWindowEvent(WindowEvent e) {
    int i = e.getID() ;
    if (i == WindowEvent.WINDOW_CLOSING)   System.exit(0) ;
  }
}
