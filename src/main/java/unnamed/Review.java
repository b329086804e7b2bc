package unnamed;

/** One app review: its author, rating and votes. */
public class Review {
    public int id;
    /** The author; null when unknown. */
    public UserInfo user;
    /** The app version the review was written for. */
    public String version;
    /** False when the review does not count toward the app's rating. */
    public boolean counted;
    /** 1 to 5. */
    public int stars;
    public String content;
    /** Seconds since the epoch. */
    public long time;
    public int upvotes;
    public int downvotes;
    /** 1 upvoted, -1 downvoted, else no vote by the current user. */
    public int voteState;
}
