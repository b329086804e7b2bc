package unnamed;

/** A second name for {@link AvatarTransform}. */
public final class AvatarTransformation extends AvatarTransform {
}
