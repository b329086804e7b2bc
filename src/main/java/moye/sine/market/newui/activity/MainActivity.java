/*
 * Main screen with three pages: home, tag list and "mine". onCreate fills the fragment list,
 * requests storage access and, on Android 13 and later with background download on, notification
 * permission. It then starts a version check, binds the pager and selects the first tab. It shows
 * the update log once per stored version stamp, and when a token is saved it runs DelayedTask 22
 * on AsyncExecutor.
 */
package moye.sine.market.newui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.AppUtils;
import unnamed.AsyncExecutor;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.DelayedTask;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.PageAdapter;
import unnamed.PrefsHelper;
import unnamed.TabbedActivity;
import unnamed.TagListFragment;
import unnamed.VersionCheckTask;

public class MainActivity extends TabbedActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragments must be in the list before the page limit and adapter below read its size.
		fragments = new ArrayList<>(3);
		fragments.add(new HomeFragment());
		fragments.add(new TagListFragment());
		fragments.add(new MineFragment());
		AppUtils.requestStoragePermissions(this);
		// Notification permission is asked for only when background download is on.
		if (PrefsHelper.getBoolean("pref_background_download", false)) {
			// 申请通知权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.POST_NOTIFICATIONS
					}, 1001);
				}
			}
		}
		viewPager.setOffscreenPageLimit(fragments.size());
		AsyncExecutor.execute(new VersionCheckTask(this, false, 0));
		PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		selectTab(0);
		int lastVersion = PrefsHelper.getInt("last_version", -1);
		// A missing stamp reads as -1, so the log shows on first launch. Storing 2025101701
		// afterwards means it shows only once, until this constant is raised.
		if (lastVersion < 2025101701) {
			ConfirmDialog dialog = ConfirmDialog.newInstance(getResources().getString(R.string.app_version) + " 更新日志", AppUtils.getUploadLog(this), null, "已阅", false);
			dialog.show(getSupportFragmentManager(), "dialog");
			PrefsHelper.putInt("last_version", 2025101701);
		}
		// An empty or unset token skips this task.
		if (!PrefsHelper.getString("token", "").isEmpty()) {
			AsyncExecutor.execute(new DelayedTask(22, this));
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only passes the result to the superclass.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
