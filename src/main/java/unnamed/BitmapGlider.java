package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** A third name for {@link DiskCacheStrategy}'s strategies. */
public final class BitmapGlider {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    private BitmapGlider() {
    }
}
