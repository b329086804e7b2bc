/*
 * Sets up the password-recovery screen. It binds the account, password and verification-code
 * inputs and their controls to public fields, and titles the page with a badge-styled span. It
 * routes the back button, change text, send-code view and submit button to ForgetClickListener
 * kinds 0 to 3. One MineTouchListener instance handles touches for the three controls other than
 * the back button.
 */
package moye.sine.market.newui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.ForgetClickListener;
import unnamed.MineTouchListener;
import unnamed.TopBarActivity;
import unnamed.BadgeSpan;
import unnamed.AppUtils;

public class ForgetActivity extends TopBarActivity {
    public static final int DEFAULT_ID = 0;
    /**
     * Both fields are public, so the click listeners, which receive this activity, can read and
     * change them; this class never writes them again.
     */
    public boolean active = true;
    public int countdownSeconds = -1;

    public EditText userNameEdit, passwordEdit, verifyCodeEdit;
    public TextView tipText, changeText;
    public View sendCodeView, passwordCard, submitButton;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_forget);
        // Initialize
        userNameEdit = findViewById(R.id.userName);
        passwordEdit = findViewById(R.id.password);
        verifyCodeEdit = findViewById(R.id.verifyCode);
        tipText = findViewById(R.id.tip_text);
        changeText = findViewById(R.id.change);
        sendCodeView = findViewById(R.id.send_code);
        passwordCard = findViewById(R.id.password_card);
        submitButton = findViewById(R.id.submit_btn);

        // Label
        int badgeColor = Color.rgb(136, 232, 208);
        int badgeTranslucentColor = AppUtils.toTranslucentColor(badgeColor);
        SpannableStringBuilder builder = new SpannableStringBuilder("找回  弦账号 ");
        // The string is 8 characters long, and the span runs from index 3 to the end. The badge
        // therefore covers the second of the two spaces, the three characters after it and the
        // trailing space.
        builder.setSpan(
                new BadgeSpan(badgeColor, badgeTranslucentColor, 0),
                3,
                builder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) findViewById(R.id.title)).setText(builder);

        // Buttons
        findViewById(R.id.back_btn).setOnClickListener(new ForgetClickListener(this, 0));
        MineTouchListener touchListener = new MineTouchListener();
        changeText.setOnTouchListener(touchListener);
        sendCodeView.setOnTouchListener(touchListener);
        submitButton.setOnTouchListener(touchListener);

        changeText.setOnClickListener(new ForgetClickListener(this, 1));
        sendCodeView.setOnClickListener(new ForgetClickListener(this, 2));
        submitButton.setOnClickListener(new ForgetClickListener(this, 3));
    }

}
