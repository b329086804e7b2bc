/*
 * Shows a share text built from the launching intent's "text" and "path" extras. It hands that
 * same string to a share button and a copy button, and gives the close button a finish listener.
 */
package moye.sine.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import moye.sine.market.R;

import unnamed.PanActionListener;


import click.FinishClickListener;

import unnamed.TopBarActivity;

public class ShareActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        Intent intent = getIntent();
        // Both extras are required; if either is missing, the screen closes before any view is
        // filled.
        if (intent.getStringExtra("text") == null || intent.getStringExtra("path") == null) {
            finish();
            return;
        }
        // With text "Foo" and path "/x", the result is "【Foo】", then the share_url string
        // resource, then "/x".
        String url = "【" + intent.getStringExtra("text") + "】" + getResources().getString(R.string.share_url) + intent.getStringExtra("path");
        ((TextView) findViewById(R.id.content)).setText(url);

        // Both buttons receive the same string and differ only in the mode value passed, 1 here
        // and 0 below.
        findViewById(R.id.share_btn).setOnClickListener(new PanActionListener(this, url, 1));
        findViewById(R.id.copy_btn).setOnClickListener(new PanActionListener(this, url, 0));
        findViewById(R.id.close_btn).setOnClickListener(new FinishClickListener(3, this));
    }
}
