package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Receives the app icon of an {@link AppInfoFragment} (kind 0, the only one). */
public final class IconLoadTarget extends CustomTarget<Bitmap> {
    public final int kind;
    public final AppInfoFragment fragment;

    public IconLoadTarget(int kind, AppInfoFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        fragment.iconBitmap = bitmap;
        fragment.applyCachedIcon();
    }

    /** Without an icon the screen still goes on: the postponed enter transition is resumed. */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        fragment.applyCachedIcon();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
