/*
 * Account security screen. If the stored token is empty, onCreate shows a not-logged-in toast and
 * closes the screen. Otherwise it fills the QQ field from the current user and gives four buttons
 * a SafeClickListener that holds this activity and an index from 0 to 3. Pressed-state touch
 * listeners are added to the buttons.
 */
package moye.sine.market.newui.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import unnamed.ViewUtils;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.TopBarActivity;
import unnamed.SafeClickListener;
import unnamed.MarketBase;

public class SafeActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_safe);
        initViews();
        setPageName("账号安全");

        // The layout and top bar are already set up by this point, so the toast path still has a
        // full screen to finish.
        if(PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "还没有登录");
            // finish() does not end onCreate, so the return is what stops the code below from
            // reading current_user and wiring buttons on a screen that is closing.
            this.finish();
            return;
        }


        EditText qq_edit = findViewById(R.id.qq_edit);

        // String.valueOf turns bindQq into display text whatever its type is; an int 0, for
        // example, would show as "0".
        qq_edit.setText(String.valueOf(SineMarket.current_user.bindQq));

        findViewById(R.id.login_history_btn).setOnClickListener(new SafeClickListener(this, 0));
        findViewById(R.id.privacy_btn).setOnClickListener(new SafeClickListener(this, 1));
        findViewById(R.id.verify_btn).setOnClickListener(new SafeClickListener(this, 2));
        findViewById(R.id.password_submit_btn).setOnClickListener(new SafeClickListener(this, 3));

        // Each view gets its own new MineTouchListener here, unlike the shared instance on the
        // register screen.
        findViewById(R.id.qq_submit_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.password_submit_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.login_history_btn).setOnTouchListener(new MineTouchListener());
        ViewUtils.setNoOpTouchListener(findViewById(R.id.verify_btn));
    }
}
