/*
 * Handles clicks for many screens by running the action that actionId selects, working on the host
 * and payload objects given at construction. The actions include returning a confirmation result,
 * starting or installing downloads, picking an API address from a list, running stored action
 * lists, and choosing a user to mention in a reply. Others open app, user, page, tag and download
 * screens and dialogs. Adapter-backed branches find the clicked row through the holder's adapter
 * position and ignore the click when the holder has none. Several launches read preferences to
 * choose between a plain start and a shared-element transition, and the download and error screens
 * finish themselves after their action.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.ConfirmActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.NetworkErrorActivity;
import moye.sine.market.newui.activity.PageActivity;
import moye.sine.market.newui.activity.SplashActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.setting.ApiSelectActivity;
import moye.sine.market.newui.activity.tutorial.AppInfoTutorialActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

/**
 * One click listener shared by many screens. The actionId picks the branch, and host and payload
 * are then cast to the types that branch expects, so a mismatched pair throws ClassCastException
 * on click. Ids 0 to 20 and 22 to 25 have their own case; any other id falls to the default branch.
 */
public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick. The two shorter constructors set it to 22 to 24 or to 25.
	 */
	public final int actionId;
	/**
	 * Screen, adapter, fragment or holder that the branch acts on. Its type depends on actionId.
	 */
	public final Object host;
	/**
	 * Extra object the branch needs, such as an Intent, File, holder or model. It is null for ids
	 * 22 to 25.
	 */
	public final Object payload;

	@Override
	public final void onClick(View view) {
		switch (this.actionId) {
			case 0: {
				ConfirmActivity host = (ConfirmActivity) this.host;
				Intent payload = (Intent) this.payload;
				// Saves new_version under the preference key carried in version_key. If the extra
				// is missing, 0 is stored.
				PrefsHelper.putInt(payload.getStringExtra("version_key"), payload.getIntExtra("new_version", 0));
				MarketBase.showToast(0, host, "\u6b64\u9875\u9762\u4e0d\u4f1a\u518d\u663e\u793a");
				Intent intent = new Intent();
				intent.putExtra("confirm", true);
				// The caller reads the "confirm" extra from this result.
				host.setResult(Activity.RESULT_OK, intent);
				// Finishing right after setResult sends the result back to the activity that
				// launched this one.
				host.finish();
				return;
			}
			case 1: {
				Context host = (DownloadActivity) this.host;
				Intent payload = (Intent) this.payload;
				// Starts whatever Intent was prepared when the listener was built.
				host.startActivity(payload);
				return;
			}
			case 2: {
				DownloadActivity host = (DownloadActivity) this.host;
				File payload = (File) this.payload;
				// Hands the File given at construction to the installer helper.
				AppUtils.installApk(host, payload);
				return;
			}
			case 3: {
				HostActivity host = (HostActivity) this.host;
				String payload = (String) this.payload;
				// The viewer takes a list and a start index, so one URL becomes a one-element list
				// opened at index 0.
				ArrayList list = new ArrayList();
				list.add(payload);
				AppUtils.openImageViewer(view, list, 0, host);
				return;
			}
			case 4: {
				ApiAddressAdapter host = (ApiAddressAdapter) this.host;
				ViewHolderBase payload = (ViewHolderBase) this.payload;
				// NO_POSITION means the holder is unbound or being removed,
				// so the click is ignored.
				if (payload.getAdapterPosition() == RecyclerView.NO_POSITION)
					return;
				// The old index is read before it is overwritten so both rows can be redrawn.
				// Example: selectedIndex 2 and a click on row 5 notify rows 2 and 5, and
				// api_chosen becomes 5. Clicking the row that is already selected returns before
				// any redraw, save or toast.
				int previousIndex = host.selectedIndex;
				if (payload.getAdapterPosition() == previousIndex)
					return;
				host.selectedIndex = payload.getAdapterPosition();
				host.notifyItemChanged(previousIndex, 1);
				host.notifyItemChanged(host.selectedIndex, 1);
				// The adapter's callback target is the screen used for the toast.
				ApiSelectActivity activity = (ApiSelectActivity) host.callback.target;
				PrefsHelper.putInt("api_chosen", host.selectedIndex);
				MarketBase.showToast(0, activity, "API\u5df2\u5207\u6362");
				return;
			}
			case 5: {
				ActionItem host = (ActionItem) this.host;
				ViewGroup payload = (ViewGroup) this.payload;
				// A null action list makes the click a no-op. Failures inside runActions are
				// printed, not thrown.
				if (host.actions == null)
					return;
				try {
					AppUtils.runActions(payload.getContext(), host.actions);
				} catch (Exception error) {
					error.printStackTrace();
				}
				return;
			}
			case 6: {
				MentionUserAdapter host = (MentionUserAdapter) this.host;
				UserInfo payload = (UserInfo) this.payload;
				// Without a listener there is no fragment to update, so nothing happens.
				if (host.listener == null)
					return;
				SearchFragment fragment = (SearchFragment) host.listener.target;
				ReplyBinding replyBinding = fragment.replyBinding;
				// With no reply binding, no user is set, but the fragment is still dismissed
				// below.
				if (replyBinding != null) {
					ReplyAdapter adapter = (ReplyAdapter) replyBinding.adapter;
					ReplyBarHolder replyBar = (ReplyBarHolder) replyBinding.replyBar;
					// The chosen user is stored on the reply bar, shown in its hint, and
					// bindMentionState refreshes the bar to match.
					replyBar.mentionUser = payload;
					String hint = TextBuilder.of("\u827e\u7279 @").append(payload.displayName).toString();
					replyBar.replyInput.setHint(hint);
					ReplyAdapter.bindMentionState(replyBar);
					String message = "\u5df2\u9009\u62e9\u827e\u7279 @" + payload.displayName;
					MarketBase.showToast(0, adapter.context, message);
				}
				fragment.dismiss();
				return;
			}
			case 7: {
				AppCardAdapter host = (AppCardAdapter) this.host;
				AppCardViewHolder payload = (AppCardViewHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				// The size check also drops clicks from a stale holder whose position is past the
				// end of the current list.
				if (position >= host.apps.size())
					return;
				AppItem app = (AppItem) host.apps.get(position);
				// In progress mode, a tap opens the install dialog for the item's local APK
				// instead of navigating.
				if (host.showProgress) {
					File apkFile = app.file;
					InstallDialog installDialog = new InstallDialog();
					installDialog.adapter = host;
					installDialog.apkFile = apkFile;
					installDialog.show(((HostActivity) host.context).getSupportFragmentManager(), "dialog");
					return;
				}
				int versionCount = app.versionCount;
				// Any count other than 1 opens the version list, including 0. For example, a count
				// of 3 shows the list and a count of 1 goes straight to app info. Label mode
				// always skips the list.
				if (versionCount != 1 && !host.showLabels) {
					String appId = String.valueOf(app.id);
					AppVersionListFragment versionFragment = new AppVersionListFragment();
					versionFragment.appId = appId;
					versionFragment.versionCount = versionCount;
					versionFragment.show(((HostActivity) view.getContext()).getSupportFragmentManager(), "dialog");
					return;
				}
				Intent intent = new Intent(host.context, AppInfoActivity.class);
				intent.putExtra("appid", app.id);
				intent.putExtra("app_icon", app.appIcon);
				intent.putExtra("app_name", app.appName);
				intent.putExtra("bitmap", app.iconBitmap);
				// Until the tutorial flag is set, app info starts first and the tutorial is
				// started second, so it opens above app info.
				if (!PrefsHelper.getBoolean("tutorial_appinfo_1", false)) {
					Intent tutorialIntent = new Intent(host.context, AppInfoTutorialActivity.class);
					host.context.startActivity(intent);
					host.context.startActivity(tutorialIntent);
				} else if (!PrefsHelper.getBoolean("pref_transition", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || host.showLabels || app.iconBitmap == null) {
					if (host.showLabels) {
						// In label mode, the start is posted 100 ms later on the icon view through
						// TaskRunnable action 26.
						payload.iconView.postDelayed(new TaskRunnable(26, host, intent), 100);
					} else {
						host.context.startActivity(intent);
					}
				} else {
					// The icon view becomes a shared element named appIconTransition for the
					// opening animation.
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) host.context, Pair.create(payload.iconView, "appIconTransition"));
					host.context.startActivity(intent, options.toBundle());
				}
				return;
			}
			case 8: {
				AppCardAdapter host = (AppCardAdapter) this.host;
				SearchBarViewHolder payload = (SearchBarViewHolder) this.payload;
				// Only an AppSearchActivity can restart the search. Empty input shows a toast
				// instead of searching.
				if (!(host.searchActivity instanceof AppSearchActivity))
					return;
				if (payload.searchInput.getText().toString().isEmpty()) {
					MarketBase.showToast(0, host.context, "\u4e0d\u80fd\u4e3a\u7a7a");
				} else {
					((AppSearchActivity) host.searchActivity).restartSearch(payload.searchInput.getText().toString());
				}
				return;
			}
			case 9: {
				DownloadListAdapter host = (DownloadListAdapter) this.host;
				ViewHolderBase payload = (DownloadItemHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				// Only NO_POSITION is checked here before indexing the list.
				DownloadLink link = (DownloadLink) host.items.get(position);
				Intent intent = new Intent(host.context, DownloadActivity.class);
				intent.putExtra("app_icon", host.info.appIcon);
				intent.putExtra("app_name", host.info.appName);
				intent.putExtra("url", link.url);
				// The file name joins package and version. For example, package a.b and version
				// 1.2 give a.b_1.2.apk.
				intent.putExtra("filename", host.info.packageName + "_" + host.info.versionName + ".apk");
				intent.putExtra("packagename", host.info.packageName);
				host.context.startActivity(intent);
				return;
			}
			case 10: {
				LoginHistoryAdapter host = (LoginHistoryAdapter) this.host;
				ViewHolderBase payload = (KickUserHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				LoginRecord params = (LoginRecord) host.items.get(position);
				// ListRowCallback with code 2 carries the adapter, record and holder to whatever
				// runs when the dialog is confirmed.
				ConfirmDialog.newInstance("\u8e22\u51fa\u767b\u5f55", "\u786e\u5b9a\u8981\u6e05\u9664\u8fd9\u4e2a\u8bbe\u5907\u7684\u767b\u5f55\u6001\u5417\uff1f", new ListRowCallback(host, params, payload, 2), "\u786e\u5b9a", true).show(((HostActivity) host.context).getSupportFragmentManager(), "dialog");
				return;
			}
			case 11: {
				NoticeAdapter host = (NoticeAdapter) this.host;
				ViewHolderBase payload = (CardViewHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				MessageItem message = (MessageItem) host.items.get(position);
				// Runs the message's stored actions against the adapter's context.
				AppUtils.runActions(host.context, message.actions);
				return;
			}
			case 12: {
				PageListAdapter host = (PageListAdapter) this.host;
				ViewHolderBase payload = (PageHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				PageDetail page = (PageDetail) host.items.get(position);
				Intent intent = new Intent(host.context, PageActivity.class);
				intent.putExtra("pageid", page.id);
				host.context.startActivity(intent);
				return;
			}
			case 13: {
				ReportAdapter host = (ReportAdapter) this.host;
				ViewHolderBase payload = (ViewHolderBase) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				// Shows the stored reply text of the clicked report in a dialog.
				String content = ((ReportItem) host.items.get(position)).reply;
				ReplyDialog replyDialog = new ReplyDialog();
				replyDialog.title = "\u56de\u590d\u5185\u5bb9";
				replyDialog.content = content;
				replyDialog.show(((HostActivity) host.context).getSupportFragmentManager(), "dialog");
				return;
			}
			case 14: {
				UserCardHolder host = (UserCardHolder) this.host;
				Review payload = (Review) this.payload;
				// Reviews without a user have no profile to open, so the click is ignored.
				if (payload.user == null)
					return;
				Intent intent = new Intent(host.itemView.getContext(), UserInfoActivity.class);
				intent.putExtra("userid", payload.user.id);
				intent.putExtra("user_avatar", payload.user.avatar);
				// The avatar becomes a shared element named userAvatar only when
				// pref_transition_user is on and the device is Lollipop or newer.
				if (!PrefsHelper.getBoolean("pref_transition_user", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					host.itemView.getContext().startActivity(intent);
				} else {
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) host.itemView.getContext(), Pair.create(host.avatarView, "userAvatar"));
					host.itemView.getContext().startActivity(intent, options.toBundle());
				}
				return;
			}
			case 15: {
				TagAdapter host = (TagAdapter) this.host;
				ViewHolderBase payload = (TagHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				TagItem tag = (TagItem) host.items.get(position);
				Intent intent = new Intent(host.context, AppListActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("keyword", String.valueOf(tag.id));
				intent.putExtra("title", tag.name);
				host.context.startActivity(intent);
				return;
			}
			case 16: {
				AppListAdapter2 host = (AppListAdapter2) this.host;
				ViewHolderBase payload = (AppCardHolder) this.payload;
				int position = payload.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION)
					return;
				AppItem appInfo = (AppItem) host.items.get(position);
				AppOptionsFragment options = new AppOptionsFragment();
				options.adapter = host;
				options.appInfo = appInfo;
				options.position = position;
				Context context = host.context;
				// The options sheet needs a fragment manager, so it is shown only when the context
				// is a HostActivity.
				if (context instanceof HostActivity)
					options.show(((HostActivity) context).getSupportFragmentManager(), "dialog");
				return;
			}
			case 17: {
				AppListAdapter2 host = (AppListAdapter2) this.host;
				SearchBarHolder payload = (SearchBarHolder) this.payload;
				// Only a UserSearchActivity host can run the search.
				if (!(host.context instanceof UserSearchActivity))
					return;
				if (payload.searchInput.getText().toString().isEmpty()) {
					MarketBase.showToast(0, host.context, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
				} else {
					UserSearchActivity activity = (UserSearchActivity) host.context;
					String keyword = payload.searchInput.getText().toString();
					if (keyword == null)
						return;
					// Search state is reset to page 1 and the item list is cleared before search
					// runs, so the old results are dropped from the list first.
					activity.keyword = keyword;
					activity.refreshing = false;
					activity.page = 1;
					activity.items.clear();
					RecyclerAdapterBase adapter = activity.adapter;
					if (adapter != null)
						adapter.notifyDataSetChanged();
					activity.search(keyword);
				}
				return;
			}
			case 18: {
				// Opens the review author's profile from a fragment, with no transition.
				Fragment host = (Fragment) this.host;
				Review payload = (Review) this.payload;
				Intent intent = new Intent(host.requireContext(), UserInfoActivity.class);
				intent.putExtra("userid", payload.user.id);
				intent.putExtra("user_avatar", payload.user.avatar);
				host.startActivity(intent, null);
				return;
			}
			case 19: {
				AppOptionsFragment host = (AppOptionsFragment) this.host;
				View payload = (View) this.payload;
				Intent intent = new Intent(host.requireContext(), AppInfoActivity.class);
				intent.putExtra("appid", host.appInfo.id);
				intent.putExtra("app_icon", host.appInfo.appIcon);
				intent.putExtra("app_name", host.appInfo.appName);
				// The title view found inside payload becomes a shared element named appName when
				// transitions are on and the device is Lollipop or newer.
				if (PrefsHelper.getBoolean("pref_transition", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(host.requireActivity(), Pair.create(payload.findViewById(R.id.title), "appName"));
					host.startActivity(intent, options.toBundle());
				} else {
					host.startActivity(intent, null);
				}
				return;
			}
			case 20: {
				AppInfoFragment host = (AppInfoFragment) this.host;
				Intent payload = (Intent) this.payload;
				// Starts the prepared Intent from the fragment.
				host.startActivity(payload, null);
				return;
			}
			case 22: {
				// Leaving while background download is on: DownloadActivity.onDestroy hands the download to
				// DownloadService.
				DownloadActivity host = (DownloadActivity) this.host;
				MarketBase.showToast(0, host, "\u5df2\u8f6c\u5165\u540e\u53f0\u4e0b\u8f7d");
				host.finish();
				return;
			}
			case 23: {
				// Leaving: DownloadActivity.onDestroy deletes an unfinished file.
				((DownloadActivity) this.host).finish();
				return;
			}
			case 24: {
				// Deletes the downloaded file and closes the screen.
				DownloadActivity host = (DownloadActivity) this.host;
				// The file is rebuilt from the download directory and the host's fileName. It is
				// deleted only if it exists, and the result of delete is not checked.
				File file = new File(DownloadActivity.getDownloadDir(), host.fileName);
				if (file.exists())
					file.delete();
				MarketBase.showToast(0, host, "\u5b89\u88c5\u5305\u5df2\u5220\u9664");
				host.finish();
				return;
			}
			case 25: {
				// Retry on the error screen: the app starts again from the splash screen.
				NetworkErrorActivity host = (NetworkErrorActivity) this.host;
				Intent intent = new Intent(host, SplashActivity.class);
				// NEW_TASK with CLEAR_TASK removes the existing back stack, so the splash screen
				// starts in a fresh task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				host.startActivity(intent);
				host.finish();
				return;
			}
			default: {
				// Every id without a case, such as 21 or a negative id, lands here. It opens the
				// app's verifying user, using the verify card view.
				AppInfoFragment host = (AppInfoFragment) this.host;
				View payload = (View) this.payload;
				UserInfo user = host.appInfo.verifyUser;
				int userId = user.id;
				String userAvatar = user.avatar;
				host.openUserInfo(userId, payload.findViewById(R.id.app_verify_card), userAvatar);
				return;
			}
		}
	}

	public ActionClickListener(int actionId, Object host, Object payload) {
		this.actionId = actionId;
		this.host = host;
		this.payload = payload;
	}

	/** DownloadActivity's buttons: 0 leave with background download on, 1 leave, 2 delete the file. */
	public ActionClickListener(DownloadActivity host, int action) {
		// Action 0, 1 or 2 is mapped to id 22, 23 or 24.
		this(22 + action, host, null);
	}

	/** NetworkErrorActivity's retry button (its code is 10). */
	public ActionClickListener(int action, NetworkErrorActivity host) {
		// The action argument is not stored, so every instance built here takes the retry branch.
		this(25, host, null);
	}
}
