/*
 * Lets the user toggle two download-related boolean preferences and edit a chunk count. Each
 * switch is first set from PrefsHelper with default false, and only then given a
 * SettingCheckListener of kind 0 for its key. The edit box shows pref_download_chunk_number with
 * default 3. Its submit button gets a RootClickListener of kind 13 bound to this activity, plus a
 * MineTouchListener.
 */
package moye.sine.market.newui.activity.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

import moye.sine.market.R;

import unnamed.SettingCheckListener;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;

/**
 * 实验性设置页面
 */
public class ExperimentalSettingActivity extends TopBarActivity {

    public SwitchMaterial multithreadSwitch;
    public SwitchMaterial backgroundSwitch;
    public EditText chunkNumberEdit;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_experimental_setting);
        setPageName("实验性设置");
        initViews();

        multithreadSwitch = findViewById(R.id.multithread_download);
        backgroundSwitch = findViewById(R.id.background_download);
        chunkNumberEdit = findViewById(R.id.chunk_number_edit);
        // 复用统一的触摸效果监听器
        MineTouchListener sharedTouchListener = new MineTouchListener();

        // 配置开关项
        multithreadSwitch.setChecked(PrefsHelper.getBoolean("pref_multithread_download", false));
        // The listener is attached after setChecked so the initial load does not reach it, since
        // setChecked notifies any listener that is already set.
        SettingCheckListener multithreadListener =
                new SettingCheckListener(0, "pref_multithread_download");
        multithreadSwitch.setOnCheckedChangeListener(multithreadListener);
        backgroundSwitch.setChecked(PrefsHelper.getBoolean("pref_background_download", false));
        SettingCheckListener backgroundListener =
                new SettingCheckListener(0, "pref_background_download");
        backgroundSwitch.setOnCheckedChangeListener(backgroundListener);
        // 读取分块数量
        chunkNumberEdit.setText(String.valueOf(PrefsHelper.getInt("pref_download_chunk_number", 3)));
        findViewById(R.id.chunk_number_submit_btn).setOnClickListener(new RootClickListener(13, this));
        findViewById(R.id.chunk_number_submit_btn).setOnTouchListener(sharedTouchListener);
    }
}
