package unnamed;

import org.json.JSONArray;

/** A notice: read is 1 once read, actions run when it is tapped. */
public class MessageItem {
    public String title;
    public String content;
    /** "" hides the detail line. */
    public String detail;
    public long time;
    public int read;
    public JSONArray actions;
}
