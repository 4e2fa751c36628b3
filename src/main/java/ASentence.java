/**
 * Holds one sentence with its level, a show flag, a counter and two integer labels. The counter
 * starts at zero and only grows through addCount. The level and both labels default to -1 until
 * they are set.
 */
class ASentence  {
  ASentence(String s ,int l)  { sentence = s ;level = l ;count = 0 ; }
  String getSentence()  { return sentence ; }
  void setShow(boolean f)  { show = f ; }
  boolean getShow()  { return show ; }
  int getLevel()  { return level ; }
  void addCount(int plus)  { count += plus ; }
  void addCount()  { count++ ; }
  int getCount()  { return count ; }
  void setLabel(int l)  { label = l ; }
  int getLabel()  { return label ; }
  void setToLabel(int l)  { tolabel = l ; }
  int getToLabel()  { return tolabel ; }

  private String sentence = null ;
  private int level = -1 ;
  private boolean show = false ;
  private int count = 0 ;
  private	int label = -1 ;
  private int tolabel = -1 ;
}
