package unnamed;

import moye.sine.market.newui.activity.user.EditActivity;

/** Tells the edit screen that the new avatar was uploaded (kind 0); the cropped image already shows. */
public final class AvatarUpdateRunnable implements Runnable {

    public final EditActivity activity;
    public final int kind;

    public AvatarUpdateRunnable(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.avatarDesc.setText("头像上传成功");
        MarketBase.showToast(1, activity, "头像上传成功");
    }
}
