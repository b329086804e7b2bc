package unnamed;

/**
 * A user as the API returns it (user/info, user/search, reply senders, app uploaders). Fields
 * keep the names MarketApi's parsers write; missing keys leave 0 or "".
 */
public class UserInfo {
    public int id;
    public String username;
    public String displayName;
    public String describe;
    public String official;
    public String avatar;
    /** Role tag shown after the name (user search puts the username here). */
    public String badge;
    /** -1 is banned. */
    public int status;
    public String statusReason;
    public long banTime;
    public long joinTime;
    public int permission;
    public long bindQq;
    public long bindBilibili;
    /** 1 when the account is verified. */
    public int verifyEmail;
    public String lastLoginDevice;
    public long lastOnlineTime;
    public int uploadCount;
    public int replyCount;
    /** Extra line for leaderboard cards, e.g. the upload count. */
    public String summary;
}
