package unnamed;

/** A download route of an app: its label and APK address. */
public class DownloadLink {
    public String name;
    public String url;
}
