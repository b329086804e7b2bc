/*
 * Runs the settings screen: onCreate fills a scale field, four switches and a generated set of
 * route radio buttons from stored preferences, and onDestroy writes the field and switches back.
 * The route choice is not written in onDestroy; each route button gets its own RouteSelectListener
 * built with its index. The scale value gates the whole save. When it fails to parse or falls
 * outside 0.1 to 10, nothing is stored, switches included, and only a toast is shown.
 */
package moye.sine.market.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import unnamed.MarketBase;
import unnamed.PrefsHelper;

import com.google.android.material.switchmaterial.SwitchMaterial;

import moye.sine.market.R;

import n4.RouteSelectListener;

import actions.ActionClickListener;

import e3.RouteRadioButton;

import unnamed.TopBarActivity;

public class SettingsActivity extends TopBarActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setPageName("\u8bbe\u7f6e");
        initViews();


        // When round is set, the scroll view gets 25-pixel side margins and round_space is shown.
        // LayoutParams margins are raw pixels, so this inset does not scale with screen density.
        if(round) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.findViewById(R.id.scrollView).getLayoutParams();
            layoutParams.leftMargin= 25;
            layoutParams.rightMargin=25;
            this.findViewById(R.id.scrollView).setLayoutParams(layoutParams);

            findViewById(R.id.round_space).setVisibility(View.VISIBLE);
        }

        ((EditText) findViewById(R.id.ui_scale_input)).setText(String.valueOf(PrefsHelper.getPrefs().getFloat("ui_scale", 1f)));
        ((SwitchMaterial) findViewById(R.id.ban_back)).setChecked(PrefsHelper.getBoolean("pref_ban_back", false));
        ((SwitchMaterial) findViewById(R.id.round_screen)).setChecked(PrefsHelper.getBoolean("pref_round", false));
        ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).setChecked(PrefsHelper.getBoolean("pref_swipe_to_dismiss", true));
        ((SwitchMaterial) findViewById(R.id.auto_delete_apk)).setChecked(PrefsHelper.getBoolean("pref_auto_delete_apk", false));

        // One button is added per entry of the api_address array, so the number of routes follows
        // that resource alone.
        RadioGroup api_choose = findViewById(R.id.api_choose);
        for (int i = 0; i < getResources().getStringArray(R.array.api_address).length; i++)
        {
            RouteRadioButton routeRadioButton = new RouteRadioButton(this, null);
            // Index 0 gets the first label numbered 1. Later indices get the second label numbered
            // by the index itself, so index 2 shows 2.
            if (i < 1) routeRadioButton.setText("\u8def\u7ebf" + (i + 1));
            else routeRadioButton.setText("\u5907\u7528\u8def\u7ebf" + i);
            routeRadioButton.setTextColor(getResources().getColor(R.color.white));
            // The default 0 checks the first button. A saved index with no matching entry leaves
            // every button unchecked.
            if (PrefsHelper.getPrefs().getInt("api_chosen", 0) == i) routeRadioButton.setChecked(true);
            routeRadioButton.setOnClickListener(new RouteSelectListener(i));

            api_choose.addView(routeRadioButton);
        }
        findViewById(R.id.reset_tutorial).setOnClickListener(new ActionClickListener(7, this));
    }

    @Override
    public final void onDestroy() {

        // The scale is parsed before any write, so input such as "abc" reaches the catch with
        // nothing stored.
        try {
            // 检查输入内容
            float inputScale = Float.parseFloat(((EditText) findViewById(R.id.ui_scale_input)).getText().toString());
            // Both bounds are accepted: 0.1 and 10 are saved, while 0.05 or 10.5 are rejected.
            if (inputScale < 0.1 || inputScale > 10) {
                MarketBase.showToast(0, this, "数值超出范围");
            } else {
                // 保存设置
                PrefsHelper.getPrefs().edit().putFloat("ui_scale", inputScale).apply();

                PrefsHelper.putBoolean("pref_ban_back", ((SwitchMaterial) findViewById(R.id.ban_back)).isChecked());
                PrefsHelper.putBoolean("pref_round", ((SwitchMaterial) findViewById(R.id.round_screen)).isChecked());
                PrefsHelper.putBoolean("pref_swipe_to_dismiss", ((SwitchMaterial) findViewById(R.id.swipe_to_dismiss)).isChecked());
                PrefsHelper.putBoolean("pref_auto_delete_apk", ((SwitchMaterial) findViewById(R.id.auto_delete_apk)).isChecked());

                MarketBase.showToast(0, this, "设置已保存");
            }
        } catch (NumberFormatException e) {
            MarketBase.showToast(0, this, "请输入正确的数值");
        }

        // super.onDestroy runs last, after all views have been read.
        super.onDestroy();
    }
}
