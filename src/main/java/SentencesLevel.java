/*
 * Pairs a level number with sentences, and narrows them to those containing given keys.
 */
import java.util.Enumeration;
import java.util.Vector;

class SentencesLevel {
    SentencesLevel(int l, Vector v) {
	this.level = l;
	this.sentences = v;
    }
    /**
     * A sentence matching two keys is added twice; with no match the result is null, otherwise the
     * level carries over.
     */
    SentencesLevel containts(Vector cnt) {
	Vector vec = new Vector();
	for (Enumeration e = cnt.elements(); e.hasMoreElements();) {
	    String key = (String)e.nextElement();
	    for (Enumeration eu = sentences.elements(); eu.hasMoreElements();) {
	    	String sentence = (String)eu.nextElement();
	    	if (sentence.indexOf(key) == -1) continue;
	    	vec.add(sentence);
	    }
	}
	if (vec.size() == 0) 
	    return null;
	else
	    return new SentencesLevel(level, vec);
    }
    private int level = 0;
    private Vector sentences = null;
}
