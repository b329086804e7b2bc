/*
 * Shows a confirmation screen built from Intent extras: the title and subtitle as plain text, the
 * content rendered as Markdown with Markwon, and disagree and agree buttons. The agree listener is
 * given the original Intent, so what happens after acceptance depends on extras the caller
 * supplied.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.noties.markwon.Markwon;

import moye.sine.market.R;

import unnamed.ButtonEffects;
import unnamed.MineTouchListener;
import unnamed.ActionClickListener;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;

public class ConfirmActivity extends TopBarActivity {

    public static final int DEFAULT_STATE = 0x0;
    public boolean handled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_confirm);

        Intent intent = getIntent();

        TextView title = findViewById(R.id.title);
        title.setText(intent.getStringExtra("title"));

        TextView subTitle = findViewById(R.id.sub_title);
        subTitle.setText(intent.getStringExtra("subtitle"));

        TextView content = findViewById(R.id.content);
        // The content extra is parsed as Markdown and rendered into the TextView as styled text.
        Markwon.create(this).setMarkdown(content, intent.getStringExtra("content"));

        findViewById(R.id.disagree_btn).setOnClickListener(new RootClickListener(0x3, this));
        findViewById(R.id.agree_btn).setOnClickListener(new ActionClickListener(DEFAULT_STATE, this, intent));

        findViewById(R.id.disagree_btn).setOnTouchListener(new MineTouchListener());
        // The agree button gets its press effect from ButtonEffects rather than from the touch
        // listener used on the disagree button.
        ButtonEffects.applyPressEffect(findViewById(R.id.agree_btn));
    }
}
