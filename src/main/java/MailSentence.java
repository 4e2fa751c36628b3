/*
 * Summarizes a mail body. divide groups lines by quote depth, cuts each group into sentences,
 * passes each sentence to Chasen.parse and counts nouns per sentence. checkSentence shows
 * sentences that hold top-ranked words, and threeSentences shows the first sentences of each
 * unquoted reply, linking them to quoted text from the previous mail through numbered labels.
 * getMessage renders the shown sentences as text or HTML. The label counter is static and shared
 * by all instances, and clearCurrentLabel resets it.
 */
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

//
//
//
//文章
//

public class MailSentence
{
	public MailSentence(String s) 
	{
		this.s = s;
		wordCnt = new HashMap();
		wordPlace = new HashMap();
		allSentences = new Vector();
		if(MailTool.debug)
		{
			System.err.println("Sentence = " + s); 
		}
	}

	public void addBefore (String subject)
	{
		s = subject + "\n" + s;
	}
	public void addAfter (String subject)
	{
		s = s + "\n" + subject;
	}

	public Vector divide (Vector prev)
	{
		// Newlines come back as tokens, so a blank line can be told apart from a plain line break.
		StringTokenizer st = new StringTokenizer(s,"\n",true);
		int level = -1;
		String tmp = "";
		String prevTmp = "";
		Vector rtn = new Vector();
		boolean sendMail=false;
		while(st.hasMoreTokens())
		{
			int l=0;
			String token = st.nextToken();
			// Once a line starting with -- appears, sendMail stays true and every later line
			// starts its own group.
			if(token.startsWith("--"))
			{
				sendMail=true;
			}
			if(!token.equals("\n"))
			{
				token = token.trim();
				// Full-width spaces are stripped separately, since trim removes only characters up
				// to the ASCII space.
				while(token.startsWith("　"))
				{
					token = token.substring(1);
				}
				// Each leading > raises the quote depth, e.g. "> > text" gives l = 2 and token
				// "text".
				while(token.indexOf(">") == 0)
				{
					l++;
					token = token.substring(1).trim();
					while(token.startsWith("　"))
					{
						token = token.substring(1);
					}
				}
			}
			if(token.equals("\n"))
			{
				// A single newline is skipped; a second one in a row becomes an empty token, which
				// ends the current group as a paragraph break.
				if(prevTmp.equals("\n"))
				{
					token = "";
				}
				else
				{
					prevTmp = token;
					continue;
				}
			}
			prevTmp = token;
			if(token.length() != 0 && level == l && sendMail == false)
			{
				// Lines of the same depth are joined with no separator.
				tmp += token;
			}
			else
			{
				// A level of -1 means no group exists yet, so the first line only starts one.
				if(level != -1)
				{
					Enumeration e = divide2(tmp,false).elements();
					while(e.hasMoreElements())
					{
						String mctl = (String)e.nextElement();
					
						if(mctl.length() == 0)
							continue;
						allSentences.add(new ASentence(mctl, level));
					}
				}
				level= l;
				tmp=token;
			}
		}
		if(tmp.length() != 0)
		{
			Enumeration e = divide2(tmp,false).elements();
			while(e.hasMoreElements())
			{
				String mctl = (String)e.nextElement();
				allSentences.add(new ASentence(mctl, level));
			}
		}
		try
		{
			int sentenceId = 0;
			Enumeration e = allSentences.elements();
			while(e.hasMoreElements())
			{
				ASentence as = (ASentence)e.nextElement();
				// sentenceId is the index in allSentences, which checkSentence uses to find the
				// sentences for each word.
				calc(Chasen.parse(as.getSentence()),sentenceId++);
			}
			
			// checkSentence returns null when no word was counted; any exception here instead
			// yields the empty rtn.
			return checkSentence(prev);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return rtn;
	}

	public void printMessage ()
	{
		printMessage(false);
	}
	public void printMessage (boolean html)
	{
		System.err.print(getMessage(html));
	}

	public String getMessage ()
	{
		return getMessage(false);
	}
	public String getMessage (boolean html)
	{
		int cnt = 0;
		int all = 0;
		int prev = -1;
		String rtn = "";
		Enumeration e = allSentences.elements();
		while(e.hasMoreElements())
		{
			ASentence as = (ASentence)e.nextElement();
			if(as.getShow())
			{
				// A newline goes in only when the depth changes, but the indent block below runs
				// for every shown sentence.
				if(prev != as.getLevel())
					rtn += "\n";
				{
					if(html)
					{
						// Levels past 6 for HTML and past 10 for text are indented as that level.
						rtn += "            ".substring(0,Math.min(as.getLevel(), 6)*2);
					}
					else
					{
						rtn += ">>>>>>>>>>".substring(0, Math.min(as.getLevel(), 10));
					}
				}
				if(html)
				{
					if(as.getLabel() != -1)
					{
						// Anchors use getLabel and links use getToLabel; threeSentences copies a
						// previous mail's to-label into the matching sentence here, so the link
						// jumps to it.
						rtn += "<a name=\"" + new Integer(as.getLabel()).toString() + "\"></a><u><font >";
					}
				}
				if(html)
				{
					if(as.getToLabel() != -1)
					{
						rtn += "<a href=\"#" + new Integer(as.getToLabel()).toString() + "\">";
					}
				}
				if(MailTool.debug)
				{
					rtn += "(" +as.getCount() + ")";
				}
				// The mail's own text is escaped in HTML, so its markup shows as text.
				rtn += html ? AbsContents.escapeHtml(as.getSentence()) : as.getSentence();
				if(html)
				{
					if(as.getToLabel() != -1)
					{
						rtn += "</a>";
					}
				}
				if(html)
				{
					if(as.getLabel() != -1)
					{
						rtn += "</font></u>";
					}
				}
				rtn += "\n";
				cnt++;
				prev= as.getLevel();
			}
			all ++;
		}
		// The footer counts shown sentences against all sentences.
		rtn += "Print = " + cnt;
		rtn += "\n";
		rtn += "Total = " + all;
		rtn += "\n";
		rtn += "-----------------------------------";
		rtn += "\n";
		return rtn;
	}


	private Vector divide2 (String str)
	{
		return divide2(str, true);
	}

	private Vector divide2 (String str, boolean force)
	{
		Vector rtn = new Vector();
		String tmp = "";
		// Sentence ends: ideographic full stop, full-width full stop, ASCII period and both
		// question marks.
		String[] q={"。","．",".", "?", "？",};

		while(true)
		{
			// 10000 means no separator was found, and the earliest separator in str wins.
			int c = 10000;
			String sep = q[0];
			for(int i = 0; i < q.length; i++)
			{
				
				int cc = str.indexOf(q[i]);
				if(cc != -1 && c >= cc)
				{
					c = cc;
					sep = q[i];
				}
			}
			int l = str.length();
			// Stops when no separator remains or the only one is the last character; a remainder
			// of a single character is not appended.
			if(c > l || c==l-1)
			{
				if(l != 1)
					tmp += str;
				rtn.add(tmp);
				return rtn;
			}
			if(c != 0)
			{
				tmp += str.substring(0, c+1);
			}

			// An ASCII period ends a sentence only if the text up to it has a character other than
			// letters, digits and @-_/:., so "3.14" stays whole.
			if(sep.equals("."))
			{
				String hikisu = str.substring(0, c+1);

				for(int i = 0; i < hikisu.length(); i++)
				{
					char cc = hikisu.charAt(i);
					if(
							(cc != '@') &&
							(cc != '-') &&
							(cc != '_') &&
							(cc != '/') &&
							(cc != ':') &&
							(cc != '.') &&
							!Character.isUpperCase(cc) &&
							!Character.isLowerCase(cc) &&
							!Character.isDigit(cc))
					{
						rtn.add(tmp);
						tmp = "";
						break;
					}
				}
			}
			else
			{
				rtn.add(tmp);
				tmp = "";
			}
			str = str.substring(c+1);
		}
	}

	private void calc (String ps, int sentenceId)
	{
		StringTokenizer st = 
			new StringTokenizer(ps, "\n");
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			if(token.equals("EOS") || token.equals("EOM"))
				continue;
			StringTokenizer ts = new StringTokenizer(token);
			// Fields one to four are read and the third is kept as the word; a line with fewer
			// fields throws, which ends divide with an empty result.
			String word = ts.nextToken();
			String rword = ts.nextToken();
			word = ts.nextToken();
			String sp = ts.nextToken();
			MailString ms = new MailString(word);
			// Nouns count unless they are pronouns, suffixes or dependent nouns, and unknown words
			// count when MailString.isLetterAndDigit accepts them.
			if((sp.indexOf("名詞") != -1
					&& sp.indexOf("代名詞") == -1 
					&& sp.indexOf("接尾") == -1
					&& sp.indexOf("非自立") == -1) ||
					(sp.indexOf("未知語") != -1
							&& ms.isLetterAndDigit()))
			{
				Integer c = (Integer)wordCnt.get(word);
				if(c == null)
				{
					// wordPlace lists a sentence id once per occurrence, so a word used twice in a
					// sentence adds two to that sentence's count later.
					wordCnt.put(word, new Integer(1) );
					Vector vv = new Vector();
					vv.add(new Integer(sentenceId));
					wordPlace.put(word, vv);
				}
				else
				{
					wordCnt.put(word, new Integer(c.intValue()+ 1) );
					Vector vv = (Vector)wordPlace.get(word);
					vv.add(new Integer(sentenceId));
				}
			}
		}
		
	}
	
