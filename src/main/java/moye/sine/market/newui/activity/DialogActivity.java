/*
 * Generic message screen built from Intent extras: a title, an optional subtitle, and content
 * shown as plain text or as Markdown when the markdown flag is true. Without content the activity
 * closes at once; the close button is its only wired action.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.noties.markwon.Markwon;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.TopBarActivity;
import unnamed.RootClickListener;

public class DialogActivity extends TopBarActivity {
    public static final int DEFAULT_STATE = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_dialog);

        Intent intent = getIntent();

        TextView title = findViewById(R.id.title);
        title.setText(intent.getStringExtra("title"));

        TextView subTitle = findViewById(R.id.sub_title);
        subTitle.setText(intent.getStringExtra("subtitle"));

        // The subtitle is hidden only when the extra is absent; an empty string keeps the view
        // visible.
        if (intent.getStringExtra("subtitle") == null) {
            findViewById(R.id.sub_title).setVisibility(View.GONE);
        }

        // This check comes after the title and subtitle are set, so those views are filled in even
        // when the screen then closes.
        if (intent.getStringExtra("content") == null) {
            finish();
            return;
        }

        TextView content = findViewById(R.id.content);
        if (intent.getBooleanExtra("markdown", false)) {
            Markwon.create(this).setMarkdown(content, intent.getStringExtra("content"));
        } else {
            content.setText(intent.getStringExtra("content"));
        }

        findViewById(R.id.close_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.close_btn).setOnClickListener(new RootClickListener(0x8, this));
    }
}
