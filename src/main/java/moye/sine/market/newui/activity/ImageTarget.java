package moye.sine.market.newui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import unnamed.TaskRunnable;
import unnamed.ToastUtil;
import unnamed.il;

public final class ImageTarget extends il {
    public final ImageActivity.ImageFragment holder;

    @Override
    public final void c(Drawable errorDrawable) {
        // No toast is shown when holder.e() returns null.
        if (holder.e() != null) ToastUtil.showToast(2, holder.e(), "加载图片失败");
    }

    @Override
    public final void i(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        // The bitmap is handled on a new thread so that this callback returns at once.
        new Thread(new TaskRunnable(3, this, bitmap)).start();
    }

    @Override
    public final void h(Drawable placeHolderDrawable) {

    }

    public ImageTarget(ImageActivity.ImageFragment h) { this.holder = h; }
}
