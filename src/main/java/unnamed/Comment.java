package unnamed;

/** A reply to an app or to another reply, as MarketApi parses it. */
public class Comment {
    public int id;
    public int appId;
    public String content;
    /** True when content is still URL-encoded. */
    public boolean encoded;
    public long sendTime;
    /** Direct parent; -1 for a top-level reply. */
    public int fatherReplyId;
    public String sendDevices;
    public String official;
    public UserInfo sender;
    public Comment fatherReply;
    public int childCount;
    public AppReview senderReview;
    public UserInfo mentionedUser;
    public boolean isMine;
}
