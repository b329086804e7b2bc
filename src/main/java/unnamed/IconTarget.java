package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.service.DownloadService;

/**
 * Receives the icon of the app being downloaded: shown on the {@link DownloadActivity} (faded in
 * unless in safe mode), or kept by the {@link DownloadService} as its notifications' large icon.
 */
public final class IconTarget extends CustomTarget<Bitmap> {
    public final DownloadActivity activity;
    public final DownloadService service;
    public final boolean safeMode;

    public IconTarget(DownloadActivity activity, boolean safeMode) {
        this.activity = activity;
        this.service = null;
        this.safeMode = safeMode;
    }

    public IconTarget(DownloadService service) {
        this.activity = null;
        this.service = service;
        this.safeMode = true;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (service != null) {
            service.appIcon = bitmap;
            return;
        }
        ImageView icon = activity.findViewById(R.id.app_icon);
        if (icon == null) {
            return;
        }
        icon.setImageBitmap(bitmap);
        if (!safeMode) {
            icon.setAlpha(0f);
            icon.animate().alpha(1f).setDuration(300).start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
