package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.NewVersionActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/**
 * One listener serving several click actions. The action value decides how arg0..arg2 are cast,
 * and a mismatched type throws ClassCastException on click.
 */
public final class ClickDispatcher implements View.OnClickListener{
	
	public final Object arg0;
	public final Object arg1;
	public final Object arg2;
	public final int action;

	public ClickDispatcher(Object arg0,Object arg1,Object arg2,int action){
		this.action = action;
		this.arg0 = arg0;
		this.arg1 = arg1;
		this.arg2 = arg2;
		
	}

	@Override
	public void onClick(View p1)
	{
		switch (action) {
			case 0:
				CopyActivity self1 = (CopyActivity)arg0;
				EditText startInput =(EditText)arg1;
				EditText endInput = (EditText)arg2;
				 {
					// Non-numeric input, start greater than end, or an out-of-range index all land
					// in the catch and show the failure toast. The end index is exclusive: start 2
					// and end 5 copies 3 characters.
					try {
						int start = Integer.parseInt(String.valueOf(startInput.getText()));
						 int end = Integer.parseInt(String.valueOf(endInput.getText()));
						AppUtils.copyToClipboard(self1, self1.content.substring(start, end));
						ToastHelper.showToast(0, self1, "已复制");
					} catch (Exception e) {
						ToastHelper.showToast(0, self1, "复制失败，请检查选择的范围");
					}
					return;
				}
			case 1:
				Activity self2 = (Activity)arg0;
				String updateUrl = (String)arg1;
				String fileName1 = (String)arg2;
				 {
					// Hands the download to DownloadActivity, then finish closes this screen.
					Intent intent = new Intent(self2, DownloadActivity.class);
					intent.putExtra("app_icon", AppUtils.getApiAddress() + "icon.png");
					intent.putExtra("app_name", "弦-应用商店");
					intent.putExtra("url", updateUrl);
					intent.putExtra("filename", fileName1);
					intent.putExtra("packagename", self2.getPackageName());
					self2.startActivity(intent);
					self2.finish();
					return;
				}
			case 2:
				ReplyAdapter replyAdapter = (ReplyAdapter)arg0;
				Comment comment = (Comment)arg1;
				ReplyCardHolder replyViewHolder = (ReplyCardHolder)arg2;
				{
					Intent intent1 = new Intent(replyAdapter.context, UserInfoActivity.class);
					intent1.putExtra("userid", comment.sender.id);
					intent1.putExtra("user_avatar", comment.sender.avatar);
					// The shared-element transition runs only when the preference is on and the
					// API level is 21 or higher, which scene transitions require.
					if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
						ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) replyAdapter.context, Pair.create(replyViewHolder.avatarView, "userAvatar"), Pair.create(replyViewHolder.cardView, "card"));
						replyAdapter.context.startActivity(intent1, options.toBundle());
					} else {
						replyAdapter.context.startActivity(intent1);
					}
					return;
				}
			default:
				AppListAdapter2 appHolder = (AppListAdapter2)arg0;
				UserInfo leaderboardUser = (UserInfo)arg1;
				UserCardHolder userViewHolder = (UserCardHolder)arg2;
				 {
					Intent intent2 = new Intent(appHolder.context, UserInfoActivity.class);
					intent2.putExtra("userid", leaderboardUser.id);
					intent2.putExtra("user_avatar", leaderboardUser.avatar);
					if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= 21) {
						// Same rule as for replies, but only the avatar is shared.
						ActivityOptions options = TransitionOptions.makeSceneTransition((Activity) appHolder.context, userViewHolder.avatarView, "userAvatar");
						appHolder.context.startActivity(intent2, options.toBundle());
					} else {
						appHolder.context.startActivity(intent2);
					}
					return;
				}
		}
	}
}
