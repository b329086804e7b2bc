package unnamed;

/** Presets of {@link GlideOptions} under another name. */
public final class ImageOptions {
    private ImageOptions() {
    }

    /** Options that crop to a circle. */
    public static GlideOptions circleCrop() {
        return GlideOptions.avatarOptions();
    }
}
