package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The disk cache strategies the app's image loads pass to Glide's {@code diskCacheStrategy(..)}.
 */
public final class CachePolicy {
    /** Source and transformed images are both kept on disk. */
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
    /** Glide's own default choice per source. */
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;
    /** The user's own avatar on the edit screen: never from disk, so a new upload shows at once. */
    public static final DiskCacheStrategy AVATAR = DiskCacheStrategy.NONE;
    /** The top-bar avatar of the reply list, kept like the other top-bar avatars. */
    public static final DiskCacheStrategy INSTANCE = DiskCacheStrategy.ALL;

    private CachePolicy() {
    }
}
