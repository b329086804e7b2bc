/*
 * Makes Glide requests come back as GlideRequestBuilder: as() builds one directly, and the other
 * overrides cast results that RequestManager derives from as(), such as asDrawable and the load
 * methods built on it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The app's request manager (what Glide's generated API calls GlideRequests). The app's Glide module
 * has Glide build every RequestManager as one, so each request is a {@link GlideRequestBuilder}.
 */
public class GlideRequestManager extends RequestManager {
    /** The lifecycle this manager follows. */
    public final Lifecycle lifecycle;

    /**
     * The lifecycle goes to the superclass and is also kept in the public field.
     */
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
        this.lifecycle = lifecycle;
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are the superclass's fields; passing this manager has the request
        // tracked, paused and cleared along with the manager.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * In RequestManager, asFile also skips the memory cache, and asBitmap decodes straight to a
     * Bitmap.
     */
    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        // load(String) starts from asDrawable, so a URL string yields a Drawable request.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
