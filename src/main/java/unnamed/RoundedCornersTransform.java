/*
 * Glide bitmap transformation that rounds corners by a fixed pixel radius. equals, hashCode and
 * updateDiskCacheKey all derive from the radius, so Glide's memory and disk caches treat instances
 * with the same radius as one transform and keep different radii apart.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Rounds the corners of a bitmap by a radius in pixels (Glide's RoundedCorners, which is final). */
public final class RoundedCornersTransform extends BitmapTransformation {
    /**
     * The class name starts the disk cache key, which keeps it apart from other transformations'
     * keys.
     */
    private static final byte[] ID_BYTES = "unnamed.RoundedCornersTransform".getBytes(CHARSET);
    public final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * RoundedCornersTransform.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes; for example, 8 becomes 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
