import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

/** 
 *  <code>Reference</code> は メールの参照関係の表現する事を目的にしている。
 * <P>
 * メールの参照関係の表現は木構造をしている。
 * このオブジェクトは同じメールフォルダの中のメールの参照関係を構築し図に描くことができる。
 */

public class Reference {

    /**
     *  コンストラクタ
     */
    public Reference() {
	// All six maps are keyed by Message-ID strings as read from the headers. The cnt maps run the
	// other way: from a referenced ID to the IDs that point at it.
	refMap = new HashMap();
	replyMap = new HashMap();
	cntRefMap = new HashMap();
	cntReplyMap = new HashMap();
	subjectMap = new HashMap();
	msgMap = new HashMap();
    }

    /**
     *  メールの大きさ(个数)
     * @return mail size
     */
    public int size() { return msgMap.size(); }

    /**
     *  参照関係を作る
     *  @param message メールメッセージ
     */
    public void getReferences(Message message) {
	String id = null;

	// Mail-ID取得
	try {
	    // Only the first Message-ID header is used. A message without one, or whose header cannot
	    // be read, is left out of every map.
	    String header[] = message.getHeader("Message-ID");
	    if (header == null) return;
	    id = header[0];
	} catch (MessagingException ex) {
	    return;
	}

	// 詳細情報(MailFileに含まれいる)
	msgMap.put(id, new MailMessage(message));

	// "In-Reply-to"
	getCntRelation(id, message, "In-Reply-to", cntReplyMap);

	// "References"
	getCntRelation(id, message, "References", cntRefMap);

	// "In-Reply-to"
	getRelation(id, message, "In-Reply-to", replyMap);
  
	// "References"
	getRelation(id, message, "References", refMap);
  
	// Subject
	makeSubjectMap(id, message);
    }

    /**
     *  MailIdからMessageを取り出す
     *  @param msgId Message-Id
     *  @return Message
     *  @exception MailFileException
     */
    public Message getMsg(String msgId) throws MailFileException {
	// An ID that was never passed to getReferences raises MailFileException here. This includes an
	// ID seen only in another message's headers.
	MailMessage m = (MailMessage)msgMap.get(msgId);
	if (m == null) throw new MailFileException();
	return m.getMessage();
    }
    
    /*
     *  参照関係を構築する。
     *  @param id     メッセージID
     *  @param msg    メッセージ
     *  @param header ヘッダ情報(e.g. "In-Reply-To")
     *  @param map    構築するMap
     */
    private void getRelation(String id, Message msg, String header, 
			     HashMap map) {
	try {
	    // Header values are split on whitespace. A token counts only if it holds both "<" and "@"
	    // and differs from the message's own ID. Repeated tokens are all kept.
	    String hd[] = msg.getHeader(header);
	    if (hd == null) return;
	    Vector v = new Vector();
	    // Duplication が発生する
	    for (int j=0; j<hd.length; j++) {
		StringTokenizer sp = new StringTokenizer(hd[j]);
		while (sp.hasMoreTokens()) {
		    String aid = sp.nextToken();
		    if (   aid.indexOf("@") != -1
			   && aid.indexOf("<") != -1
			   && !id.equals(aid)
			   && aid != null) {
			v.addElement(aid);
		    }
		}
		// The same Vector is stored again for each header instance, so the entry ends up holding
		// the tokens of all instances.
		map.put(id, v);
	    }
	} catch (MessagingException ex) {
	    ex.printStackTrace();
	}
    }

