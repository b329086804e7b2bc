package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the avatar of a {@link UserInfoFragment} (kind 1, the only one): shows it, takes its accent
 * colour for the gradient behind the profile, and then (loaded or not) has the profile loaded.
 */
public final class TargetCallback extends CustomTarget<Bitmap> implements PaletteListener {
    public final int kind;
    public final UserInfoFragment fragment;

    public TargetCallback(int kind, UserInfoFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (fragment.isAdded() && fragment.avatarView != null) {
            fragment.avatarView.setImageBitmap(bitmap);
            new PaletteExtractor(bitmap).process(this);
        }
        AsyncExecutor.execute(new AvatarLoadTask(fragment, 0));
    }

    @Override
    public void onResult(ThemeAttributes colors) {
        fragment.colorCache.putColor("user_" + fragment.userId, AppUtils.resolveAccentColor(colors));
        fragment.applyGradientBackground();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        AsyncExecutor.execute(new AvatarLoadTask(fragment, 0));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
