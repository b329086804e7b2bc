package unnamed;

/**
 * Colour roles (keys in {@link ThemeAttrKeys}) taken from an image or a theme. A role never set
 * reads as the caller's default; {@link AppUtils#resolveAccentColor} and
 * {@link AppUtils#resolveThemeColor} pick the colour the screens use.
 */
public final class ThemeAttributes {

    public final int[] colors = new int[ThemeAttrKeys.COUNT];
    public final boolean[] present = new boolean[ThemeAttrKeys.COUNT];

    public final ThemeAttributes put(int key, int color) {
        colors[key] = color;
        present[key] = true;
        return this;
    }

    public final int getColor(int key, int defValue) {
        return present[key] ? colors[key] : defValue;
    }
}