    /*
     *  参照関係を構築する。
     *  @param id     メッセージID
     *  @param msg    メッセージ
     *  @param header ヘッダ情報(e.g. "In-Reply-To")
     *  @param map    構築するMap
     */
    private void getCntRelation(String id, Message msg, String header, 
				HashMap map) {
	try {
	    // Each referenced ID gets the current ID added to its list of referrers. It is added once,
	    // even when a header repeats the reference.
	    String hd[] = msg.getHeader(header);
	    if (hd == null) return;
	    // Duplication が発生する
	    for (int j=0; j<hd.length; j++) {
		StringTokenizer sp = new StringTokenizer(hd[j]);
		while (sp.hasMoreTokens()) {
		    String aid = sp.nextToken();
		    if (   aid.indexOf("@") != -1
			   && aid.indexOf("<") != -1
			   && !id.equals(aid)
			   ) {
			Vector v = (Vector)map.get(aid);
			if (v == null) 
			    v = new Vector();
			if (!v.contains(id)) {
			    v.addElement(id);
			    map.put(aid, v);
			}
		    }
		}
	    }
	} catch (MessagingException ex) {
	    ex.printStackTrace();
	}
    }
    /**
     *  参照関係を作る
     *  @param  msgId 着目するメッセージID
     *  @param  map 参照関係を表現するMap(msgId-子Id)
     *  @return 着目するメッセージの Subject
     */
    public String draw(String msgId, MailDraw map) {
	if (MailTool.debug) {
	    System.err.println("msgId = " + msgId);
	}

	passed = new HashMap();
	passed.put(msgId, msgId);

	// Message-IDから最上位のMessage-IDを求める
	String topId = getTop(msgId);

	if (MailTool.debug) {
	    System.err.println("Top id = " + topId);
	}

	// 参照関係をたどり、MailDrawを構築する
	passed = new HashMap();
	// The ID returned by getTop must be present in msgMap.
	map.addNode(topId, ((MailMessage)msgMap.get(topId)).getMessage());
	followRef(topId, map);

	// The subject stays empty when it cannot be read.
	String subject = "";
	try {
		subject = ((MailMessage)msgMap.get(msgId)).getMessage().getSubject();
	}
	catch (MessagingException me)
	{
		me.printStackTrace();
	}

	return subject;
    }

	/**
	 * 最後にたどった Message-ID を記録する ReferenceInterface の実装。
	 */

	class GetTopOne extends RIImpl  {

		public GetTopOne() {
			super();
		}

		/**
		 * Records every visited ID and returns false, so the climb never stops early. The last ID
		 * recorded is the highest one reached.
		 */
		public boolean doIt(String id) {
			if (MailTool.debug) {
				System.err.println("xGetTop = " + id);
			}
			topId = id;
			return false;
		}

		public String getTopId() {
			return topId;
		}

		private String topId = null;
		 
	}

    /**
     *
     * Message-ID から最上位のMessage-ID を 返す
     *  @param msgId 着目したMessage-ID
     *  @return 最上位のMessage-ID
     *
     */

    public String getTop(String msgId) {

		// When msgId has no header parents and no match on its quoted body, the result is msgId
		// itself.
		GetTopOne gt = new GetTopOne();

		try {
			enumerationToTop(msgId, gt);
		} catch (MailFileException mfe) {
			mfe.printStackTrace();
		}

		return gt.getTopId();
    }

    /**
     *  本文文中で参照関係を検索して、MessageIdに返す
     *  @param  id 着目したMessage-ID
     *  @return 見つかれば、Message-ID、あるいは、null
     */
    private String getReferenceFromBodyText(String id, Date sentdate) {
	// Candidates are the messages sharing this one's bare subject. The first candidate not in
	// passed whose body contains this message's first quoted line, right after a line break, is
	// returned.
	String retval = null;
	MailMessage mailMsg = (MailMessage) msgMap.get(id);
	if (MailTool.debug) {
	    System.err.println("id = " + id);
	}
	Message msg = mailMsg.getMessage();

	String bare = MailFieldConvert.getBareSubject(msg);
	if (MailTool.debug) {
	    System.err.println("Bare = " + bare);
	}

	String refLine = null;
	Vector vec = (Vector)subjectMap.get(bare);
	if (vec == null) return null;

	// 本文読み出し
	try {
	    String body = MailFieldConvert.getBodyText(msg);
	    int start = 0;
	    // The first search accepts any ">". Later searches accept only a ">" that starts a line. A
	    // quote line holding another ">" before its end is treated as nested and skipped.
	    String last = ">";
	    while (true) {
		int ind = body.indexOf(last, start);
		if (ind == -1) break;
		last = "\n" + ">";
 
		int pCR = body.indexOf("\n", ind+2);
		int pGT = body.indexOf(">", ind+2);
		if (MailTool.debug) {
		    System.err.println("pCR = " + pCR + " pGT = " + pGT);
		}
		if (pGT != -1 && pGT <= pCR) {
		    start = ind + 1;
		    continue;
		}
	
		// One character before the line break is dropped. For "> hello\r\n", ind=0 and pCR=8, so
		// substring(2, 7) gives "hello". A line too short for that, or one with no line break after
		// it, gives "".
		refLine = body.substring(ind + 2, Math.max(ind + 2, pCR - 1));
		
		// 長さ3未満は、同一とは思えない
		if (refLine.length() >= 3) break;
		start = ind + 1;
	    }
	    if (MailTool.debug) {
		System.err.println("refLine = " + refLine);
	    }
	    // 長さ3未満の行しかなければ、探さない
	    if (refLine == null || refLine.length() < 3) return null;
	    // The leading "\n" means a quote matches only text that starts a line in the candidate's
	    // body.
	    String subject2 = "\n" + refLine.trim();
	    
	    for (int i = 0; i < vec.size(); i++) {
		String targetid2 = (String) vec.elementAt(i);
		if (MailTool.debug) {
		    System.err.println("targetid2 = " + targetid2);
		}
		Object check = passed.get(targetid2);	
		if (check != null) continue;

		Message target2 = ((MailMessage)msgMap.get(targetid2)).getMessage();
		MailFieldConvert.convertFrom(msg);
		// 元記事の本文に含まれるか？
		if(MailFieldConvert.getBodyText(target2).indexOf(subject2) != -1)
		    return targetid2;
	    }
	} catch (MailFileException mfe) {
	    mfe.printStackTrace();
	} catch (StringIndexOutOfBoundsException se) {
	}
	return retval;
    }

