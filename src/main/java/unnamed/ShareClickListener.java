package unnamed;

import android.content.Intent;
import android.view.View;

/** ShareActivity's buttons for its text: 0 copies it, 1 (any other mode) shares it as plain text. */
public final class ShareClickListener implements View.OnClickListener {
    public final TopBarActivity activity;
    public final String content;
    public final int mode;

    public ShareClickListener(TopBarActivity activity, String content, int mode) {
        this.activity = activity;
        this.content = content;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AppUtils.copyToClipboard(activity, content);
                MarketBase.showToast(1, activity, "已复制");
                return;
            default:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                activity.startActivity(Intent.createChooser(intent, "分享"));
        }
    }
}
