/*
 * Shows the privacy settings screen and, after the layout and top bar are set up, hands this
 * activity to AsyncExecutor inside a DelayedTask.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;

import moye.sine.market.R;

import unnamed.AsyncExecutor;
import unnamed.TopBarActivity;
import unnamed.DelayedTask;

public class PrivacySettingActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_safe_privacy);

        setPageName("隐私设置");
        initViews();
        AsyncExecutor.execute(new DelayedTask(13, this));
    }

}
