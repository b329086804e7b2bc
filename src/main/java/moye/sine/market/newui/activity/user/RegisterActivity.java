/*
 * Registration screen. onCreate finds the three input fields and draws the title with a coloured
 * badge over part of its text. It then gives each tappable view a RegisterClickListener that holds
 * this activity and an index from 0 to 4, and gives most of them one shared MineTouchListener.
 * showDialog opens DialogActivity, which shows text from string resources as markdown.
 */
package moye.sine.market.newui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DialogActivity;

import unnamed.MineTouchListener;
import unnamed.RegisterClickListener;
import unnamed.TopBarActivity;
import unnamed.BadgeSpan;
import unnamed.AppUtils;

public class RegisterActivity extends TopBarActivity {
    public static final int DEFAULT_FLAG = 0;

    public EditText userNameEdit, passwordEdit, qqEdit;
    /**
     * Both int arguments are string resource ids resolved with getString. The first one is sent as
     * "subtitle" and the second as "content", and "markdown" is always true. An id that is not a
     * string resource makes getString throw.
     */
    public final void showDialog(int content, int markdownAsset, String title) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", getResources().getString(content));
        intent.putExtra("content", getResources().getString(markdownAsset));
        intent.putExtra("markdown", true);
        startActivity(intent);
    }

    public boolean busy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_register);
        userNameEdit = (EditText) findViewById(R.id.userName);
        passwordEdit = (EditText) findViewById(R.id.password);
        qqEdit = (EditText) findViewById(R.id.qq);

        // The badge background is RGB 136, 232, 208. Its text colour is derived from that value by
        // AppUtils.toTranslucentColor.
        int background = Color.rgb(136, 232, 208);
        int text = AppUtils.toTranslucentColor(background);
        SpannableStringBuilder badgeBuilder = new SpannableStringBuilder("注册  弦账号 ");
        BadgeSpan badge = new BadgeSpan(background, text, 0);
        // The text is 8 characters long: two characters, two spaces, three characters and a
        // trailing space. The span runs from index 3 to 8, so it covers the second space through
        // the trailing space, which pads the badge on both sides. SPAN_INCLUSIVE_INCLUSIVE makes
        // text inserted at either end join the badge.
        badgeBuilder.setSpan(badge, 3, badgeBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(badgeBuilder);

        MaterialCardView registerBtn = (MaterialCardView) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(new RegisterClickListener(this, 0));

        // One touch listener instance is shared by the back, register, login, agreement and
        // privacy views.
        MineTouchListener listener = new MineTouchListener();

        // Index 0 is taken by the register card. Back, login, privacy and agreement each get their
        // own index from 1 to 4 on a separate listener instance.
        findViewById(R.id.back_btn).setOnClickListener(new RegisterClickListener(this, 1));
        findViewById(R.id.back_btn).setOnTouchListener(listener);
        registerBtn.setOnTouchListener(listener);
        findViewById(R.id.login_btn).setOnTouchListener(listener);
        findViewById(R.id.agreement).setOnTouchListener(listener);
        findViewById(R.id.privacy).setOnTouchListener(listener);

        findViewById(R.id.login_btn).setOnClickListener(new RegisterClickListener(this, 2));
        findViewById(R.id.privacy).setOnClickListener(new RegisterClickListener(this, 3));
        findViewById(R.id.agreement).setOnClickListener(new RegisterClickListener(this, 4));

    }
}
