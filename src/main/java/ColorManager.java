/*
 * Hands out colours from a fixed cycle of six; the index wraps to zero after the sixth, so the
 * seventh call returns pink again.
 */
import java.awt.Color;

class ColorManager {
    public     ColorManager()  { }
public     Color getColor()  {
	      Color c = colors[index++] ;
	      if (index >= colors.length)  index = 0 ;
	      return c ;
	  }
private     int index = 0 ;
private     static Color[] colors = {Color.pink ,Color.lightGray ,Color.cyan ,Color.yellow ,Color.green ,Color.orange} ;
}
