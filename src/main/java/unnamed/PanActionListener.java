/*
 * Turns a tap on a share-screen button into one action on a single link. The action code fixed at
 * construction picks the switch branch on every click. The activity supplies the clipboard service
 * and starts the chooser or viewing intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Buttons of the share screens (ShareActivity, PanShareActivity); action 0 copies the link, 1 shares it, 2 opens it. */
public final class PanActionListener implements View.OnClickListener {

    public final Activity activity;
    public final String link;
    public final int action;

    public PanActionListener(Activity activity, String link, int action) {
        this.activity = activity;
        this.link = link;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        try {
            switch (action) {
                // getSystemService may return null here; the resulting exception is caught below
                // like any other.
                case 0: {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
                    MarketBase.showToast(1, activity, "已复制");
                    break;
                }
                case 1: {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, link);
                    activity.startActivity(Intent.createChooser(send, "分享"));
                    break;
                }
                // Every action other than 0 or 1 lands here.
                default:
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    break;
            }
        } catch (Exception e) {
            // Any exception from the branches, such as no app able to handle the intent, ends in
            // this one toast instead of a crash.
            MarketBase.showToast(2, activity, "操作失败");
        }
    }
}
