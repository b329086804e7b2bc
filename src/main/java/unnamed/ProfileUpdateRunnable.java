/*
 * Updates an EditActivity after a profile edit. Kind 0 reports the result of a save: non-null text
 * is an error shown as a toast. Null text means success, which shows a success toast and starts
 * LoadTask(1) on AsyncExecutor. Any other kind shows text as the avatar description. It then loads
 * the current user's avatar with Glide as a circle-cropped bitmap, with a default placeholder.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.EditActivity;

public final class ProfileUpdateRunnable implements Runnable {
   public final int kind;
   public final EditActivity activity;
   public final String text;

   @Override
   public void run() {
      switch (kind) {
         case 0 -> {
            // text doubles as the error message; null signals success.
            if (text != null) {
               MarketBase.showToast(2, activity, text);
            } else {
               MarketBase.showToast(1, activity, "修改成功");
               AsyncExecutor.execute(new LoadTask(1));
            }
         }
         default -> {
            activity.avatarDesc.setText(text);
            // Glide failures are printed and ignored, so the description set above still stands.
            try {
               Glide.with(activity).asBitmap()
                       .load(SineMarket.current_user.avatar)
                       .placeholder(R.drawable.default_avatar).centerCrop()
                       .apply(RequestOptions.circleCropTransform()).into(activity.avatarView);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   public ProfileUpdateRunnable(final EditActivity activity, final String text, final int kind) {
      this.kind = kind;

      this.activity = activity;
      this.text = text;
   }
}
