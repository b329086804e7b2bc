/*
 * Glide target for one image page. A failed load shows an error toast through the owning fragment.
 * A loaded bitmap is handed, together with this target, to a task that runs on a new thread.
 */
package moye.sine.market.newui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.TaskRunnable;
import unnamed.ToastUtil;

public final class ImageTarget extends CustomTarget<Bitmap> {
    public final ImageActivity.ImagePageFragment holder;

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // No toast is shown when the fragment has no activity.
        if (holder.getActivity() != null) ToastUtil.showToast(2, holder.getActivity(), "加载图片失败");
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        // Each ready bitmap starts its own thread, and passing this target along lets the task
        // reach the holder fragment.
        new Thread(new TaskRunnable(3, this, bitmap)).start();
    }

    @Override
    public final void onLoadCleared(Drawable placeHolderDrawable) {

    }

    public ImageTarget(ImageActivity.ImagePageFragment h) { this.holder = h; }
}
