/*
 * Opens the login screen unless a token is already stored, in which case it shows a toast and
 * finishes. Otherwise the username and password fields go to an AppRemoveListener built with 1,
 * which handles the login button's clicks.
 */
package moye.sine.market.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import unnamed.PrefsHelper;
import unnamed.MarketBase;

import com.google.android.material.button.MaterialButton;

import moye.sine.market.R;

import listener.AppRemoveListener;

import unnamed.TopBarActivity;

public class LoginActivity extends TopBarActivity {
    public static final int NONE = 0;

    public MaterialButton loginButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        setPageName("\u767b\u5f55");
        initViews();

        // A missing token reads back as the empty string, so only a non-empty token ends the
        // screen.
        if (!PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "\u60a8\u5df2\u7ecf\u767b\u5f55\u8fc7\u4e86");
            finish();
            return;
        }

        EditText usernameEdit = findViewById(R.id.username_edit);
        EditText passwordEdit = findViewById(R.id.password_edit);

        (loginButton = findViewById(R.id.login_btn)).setOnClickListener(new AppRemoveListener(this, usernameEdit, passwordEdit, 1));
    }
}
