package unnamed;

/** Another name of {@link TextBuilder}. */
public final class TextUtil extends TextBuilder {
}
