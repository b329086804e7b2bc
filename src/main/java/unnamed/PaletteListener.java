package unnamed;

/** Receives the colours extracted from an image (icon, avatar). */
public interface PaletteListener {
    void onResult(ThemeAttributes attributes);
}
