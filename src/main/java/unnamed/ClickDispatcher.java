/*
 * Routes a click to one of four actions chosen by the action code, with the three untyped
 * arguments cast to whatever that action expects. Code 0 copies a range of a CopyActivity's text,
 * code 1 hands an update download to DownloadActivity, and code 2 and every other code open a user
 * profile, from a reply card or a user card respectively.
 */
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

public final class ClickDispatcher implements View.OnClickListener{
	
	/**
	 * The meaning and type of arg0 to arg2 depend on action; a mismatch shows up as a
	 * ClassCastException on click, not at construction.
	 */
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
	public void onClick(View view)
	{
		switch (action) {
			case 0:
				CopyActivity copyActivity = (CopyActivity)arg0;
				EditText startInput =(EditText)arg1;
				EditText endInput = (EditText)arg2;
				 {
					// Start is inclusive and end exclusive, so inputs 2 and 5 copy characters 2 to
					// 4; a non-number, an out-of-range or reversed pair, or any other exception
					// shows the failure toast instead.
					try {
						int start = Integer.parseInt(String.valueOf(startInput.getText()));
						 int end = Integer.parseInt(String.valueOf(endInput.getText()));
						AppUtils.copyToClipboard(copyActivity, copyActivity.content.substring(start, end));
						ToastHelper.showToast(0, copyActivity, "已复制");
					} catch (Exception e) {
						ToastHelper.showToast(0, copyActivity, "复制失败，请检查选择的范围");
					}
					return;
				}
			case 1:
				Activity activity = (Activity)arg0;
				String updateUrl = (String)arg1;
				String fileName = (String)arg2;
				 {
					// The download screen is given this app's own package name, an icon URL built
					// from the API address and a fixed name, and the current activity then
					// finishes.
					Intent intent = new Intent(activity, DownloadActivity.class);
					intent.putExtra("app_icon", AppUtils.getApiAddress() + "icon.png");
					intent.putExtra("app_name", "弦-应用商店");
					intent.putExtra("url", updateUrl);
					intent.putExtra("filename", fileName);
					intent.putExtra("packagename", activity.getPackageName());
					activity.startActivity(intent);
					activity.finish();
					return;
				}
			case 2:
				ReplyAdapter replyAdapter = (ReplyAdapter)arg0;
				Comment comment = (Comment)arg1;
				ReplyCardHolder replyHolder = (ReplyCardHolder)arg2;
				{
					Intent intent = new Intent(replyAdapter.context, UserInfoActivity.class);
					intent.putExtra("userid", comment.sender.id);
					intent.putExtra("user_avatar", comment.sender.avatar);
					// The shared-element transition needs both the user preference and API level
					// 21 or higher; otherwise the profile opens without it.
					if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) replyAdapter.context, Pair.create(replyHolder.avatarView, "userAvatar"), Pair.create(replyHolder.cardView, "card"));
						replyAdapter.context.startActivity(intent, options.toBundle());
					} else {
						replyAdapter.context.startActivity(intent);
					}
					return;
				}
			// Every action other than 0, 1 and 2 lands here.
			default:
				AppListAdapter2 listAdapter = (AppListAdapter2)arg0;
				UserInfo leaderboardUser = (UserInfo)arg1;
				UserCardHolder userViewHolder = (UserCardHolder)arg2;
				 {
					Intent intent = new Intent(listAdapter.context, UserInfoActivity.class);
					intent.putExtra("userid", leaderboardUser.id);
					intent.putExtra("user_avatar", leaderboardUser.avatar);
					if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						ActivityOptions options = TransitionOptions.makeSceneTransition((Activity) listAdapter.context, userViewHolder.avatarView, "userAvatar");
						listAdapter.context.startActivity(intent, options.toBundle());
					} else {
						listAdapter.context.startActivity(intent);
					}
					return;
				}
		}
	}
}
