/*
 * Opens the sign-in screen unless a token is already stored, in which case it shows a toast and
 * closes. Otherwise it keeps the two inputs in public fields, titles the page with a badge-styled
 * span, and gives the login, back, register, forget, privacy and agreement controls
 * LoginClickListener kinds 0 to 5. All of these controls share one MineTouchListener for touches.
 * showMarkdownDialog opens DialogActivity with a title, two string resources and the markdown flag
 * set.
 */
package moye.sine.market.newui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DialogActivity;

import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.TopBarActivity;
import unnamed.BadgeSpan;
import unnamed.LoginClickListener;
import unnamed.MarketBase;
import unnamed.AppUtils;

public class LoginActivity extends TopBarActivity {
    public EditText userNameEdit, passwordEdit;
    public static final int DEFAULT_ID = 0;
    public boolean busy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_login);
        // finish() only schedules closing, so the flag and return stop onCreate from wiring views
        // on an activity that is already finishing.
        boolean flag = false;
        if (!PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "已经登录过了");
            flag = true;
            finish();
        }
        if (flag) return;
        // Initialize
        userNameEdit = (EditText) findViewById(R.id.userName);
        passwordEdit = (EditText) findViewById(R.id.password);
        
        // Label
        int badgeColor = Color.rgb(136, 232, 208);
        int badgeTranslucentColor = AppUtils.toTranslucentColor(badgeColor);
        SpannableStringBuilder builder = new SpannableStringBuilder("登录到  弦-应用商店 ");
        // The title is 12 characters long. Starting at index 4, the second of the two spaces, the
        // badge wraps the name after it and the trailing space, and INCLUSIVE_INCLUSIVE lets text
        // inserted at either edge join the span.
        builder.setSpan(
            new BadgeSpan(badgeColor, badgeTranslucentColor, 0),
            4,
            builder.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.title)).setText(builder);
        
        // Button
        MaterialCardView loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new LoginClickListener(this, 0));
        MineTouchListener touchListener = new MineTouchListener();
        findViewById(R.id.back_btn).setOnClickListener(new LoginClickListener(this, 1));
        findViewById(R.id.back_btn).setOnTouchListener(touchListener);
        loginBtn.setOnTouchListener(touchListener);
        findViewById(R.id.forget_btn).setOnTouchListener(touchListener);
        findViewById(R.id.register_btn).setOnTouchListener(touchListener);
        findViewById(R.id.agreement).setOnTouchListener(touchListener);
        findViewById(R.id.privacy).setOnTouchListener(touchListener);
        findViewById(R.id.register_btn).setOnClickListener(new LoginClickListener(this, 2));
        findViewById(R.id.forget_btn).setOnClickListener(new LoginClickListener(this, 3));
        findViewById(R.id.privacy).setOnClickListener(new LoginClickListener(this, 4));
        findViewById(R.id.agreement).setOnClickListener(new LoginClickListener(this, 5));
    }

    /**
     * subtitleId and contentId must be string resource ids, because getString throws when an id
     * cannot be resolved; title is passed through as given.
     */
    public final void showMarkdownDialog(int subtitleId, int contentId, String title) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", getResources().getString(subtitleId));
        intent.putExtra("content", getResources().getString(contentId));
        intent.putExtra("markdown", true);
        startActivity(intent);
    }
}
