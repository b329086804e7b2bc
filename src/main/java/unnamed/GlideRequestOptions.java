package unnamed;

/** A third name for {@link GlideOptions}. */
public class GlideRequestOptions extends GlideOptions {
}