    /**
     * 着目したMessage-IDから最上位のMessage-ID
     * へと参照関係をたどって昇っていく。
     *  @param msgId 着目したMessage-ID
     *  @param ri 「各ノードの操作」を定義するクラス
     */

    public boolean enumerationToTop(String msgId, ReferenceInterface ri) throws MailFileException {
	// passed is emptied for each climb. The result is always false.
	passed = new HashMap();
	return enumerationToTop(msgId, ri, false);
    }

    private boolean enumerationToTop(
		String msgId
		, ReferenceInterface ri
		, boolean all
		) throws MailFileException 
    {

	// 各ノードでの操作リクエスト
	if (ri.doIt(msgId)) return false;
	// Marked as visited, so a climb that comes back to it stops there.
	passed.put(msgId, msgId);

	// msgId の親を探す
	Vector vec = (Vector)replyMap.get(msgId);
	System.err.println(msgId);

	// When In-Reply-to gives no parents, the References list takes its place and is cached in
	// replyMap, even when it is null. The reverse links go into cntReplyMap so followRef treats
	// this message as a child.
	if (vec == null) {
	    vec = (Vector)refMap.get(msgId);

	    // In-Reply-to が未定義の場合に References のものを入れる
	    replyMap.put(msgId, vec);
	    
	    if (vec != null) {
		// 更に向こう側
		for (int i=0; i<vec.size(); i++) {
		    String vid = (String)vec.elementAt(i);
		    Vector next = (Vector)cntReplyMap.get(vid);
		    if (next == null)
			next = new Vector();
		    if (!next.contains(msgId)) {
			next.addElement(msgId);
			cntReplyMap.put(vid, next);
		    }
		}
	    }
	}

	// 本文文中での参照関係を検索して
	if (vec == null) {
	    try {

		MailMessage mm = (MailMessage)msgMap.get(msgId);
		// A message absent from msgMap ends the climb here.
		if (mm == null) return false;
		String id2 = getReferenceFromBodyText(msgId, mm.getMessage().getSentDate());
		if (id2 == null) return false;
		System.err.println("Find = " + id2);
		
		// 関係がみつかった場合に登録
		Vector next = (Vector)cntReplyMap.get(id2);
		if (next == null)
		    next = new Vector();
		if (!next.contains(msgId)) {
		    next.addElement(msgId);
		    cntReplyMap.put(id2, next);
		}
		
		vec = new Vector();
		vec.addElement(id2);
		replyMap.put(msgId, vec);
	    } catch (MessagingException ex) {
		ex.printStackTrace();
		System.err.println("msgId = " + msgId);
		return false;
	    }
	    catch (NullPointerException e)
	    {
	    	e.printStackTrace();
	    	return false;
	    }
	}

	// もっとも古い記事をたどる
	String next = null;
	// Date takes the year offset from 1900 and a zero-based month, so this is 1 February 4000. Any
	// real sent date is earlier, and the oldest loaded parent not in passed is followed; one with
	// no date counts as the oldest. When there is none, the climb ends here.
	Date max = new Date(2100, 1, 1);
	for (int i=0; i<vec.size(); i++) {
	    String vid = (String)vec.elementAt(i);
	    if (passed.get(vid) != null || vid.indexOf("@") == -1 || msgMap.get(vid) == null)
		continue;
	    try {
		Message omsg = ((MailMessage)msgMap.get(vid)).getMessage();
		Date sent = omsg.getSentDate();
		
		// より古い記事を検索
		if (max != null && (sent == null || max.compareTo(sent) > 0)) {
		    next = vid;
		    max = sent;
		}
	    } catch (MessagingException ex) {
	    }
	}

	if (next != null) enumerationToTop(next, ri, all);
	return false;
    }
       
