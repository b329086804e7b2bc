/*
 * Runs one settings-screen action chosen by an integer code. The actions open the download folder
 * in an external viewer, clear two tutorial preferences and close the screen, open other settings
 * screens, launch folder pickers, or check and save a typed folder path. Each failure is reported
 * as a toast on the activity rather than thrown. The pickers only start an activity-result
 * launcher owned by the activity, so the chosen folder is handled there.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

import moye.sine.market.newui.activity.setting.ApiSelectActivity;
import moye.sine.market.newui.activity.setting.CacheManagementActivity;
import moye.sine.market.newui.activity.setting.ExperimentalSettingActivity;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.setting.VisionSettingActivity;

public final class SettingActionTask implements Runnable {
	/**
	 * Selects the branch in run(); values 0 through 8 are matched explicitly, and any other value
	 * saves the image path.
	 */
	public final int action;
	
	public final SettingActivity activity;
	
	@Override
	public final void run() {
		switch(action) {
			case 1: {
				try {
					// With no saved preference, the folder is SineMarket inside the public
					// Downloads directory.
					String defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SineMarket";
					String downloadPath = PrefsHelper.getString("pref_download_path", defaultPath);

					File downloadDir = new File(downloadPath);
					// A missing folder is created first; if mkdirs fails, the toast is shown and
					// the switch exits without opening anything.
					if (!downloadDir.exists()) {
						boolean created = downloadDir.mkdirs();
						if (!created) {
							MarketBase.showToast(0, activity, "无法创建下载目录");
							break;
						}
					}

					// A folder outside the provider's configured roots makes getUriForFile throw
					// IllegalArgumentException, which the generic catch turns into a toast.
					Uri uri = FileProvider.getUriForFile(activity, "moye.sine.market.fileprovider", downloadDir);
					
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					MarketBase.showToast(0, activity, "没有可用的文件管理器");
				} catch (Exception e) {
					String msg = TextBuilder.create("无法打开目录: ")
						.append(e.getMessage())
							.toString();
					MarketBase.showToast(0, activity, msg);
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				// Each key is removed through its own editor and applied asynchronously before the
				// screen finishes.
				PrefsHelper.getPrefs().edit().remove("tutorial_appinfo_1").apply();
				PrefsHelper.getPrefs().edit().remove("tutorial_home_1").apply();
				
				activity.finish();
				break;
			}
			case 0: {
				Intent i = new Intent(activity, ExperimentalSettingActivity.class);
				activity.startActivity(i);
				break;
			}
			case 3: {
				Intent i = new Intent(activity, CacheManagementActivity.class);
				activity.startActivity(i);
				break;
			}
			case 4: {
				Intent i = new Intent(activity, VisionSettingActivity.class);
				activity.startActivity(i);
				break;
			}
			case 5: {
				Intent i = new Intent(activity, ApiSelectActivity.class);
				activity.startActivity(i);
				break;
			}
			case 6: {
				// ACTION_OPEN_DOCUMENT_TREE requires API 21, so older devices are asked to type
				// the path instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					MarketBase.showToast(0, activity, "请手动输入路径，此功能需要Android 5.0+");
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.
								FLAG_GRANT_WRITE_URI_PERMISSION);
						// The chosen tree arrives in the activity's downloadDirPicker callback,
						// not here.
						activity.downloadDirPicker.launch(intent);
					} catch (ActivityNotFoundException e) {
						MarketBase.showToast(0, activity, "没有可用的文件管理器");
					} catch (Exception e) {
						MarketBase.showToast(0, activity, TextBuilder.create("无法打开文件管理器: ")
							.append(e.getMessage())
								.toString());
						e.printStackTrace();
					}
				}
				break;
			}
			case 7: {
				// Input made only of whitespace trims to empty and is rejected.
				String path = activity.downloadPathEdit.getText().toString().trim();
				if (path.isEmpty()) {
					MarketBase.showToast(0, activity, "请输入路径");
				} else {
					File dir = new File(path);
					// If mkdirs fails, the switch is left without saving.
					if (!dir.exists()) {
						boolean created = dir.mkdirs();
						if (!created) {
							MarketBase.showToast(0, activity, "无法创建目录，请检查路径是否正确");
							break;
						}
					}

					// An existing plain file passes the exists check, so this test keeps a file
					// path from being saved.
					if (!dir.isDirectory()) {
						MarketBase.showToast(0, activity, "路径必须是一个目录");
					} else {
						PrefsHelper.putString("pref_download_path", path);
						MarketBase.showToast(0, activity, "保存成功");
					}
				}
				break;
			}
			case 8: {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					MarketBase.showToast(0, activity, "请手动输入路径，此功能需要Android 5.0+");
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.
								FLAG_GRANT_WRITE_URI_PERMISSION);
						// Same flow as action 6, but the result goes to imageDirPicker.
						activity.imageDirPicker.launch(intent);
					} catch (ActivityNotFoundException e) {
						MarketBase.showToast(0, activity, "没有可用的文件管理器");
					} catch (Exception e) {
						MarketBase.showToast(0, activity, TextBuilder.create("无法打开文件管理器: ")
							.append(e.getMessage())
								.toString());
						e.printStackTrace();
					}
				}
				break;
			}
			default: {
				// This is reached by every unmatched action code, not only 9, and applies action
				// 7's checks to imagePathEdit.
				String path = activity.imagePathEdit.getText().toString().trim();
				if (path.isEmpty()) {
					MarketBase.showToast(0, activity, "请输入路径");
				} else {
					File dir = new File(path);
					if (!dir.exists()) {
						boolean created = dir.mkdirs();
						if (!created) {
							MarketBase.showToast(0, activity, "无法创建目录，请检查路径是否正确");
							break;
						}
					}
					if (!dir.isDirectory()) {
						MarketBase.showToast(0, activity, "路径必须是一个目录");
					} else {
						PrefsHelper.putString("pref_image_path", path);
						MarketBase.showToast(0, activity, "保存成功");
					}
				}
				break;
			}
		}
	}
	
    public SettingActionTask(SettingActivity activity, int action) {
		this.action = action;
        this.activity = activity;
    }

}
