package unnamed;

/**
 * The reply bar a user is being mentioned from, with the list adapter it belongs to (handed to the
 * mention search dialog).
 */
public final class ReplyBinding {
    public final ReplyAdapter adapter;
    public final ReplyBarHolder replyBar;

    public ReplyBinding(ReplyAdapter adapter, ReplyBarHolder replyBar) {
        this.adapter = adapter;
        this.replyBar = replyBar;
    }
}
