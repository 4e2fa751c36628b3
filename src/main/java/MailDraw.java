/*
 * Callback for building a graph: a node per message id, and an edge between two ids.
 */
import javax.mail.Message;

public interface MailDraw {
public     void addNode(String messageID ,Message m) ;
public     void addEdge(String from ,String to) ;
}
