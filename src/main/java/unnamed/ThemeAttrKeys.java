package unnamed;

/** Keys of the colour roles a {@link ThemeAttributes} holds. */
public final class ThemeAttrKeys {
    public static final int colorPrimary = 0;
    public static final int colorPrimaryVariant = 1;
    public static final int colorSecondary = 2;
    public static final int colorSecondaryVariant = 3;
    public static final int colorTertiary = 4;
    public static final int colorAccent = 5;
    /** Number of keys. */
    public static final int COUNT = 6;

    private ThemeAttrKeys() {
    }
}
