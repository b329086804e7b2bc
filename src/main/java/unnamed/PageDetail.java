package unnamed;

import java.util.ArrayList;

/** A topic page: list entries fill id/title/time, page/info also content, apps and images. */
public class PageDetail {
    public int id;
    public String title;
    public long time;
    /** Markdown. */
    public String content;
    public final ArrayList<AppItem> appList = new ArrayList<>();
    public final ArrayList<String> imgList = new ArrayList<>();
}
