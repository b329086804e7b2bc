package unnamed;

/** A sender's review of the app a reply belongs to ("sender_review"). */
public class AppReview {
    public final int kind;
    public int id;
    /** 1 to 5 stars. */
    public int rating;
    public String appVersion;

    public AppReview(int kind) {
        this.kind = kind;
    }
}
