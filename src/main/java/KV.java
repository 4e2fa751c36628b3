/*
 * Key and count pair that also acts as a comparator ordering by count, largest first: comparing
 * count 5 with count 3 returns -1.
 */
import java.util.Comparator;

class KV implements Comparator {
 KV()  {}
 KV(String k, int n)  {
	 key = k;
	 this.n = n;
     }
 public	int compare(Object a,Object b)
	{
	if(((KV)a).n < ((KV)b).n)
	    return 1;
	else if(((KV)a).n == ((KV)b).n)
	    return 0;
	else
	    return -1;
    }
 public	boolean equals(Object o)
	{
	return false;
    }
 public String key = null;
 public	int n = -1;
}
