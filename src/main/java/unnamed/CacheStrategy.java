package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** A second name for {@link CachePolicy}'s strategies. */
public final class CacheStrategy {
    public static final DiskCacheStrategy ALL = CachePolicy.ALL;

    private CacheStrategy() {
    }
}