    /** 
     *   参照関係を処理する
     *   再帰的呼び出し。
     *      @param   msgId  着目するMessage-ID
     *      @param map 構築するMailDraw
     */
    private void followRef(String msgId, MailDraw map) {
	// The ID is marked before its children are walked. A cycle back to it then adds only an edge,
	// not another node or another descent.
	passed.put(msgId, msgId);

	// 子 Message-ID を索引
	Vector vec = (Vector)cntReplyMap.get(msgId);
	if (vec == null) return;

	for (Enumeration enume = vec.elements(); enume.hasMoreElements();) {
	    String id = (String)enume.nextElement();
	    if (passed.get(id) != null) {
		// 前に処理したことがあるときには、直接、表示対象とする
		map.addEdge(msgId, id);
		if (MailTool.debug) {
		    System.err.println(msgId + "-->" + id);
		}
		continue;
	    }

	    // 表示対象に登録
	    map.addNode(id, ((MailMessage)msgMap.get(id)).getMessage());
	    map.addEdge(msgId, id);
	    if (MailTool.debug) {
		System.err.println(msgId + "-->" + id);
	    }

	    // 参照関係をたどる
	    followRef(id, map);
	}
    }

    /** 
     *   参照関係をたどる
     *      @param   msgId  着目するMessage-ID
     *      @param ri 「各ノードの操作」を定義するクラス
     */
    public void followRef(String msgId, ReferenceInterface ri) {
	// passed is emptied per walk. followDoIt is called for every child edge, including
	// already-visited ones, and its result is ignored.
	passed = new HashMap();
	followRefMain(msgId, ri);
    }

    /**
     *   再帰的に参照関係をたどる
     *      @param   msgId  着目するMessage-ID
     *      @param ri 「各ノードの操作」を定義するクラス
     */
    private void followRefMain(String msgId, ReferenceInterface ri) {
	passed.put(msgId, msgId);

	// 子 Message-ID を索引
	Vector vec = (Vector)cntReplyMap.get(msgId);
	if (vec == null) return;

	for (Enumeration enume = vec.elements(); enume.hasMoreElements();) {
	    String id = (String)enume.nextElement();
	    if (passed.get(id) != null) {
		// 前に処理したことがあるときには、直接、表示対象とする
		ri.followDoIt(msgId, id);
		continue;
	    }

	    // 各ノードでの操作リクエスト
	    ri.followDoIt(msgId, id);

	    // 参照関係をたどる
	    followRefMain(id, ri);
	}
    }

    /**
     * Messages with no bare subject are grouped under "NULL". Each ID is listed once per subject.
     */
    private void makeSubjectMap(String id, Message msg) {
	String subject = MailFieldConvert.getBareSubject(msg);
	if (subject == null) subject = "NULL";
	Vector v = (Vector)subjectMap.get(subject);
	if (v == null) v = new Vector();
	if (!v.contains(id)) {
	    v.addElement(id);
	    subjectMap.put(subject, v);
	}
    }

                         

    /**
     *   参照関係のマップ
     */
    private HashMap refMap = null;

    /**
     *   返信の参照関係のマップ
     */
    private HashMap replyMap = null;

    /**
     *   refMapの中身と逆順
     */
    private HashMap cntRefMap = null;

    /**
     *   replyMap の中身と逆順
     */
    private HashMap cntReplyMap = null;

    /** 
     *   {<msgid>,MailMessage}
     */
    private HashMap msgMap = null;

    /**
     * Maps a bare subject to the IDs of the messages having it.
     */
    private HashMap subjectMap = null;

    /**
     * IDs visited in the current traversal. Each public entry point replaces it.
     */
    private HashMap passed = null;

}
