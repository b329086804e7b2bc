/*
 * Builds the settings page from three switches, each tied to one boolean preference key. Each
 * switch's checked state is read through PrefsHelper, with false, false and true passed as the
 * second argument, and a SettingCheckListener given that same key is then attached.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;

import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.PrefsHelper;

import moye.sine.market.R;

import unnamed.SettingCheckListener;
import unnamed.TopBarActivity;

public class SettingActivity extends TopBarActivity {
    public static final int VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_setting);

        setPageName("设置");
        // Each switch below is checked before its listener is attached, so restoring the saved
        // value triggers no listener call.
        initViews();

        ((SwitchMaterial) findViewById(R.id.auto_delete_package)).setChecked(PrefsHelper.getBoolean("pref_auto_delete_apk", false));
        ((SwitchMaterial) findViewById(R.id.auto_delete_package)).setOnCheckedChangeListener(new SettingCheckListener(1, "pref_auto_delete_apk"));

        ((SwitchMaterial) findViewById(R.id.ban_back)).setChecked(PrefsHelper.getBoolean("pref_ban_back", false));
        ((SwitchMaterial) findViewById(R.id.ban_back)).setOnCheckedChangeListener(new SettingCheckListener(1, "pref_ban_back"));

        ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).setChecked(PrefsHelper.getBoolean("pref_swipe_to_dismiss", true));
        ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).setOnCheckedChangeListener(new SettingCheckListener(1, "pref_swipe_to_dismiss"));
    }
}
