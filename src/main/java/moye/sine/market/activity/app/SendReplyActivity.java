/*
 * Lets the user write a reply, either to an app or to an existing comment. The text field, both
 * ids and the launching intent are handed to a SendReplyClickListener on the send button.
 */
package moye.sine.market.activity.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import moye.sine.market.R;

import o4.SendReplyClickListener;

import unnamed.TopBarActivity;

public class SendReplyActivity extends TopBarActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_reply);
        setPageName("发表评论");
        initViews();

        Intent intent = getIntent();
        int appId = intent.getIntExtra("appid", -1);
        int fatherId = intent.getIntExtra("fatherid", -1);
        // The screen closes only when both ids are missing; one of them may still be -1 when it
        // stays open.
        if (appId == -1 && fatherId == -1) {
            finish();
            return;
        }

        EditText editView = findViewById(R.id.content_edit);
        findViewById(R.id.send_btn).setOnClickListener(new SendReplyClickListener(this, editView, appId, fatherId, intent));
    }
}
