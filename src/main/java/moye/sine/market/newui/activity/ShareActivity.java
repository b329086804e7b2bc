/*
 * Displays the text passed in the content extra and offers three buttons. Copy and share both hand
 * the same text to a PanActionListener with a different mode, and close uses a RootClickListener.
 * Each button also gets its own MineTouchListener.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.PanActionListener;
import unnamed.RootClickListener;
import unnamed.TopBarActivity;

public class ShareActivity extends TopBarActivity {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_share);

        Intent intent = getIntent();
        // content is null if the extra is absent; the same value goes to the view and to both
        // listeners.
        String content = intent.getStringExtra("content");
        TextView contentView = findViewById(R.id.content);
        contentView.setText(content);

        findViewById(R.id.copy_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.copy_btn).setOnClickListener(new PanActionListener(this, content, 0));

        findViewById(R.id.share_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.share_btn).setOnClickListener(new PanActionListener(this, content, 1));

        findViewById(R.id.close_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.close_btn).setOnClickListener(new RootClickListener(11, this));
    }

}
