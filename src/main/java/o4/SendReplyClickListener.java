package o4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import unnamed.AsyncExecutor;
import unnamed.Comment;
import unnamed.MarketApi;
import unnamed.MarketBase;

/**
 * The send button of SendReplyActivity: sends the text as a comment on appId (fatherId -1) or as a reply to fatherId,
 * then hands the intent back as the result (the thread reloads on it) and closes.
 */
public final class SendReplyClickListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText editView;
    public final int appId;
    public final int fatherId;
    public final Intent intent;

    public SendReplyClickListener(Activity activity, EditText editView, int appId, int fatherId, Intent intent) {
        this.activity = activity;
        this.editView = editView;
        this.appId = appId;
        this.fatherId = fatherId;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        String content = editView.getText().toString().trim();
        if (content.isEmpty()) {
            MarketBase.showToast(0, activity, "内容不能为空");
            return;
        }
        v.setEnabled(false);
        AsyncExecutor.execute(() -> {
            int id = sendReply(content);
            activity.runOnUiThread(() -> {
                v.setEnabled(true);
                // A failure was shown by the request itself.
                if (id == -1) return;
                MarketBase.showToast(0, activity, "发送成功");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
        });
    }

    /** Background: the new reply's id, or -1. A reply names only its comment, which tells the app. */
    private int sendReply(String content) {
        int app = appId;
        if (app == -1) {
            Comment father = MarketApi.getReply(fatherId);
            if (father == null) return -1;
            app = father.appId;
        }
        return MarketApi.sendReply(app, fatherId, 0, content);
    }
}
