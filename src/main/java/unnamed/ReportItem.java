package unnamed;

/** One of the user's reports (report/list). */
public class ReportItem {
    public String reason;
    public String title;
    public int status;
    public String reply;
    public long reportTime;
    public long replyTime;
}
