package unnamed;

/** One login of the current user (user/login_history); id is what user/kick takes. */
public class LoginRecord {
    public int id;
    public String device;
    /** IP and client version lines. */
    public String info;
    public long createTime;
    /** Decimal text: [0] status (0 invalid), [1] expiry in epoch ms. */
    public String[] status;
}
