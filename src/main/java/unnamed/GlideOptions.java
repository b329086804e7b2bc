package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options (what Glide's generated API calls GlideOptions): RequestOptions whose
 * setters return this type, plus the presets the screens share.
 */
public class GlideOptions extends RequestOptions {

    /** A fresh, empty set of options. */
    public static GlideOptions create() {
        return new GlideOptions();
    }

    /** Avatars: cropped to a circle. */
    public static GlideOptions avatarOptions() {
        return new GlideOptions().circleCrop();
    }

    /** The options of user avatars in lists and cards (a circle crop, like {@link #avatarOptions()}). */
    public static GlideOptions defaultOptions() {
        return avatarOptions();
    }

    /** Same as {@link #defaultOptions()}. */
    public static GlideOptions defaults() {
        return defaultOptions();
    }

    /** A required transformation, or an optional one that is skipped for resources it cannot handle. */
    public GlideOptions transform(Transformation<Bitmap> transformation, boolean isRequired) {
        return isRequired ? transform(transformation) : (GlideOptions) optionalTransform(transformation);
    }

    @Override
    public GlideOptions transform(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public <Y> GlideOptions set(Option<Y> option, Y value) {
        return (GlideOptions) super.set(option, value);
    }
}
