/*
 * Visual settings screen with eleven switches and two groups of radio buttons, all read from
 * PrefsHelper and then wired to listeners. bindSwitch sets each switch from its key and default
 * before attaching a SettingCheckListener of kind 2. The stored page-animation value and
 * banner-animation value are each mapped to one checked radio button. bindRadio then gives every
 * button a PrefValueClickListener carrying the number that button stands for and the preference
 * key.
 */
package moye.sine.market.newui.activity.setting;

import android.os.Bundle;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import moye.sine.market.R;

import unnamed.SettingCheckListener;
import unnamed.PrefsHelper;
import unnamed.TopBarActivity;
import unnamed.PrefValueClickListener;

/**
 * 视觉设置页面
 */
public class VisionSettingActivity extends TopBarActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_setting_vision);
        setPageName("视觉设置");
        initViews();

        // 绑定开关
        bindSwitch(R.id.low_mode, "pref_low_mode", false);
        bindSwitch(R.id.low_performance_mode, "pref_low_performance_mode", false);
        bindSwitch(R.id.overscroll_switch, "pref_overscroll", true);
        bindSwitch(R.id.overscroll_fixa_switch, "pref_overscroll_fix_a", true);
        bindSwitch(R.id.scroll_anim_switch, "pref_scroll_anim", true);
        bindSwitch(R.id.transition_switch, "pref_transition", false);
        bindSwitch(R.id.transition_reply_switch, "pref_transition_reply", false);
        bindSwitch(R.id.transition_user_switch, "pref_transition_user", false);
        bindSwitch(R.id.image_transition_switch, "pref_transition_image", true);
        bindSwitch(R.id.anim_press_switch, "pref_anim_press", true);
        bindSwitch(R.id.anim_activity_switch, "pref_anim_activity", true);

        // 页面切换动画单选
        // 页面切换动画读取和绑定
        int pageAnimId = PrefsHelper.getInt("pref_page_anim", 0);
        switch (pageAnimId) {
            case 1:
                ((MaterialRadioButton) findViewById(R.id.page_anim_stack_low)).setChecked(true);
                break;
            case 2:
                ((MaterialRadioButton) findViewById(R.id.page_anim_stack)).setChecked(true);
                break;
            case 3:
                ((MaterialRadioButton) findViewById(R.id.page_anim_flip)).setChecked(true);
                break;
            case 4:
                ((MaterialRadioButton) findViewById(R.id.page_anim_scale)).setChecked(true);
                break;
            case 5:
                ((MaterialRadioButton) findViewById(R.id.page_anim_alpha)).setChecked(true);
                break;
            case 6:
                ((MaterialRadioButton) findViewById(R.id.page_anim_overlay)).setChecked(true);
                break;
            default:
                ((MaterialRadioButton) findViewById(R.id.page_anim_none)).setChecked(true);
                break;
        }

        // 页面切换动画绑定
        bindRadio(R.id.page_anim_overlay,6,"pref_page_anim");
        bindRadio(R.id.page_anim_alpha,5,"pref_page_anim");
        bindRadio(R.id.page_anim_scale,4,"pref_page_anim");
        bindRadio(R.id.page_anim_flip,3,"pref_page_anim");
        bindRadio(R.id.page_anim_stack,2,"pref_page_anim");
        bindRadio(R.id.page_anim_stack_low,1,"pref_page_anim");
        bindRadio(R.id.page_anim_none,0,"pref_page_anim");

        // 横幅动画读取和绑定
        int bannerAnimId = PrefsHelper.getInt("pref_banner_anim", 5);
        switch (bannerAnimId) {
            case 0:
                ((MaterialRadioButton) findViewById(R.id.page_banner_none)).setChecked(true);
                break;
            case 2:
                ((MaterialRadioButton) findViewById(R.id.page_banner_stack)).setChecked(true);
                break;
            default:
                ((MaterialRadioButton) findViewById(R.id.page_banner_alpha)).setChecked(true);
                break;
        }
        // The numbers 5, 2 and 0 match the read branches above. An OnClickListener fires on user
        // clicks, not on the earlier setChecked calls, so restoring the state does not invoke
        // these listeners.
        bindRadio(R.id.page_banner_alpha,5,"pref_banner_anim");
        bindRadio(R.id.page_banner_stack,2,"pref_banner_anim");
        bindRadio(R.id.page_banner_none,0,"pref_banner_anim");
    }

    // 读取开关状态并绑定监听
    public final void bindSwitch(int switchId, String prefKey, boolean defaultValue) {
        SwitchMaterial switchView = findViewById(switchId);
        switchView.setChecked(PrefsHelper.getBoolean(prefKey, defaultValue));
        SettingCheckListener listener = new SettingCheckListener(2, prefKey);
        switchView.setOnCheckedChangeListener(listener);
    }

    // 为单选按钮绑定点击监听（动画设置）
    public final void bindRadio(int buttonView, int n, String key) {
        findViewById(buttonView).setOnClickListener(new PrefValueClickListener(n,1,key));
    }
}
