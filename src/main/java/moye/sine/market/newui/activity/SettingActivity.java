package moye.sine.market.newui.activity;

import android.os.Bundle;

import com.google.android.material.switchmaterial.SwitchMaterial;

import e5.PrefUtil;

import moye.sine.market.R;

import t4.PrefCheckListener;
import t4.BanBackCheckListener;
import u4.BaseActivity;

/**
 * Each switch is set from its stored preference before its listener is attached, so restoring the
 * saved state fires no change callback. Auto-delete and ban-back default to off, swipe-to-dismiss
 * to on.
 */
public class SettingActivity extends BaseActivity {
    public static final int VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_setting);

        setHeaderTitle("设置");
        initHeader();

        ((SwitchMaterial) findViewById(R.id.auto_delete_package)).setChecked(PrefUtil.getBoolean("pref_auto_delete_apk", false));
        ((SwitchMaterial) findViewById(R.id.auto_delete_package)).setOnCheckedChangeListener(new PrefCheckListener(0));

        ((SwitchMaterial) findViewById(R.id.ban_back)).setChecked(PrefUtil.getBoolean("pref_ban_back", false));
        ((SwitchMaterial) findViewById(R.id.ban_back)).setOnCheckedChangeListener(new BanBackCheckListener());

        ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).setChecked(PrefUtil.getBoolean("pref_swipe_to_dismiss", true));
        ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).setOnCheckedChangeListener(new PrefCheckListener(1));
    }
}
