/*
 * Lists the mail folders found under the configured mail directory, indenting each name by its
 * level, and hands the picked folder to the SubjectList. Rows are added in the same order as
 * subFolders, so a row index is also the vector index.
 */
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

class FolderList extends List implements ItemListener  {
public     FolderList(int rows ,MailFile mf ,SubjectList sl ,MailProperties mp)  {
	      super(rows) ;
	      try  {
		  this.mf = mf ;
		  subFolders = mf.getSubFolders(mp.getMailDir()) ;
		  showList() ;
	      } catch (MailFileException mfe)  {
		  mfe.printStackTrace() ; }
	      this.sl = sl ;
	      addItemListener(this) ; }
private     void showList()  {
	      hide() ;
	      Enumeration lE = subFolders.elements() ;
	      while (lE.hasMoreElements())  {
		  MailFolder mfolder = (MailFolder)lE.nextElement() ;
		  int level = mfolder.getLevel() ;
		  StringBuffer sbuf = new StringBuffer() ;
		  for (int i = 0 ;i < level ;++i) 
		      sbuf.append("　") ;
		  String label = sbuf.toString() ;
		  add(label + mfolder.getName()) ; }
	      show() ; }
public     MailFolder getMailFolder(int index)  {
	      return (MailFolder)subFolders.elementAt(index) ; }
public     void itemStateChanged(ItemEvent e)  {
	      try {
		  if (e.getStateChange() == ItemEvent.SELECTED)  {
		      // For java.awt.List the item is the row index, given as an Integer.
		      Integer i = (Integer)e.getItem() ;
		      sl.change(getMailFolder(i)) ; }
	      } catch (MailFileException mfe)  {
		  return ; } }

private     SubjectList sl = null ;
private     MailFile mf = null ;
private     Vector subFolders = null ;
}