	private Vector checkSentence(Vector rtn)
	{
		int times = TOPWORDS;
		int size = wordCnt.keySet().size();
		if(size == 0 )
			return null;
		KV[] lkv = new KV[size];
		int i =0;
		Iterator It = wordCnt.keySet().iterator();
		while(It.hasNext())
		{
			String key = (String)It.next();
			lkv[i++] = new KV(key, 
					((Integer) wordCnt.get(key)).intValue());
		}
		// ciki counts how often the count changes along the sorted order, and words in the first
		// times distinct counts mark their sentences.
		Arrays.sort(lkv, new KV());
		int rank = lkv[0].n;
		int ciki = 0;
		if(rank < 4)
		{
			// When the first count is under 4, only two count groups mark sentences, e.g. counts
			// 3,2,1 mark the words with 3 and 2.
			times = 2;
		}
		for(i = 0; i < size; i++)
		{
			
			if(rank != lkv[i].n)  //同位の裁判
			{
				ciki++;
				rank = lkv[i].n;
			}

			Vector vv = (Vector)wordPlace.get(lkv[i].key);
			Enumeration e = vv.elements();
			while(e.hasMoreElements())
			{
				int setence = ((Integer)e.nextElement()).intValue();
				if(ciki < times)
				{
					ASentence as = (ASentence)allSentences.elementAt(setence);
					as.setShow(true);
					as.addCount();
				}
			}
		}
		return threeSentences(rtn);
	}
	private Vector threeSentences(Vector prev)
	{
		int prevLevel = -1;
		int threeSent = 0;
		int lastTopLevel = -1;

		// over turns false at the first quoted sentence, so unquoted sentences before any quote
		// are not handled here.
		boolean over = true;
		Vector rtn = new Vector();
		Enumeration e = allSentences.elements();
		while(e.hasMoreElements())
		{
			ASentence as = (ASentence)e.nextElement();
			if(as.getLevel() == 0)
			{
				if(over == false)
				{
					if(prevLevel != as.getLevel())
					{
						((ASentence)allSentences.elementAt(lastTopLevel)).setShow(true);
						((ASentence)allSentences.elementAt(lastTopLevel)).setToLabel(++currentLabel);
						rtn.add(allSentences.elementAt(lastTopLevel));
						threeSent=0;
					}
					// Only the first SENTENCES sentences of each unquoted block are shown here.
					if(threeSent < SENTENCES)
					{
						as.setShow(true);
					}
					threeSent++;
					if(prev != null)
					{
						Enumeration ee = prev.elements();
						while(ee.hasMoreElements())
						{
							ASentence asp = 
								(ASentence)ee.nextElement();
							String sent = asp.getSentence();
							// An unquoted sentence equal to one returned from the previous mail is
							// shown and takes that sentence's to-label as its anchor.
							if(as.getSentence().equals(sent))
							{
								as.setShow(true);
								as.setLabel(asp.getToLabel());
							}
						}
					}
				}
			}
			else
			{
				over = false;
			}
			prevLevel = as.getLevel();
			// lastTopLevel trails the loop by one, so it always holds the index of the previous
			// sentence.
			lastTopLevel++;
		}
		return rtn;
	}

	public static void clearCurrentLabel ()
	{
		// After a reset the first label handed out is 0, because setToLabel receives
		// ++currentLabel.
		currentLabel = -1;
	}

	private String s = null;

	/**
	 * Maps each counted word to the number of times it occurs.
	 */
	private HashMap wordCnt = null;
	/**
	 * Maps each counted word to a vector of sentence ids, one entry per occurrence.
	 */
	private HashMap wordPlace = null;
	private Vector allSentences = null;

	public static final int SENTENCES = 3;
	public static final int TOPWORDS = 3;
	public static final int TOPWORDSALL = 3;

	private static int currentLabel = -1;
}
