package unnamed;

import android.view.View;

import java.util.List;

import moye.sine.market.newui.activity.CrashLogListActivity;
import moye.sine.market.newui.activity.ImageActivity;

/**
 * Action 0 handles a crash-log holder; any other value handles an image page fragment.
 */
public final class LongClickHandler implements android.view.View.OnLongClickListener {
    public final Object target;
    public final int action;
    public LongClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View p) {
        switch (action) {
            case 0:
                CrashLogHolder self1 = (CrashLogHolder) this.target;
                int position = self1.getAdapterPosition();
                // -1 means the holder currently has no adapter position, so the click is ignored.
                if (position != -1) {
                    CrashLogAdapter adapter = self1.adapter;
                    List data = adapter.logs;
                    if (data != null) {
                        CrashLogListActivity host = (CrashLogListActivity) adapter.host;
                        CrashLogEntry item = (CrashLogEntry) data.get(position);
                        // Passes the host and the entry at that position to the confirm action for
                        // deletion.
                        ConfirmDialog dialog = MarketBase.confirmDialog("删除日志", "确定要删除这条崩溃日志吗？", "删除", new ConfirmAction(0, host, item));
                        dialog.showDialog(host.fragmentManager(), "confirm_delete_log");
                    }
                }

                // Returns true even when no dialog appears, so the long click is always consumed.
                return true;
            default:
                ImageActivity.ImagePageFragment self3 = (ImageActivity.ImagePageFragment)this.target;
                // Shows the dialog only while attached to a host. Any failure in showDialog is
                // printed and swallowed.
                if(self3.getHostActivity()!=null&&self3.isAttached()) {
                    ConfirmDialog dialog = MarketBase.confirmDialog("保存图片", "是否将图片保存到相册？", "保存", new MultiCallback(5,self3));
                    try {
                        dialog.showDialog(self3.fragmentManager(), "save_image_dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
        }
    }
}
