package unnamed;

/** A second name for {@link GlideOptions}. */
public class ImageLoadOptions extends GlideOptions {
}
