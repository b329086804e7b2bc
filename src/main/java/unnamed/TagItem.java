package unnamed;

/** An app tag (tag/list, app detail tags). */
public class TagItem {
    public int id;
    public String name;
    public String icon;
}
