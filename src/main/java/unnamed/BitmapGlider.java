package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** A third name for {@link CachePolicy}'s strategies. */
public final class BitmapGlider {
    public static final DiskCacheStrategy DEFAULT = CachePolicy.DEFAULT;

    private BitmapGlider() {
    }
}
