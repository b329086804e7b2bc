/*
 * Main settings screen. It reads stored preferences into three switches, a screen-orientation
 * radio group and two path edit boxes, and binds ten buttons to SettingActionTask instances
 * numbered 0 to 9. Two activity-result launchers are registered first: the download-folder picker
 * uses SettingResultCallback kind 0 and the image-folder picker uses kind 1. Each widget is set
 * from PrefsHelper before its listener is attached.
 */
package moye.sine.market.newui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.switchmaterial.SwitchMaterial;

import moye.sine.market.R;

import unnamed.SettingCheckListener;
import unnamed.RunnableClickListener;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.SettingResultCallback;
import unnamed.SettingActionTask;
import unnamed.OrientationCheckListener;
import unnamed.TopBarActivity;

/**
 * 设置主页面
 */
public class SettingActivity extends TopBarActivity {

    public SwitchMaterial autoDeleteSwitch;
    public SwitchMaterial banBackSwitch;
    public EditText downloadPathEdit;
    public RadioGroup orientationGroup;
    public SwitchMaterial swipeDismissSwitch;
    public EditText imagePathEdit;

    public ActivityResultLauncher<Intent> downloadDirPicker;
    public ActivityResultLauncher<Intent> imageDirPicker;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_setting);
        setPageName("设置");
        initViews();

        // 注册结果回调
        downloadDirPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SettingResultCallback(this,0));
        imageDirPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SettingResultCallback(this,1));

        //初始化视图
        autoDeleteSwitch = findViewById(R.id.auto_delete_package);
        banBackSwitch = findViewById(R.id.ban_back);
        swipeDismissSwitch = findViewById(R.id.swipe_to_dismiss);
        orientationGroup = findViewById(R.id.screen_orientation_group);
        downloadPathEdit = findViewById(R.id.download_path_edit);
        imagePathEdit = findViewById(R.id.image_path_edit);

        // 复用统一的触摸效果监听器
        MineTouchListener sharedTouchListener = new MineTouchListener();

        bindSwitch(autoDeleteSwitch, "pref_auto_delete_apk", false);
        bindSwitch(banBackSwitch, "pref_ban_back", false);
        bindSwitch(swipeDismissSwitch, "pref_swipe_to_dismiss", true);
        bindButton(R.id.experimental_btn, new SettingActionTask(this, 0), sharedTouchListener);
        bindButton(R.id.download_dir_btn, new SettingActionTask(this, 1), sharedTouchListener);
        bindButton(R.id.reset_tutorial_btn, new SettingActionTask(this, 2), sharedTouchListener);
        bindButton(R.id.cache_management_btn, new SettingActionTask(this, 3), sharedTouchListener);
        bindButton(R.id.vision_btn, new SettingActionTask(this, 4), sharedTouchListener);
        bindButton(R.id.api_select_btn, new SettingActionTask(this, 5), sharedTouchListener);
        // The default "portrait" matches the default branch below, so both a missing key and
        // unknown stored text select the portrait button. Example: a stored "reverse" falls
        // through to default.
        String storedOrientation = PrefsHelper.getString("pref_screen_orientation", "portrait");
        switch (storedOrientation) {
            case "portrait":
                orientationGroup.check(R.id.orientation_portrait);
                break;
            case "landscape":
                orientationGroup.check(R.id.orientation_landscape);
                break;
            case "auto":
                orientationGroup.check(R.id.orientation_auto);
                break;
            default:
                orientationGroup.check(R.id.orientation_portrait);
                break;
        }
        // This is set after the initial check call so that restoring the stored choice does not
        // reach OrientationCheckListener, since RadioGroup.check notifies a listener that is
        // already attached.
        orientationGroup.setOnCheckedChangeListener(new OrientationCheckListener(this));

        // 读取下载路径
        String downloadPath = PrefsHelper.getString("pref_download_path",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SineMarket");
        downloadPathEdit.setText(downloadPath);
        // Task 6 sits on the browse button and task 7 on the submit button for the download path;
        // tasks 8 and 9 below play the same roles for the image path.
        bindButton(R.id.download_path_browse_btn, new SettingActionTask(this, 6), sharedTouchListener);
        bindButton(R.id.download_path_submit_btn, new SettingActionTask(this, 7), sharedTouchListener);

        //读取图片路径
        String imagePath = PrefsHelper.getString("pref_image_path",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SineMarket");
        imagePathEdit.setText(imagePath);
        bindButton(R.id.image_path_browse_btn, new SettingActionTask(this, 8), sharedTouchListener);
        bindButton(R.id.image_path_submit_btn, new SettingActionTask(this, 9), sharedTouchListener);
    }

    /**
     * Puts a RunnableClickListener of kind 2 wrapping task, plus the given touch listener, on the
     * view. buttonId must exist in newui_activity_setting, or findViewById returns null.
     */
    public final void bindButton(int buttonId, Runnable task, MineTouchListener touchListener) {
        findViewById(buttonId).setOnClickListener(new RunnableClickListener(2, task));
        findViewById(buttonId).setOnTouchListener(touchListener);
    }

    // 读取开关状态并绑定监听
    public final void bindSwitch(SwitchMaterial switchView, String prefKey, boolean defaultValue) {
        switchView.setChecked(PrefsHelper.getBoolean(prefKey, defaultValue));
        SettingCheckListener listener = new SettingCheckListener(1, prefKey);
        switchView.setOnCheckedChangeListener(listener);
    }
}
