/*
 * Opens a report screen for a reply, an app or a user, chosen by the intent extras. A missing
 * login token ends the activity at once. Otherwise it binds the reason field and the back and
 * submit buttons, then queues a ReportTask whose mode depends on which id was given. onLoadError
 * logs the failure, shows a toast and posts another ReportTask on the UI thread.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import moye.sine.market.R;

import unnamed.AsyncExecutor;
import unnamed.MineTouchListener;
import unnamed.PrefsUtils;
import unnamed.ReportClickListener;
import unnamed.ReportTask;
import unnamed.ToastUtil;
import unnamed.TopBarActivity;

public class ReportActivity extends TopBarActivity {
    public static final int DEFAULT_TYPE = 0;

    public LinearLayout container;
    public EditText reason;
    /**
     * A value of -1 marks an id that was not supplied; the extras are read with the same default.
     */
    public int appId = -1;
    public int replyId = -1;
    public int userId = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_report);
        if (PrefsUtils.getString("token", "").isEmpty()) {
            ToastUtil.showToast(0, this, "请先登录");
            finish();
            return;
        }

        container = findViewById(R.id.linearLayout);
        reason = findViewById(R.id.reason_edit);

        MineTouchListener tul = new MineTouchListener();
        findViewById(R.id.back_btn).setOnClickListener(new ReportClickListener(this, 0));
        findViewById(R.id.back_btn).setOnTouchListener(tul);
        findViewById(R.id.submit_btn).setOnClickListener(new ReportClickListener(this, 1));
        findViewById(R.id.submit_btn).setOnTouchListener(tul);

        Intent intent = getIntent();
        appId = intent.getIntExtra("appid", -1);
        replyId = intent.getIntExtra("replyid", -1);
        userId = intent.getIntExtra("userid", -1);
        // Ids are checked in the order reply, app, user, so when several are passed the reply
        // wins; with none, the screen closes.
        if (replyId != -1) {
            AsyncExecutor.execute(new ReportTask(this, 1));
        } else if (appId != -1) {
            AsyncExecutor.execute(new ReportTask(this, 2));
        } else if (userId != -1) {
            AsyncExecutor.execute(new ReportTask(this, 0));
        } else {
            finish();
        }
    }

    public final void onLoadError(Exception e) {
        e.printStackTrace();
        ToastUtil.showToast(0, this, "数据拉取失败");
        runOnUiThread(new ReportTask(this, 6));
    }
}
