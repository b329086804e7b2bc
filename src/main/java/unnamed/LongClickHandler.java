/*
 * Handles long presses for three kinds of target picked by the action code: deleting a crash log
 * after confirmation, copying one text of an app page through the fragment's copy screen, and
 * offering to save an image. Every branch returns true, so the long press is always consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import moye.sine.market.newui.activity.CrashLogListActivity;
import moye.sine.market.newui.activity.ImageActivity;

/**
 * Action 0 handles a crash-log holder; 10 to 14 copy a text of the app page (AppInfoFragment
 * codes 0 to 4: name, description, update log, developer, review tip); any other value handles an
 * image page fragment.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final Object target;
    public final int action;
    public LongClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Adds 10 to the fragment's code, so code 2 becomes action 12 and copies the update log.
     */
    public LongClickHandler(AppInfoFragment fragment, int action) {
        this(10 + action, fragment);
    }

    @Override
    public boolean onLongClick(View view) {
        switch (action) {
            case 0:
                CrashLogHolder holder = (CrashLogHolder) this.target;
                // A holder without an adapter position, or an adapter without logs, shows no
                // dialog, but the press is still consumed.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    CrashLogAdapter adapter = holder.adapter;
                    List data = adapter.logs;
                    if (data != null) {
                        CrashLogListActivity host = (CrashLogListActivity) adapter.host;
                        CrashLogEntry item = (CrashLogEntry) data.get(position);
                        // Nothing is deleted here; the dialog receives a ConfirmAction bound to
                        // the host and this entry.
                        ConfirmDialog dialog = ConfirmDialog.newInstance("删除日志", "确定要删除这条崩溃日志吗？", new ConfirmAction(0, host, item), "删除", true);
                        dialog.show(host.getSupportFragmentManager(), "confirm_delete_log");
                    }
                }

                return true;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                AppInfoFragment fragment = (AppInfoFragment) this.target;
                AppDetail info = fragment.appInfo;
                String text;
                // Action 10 reads the name held by the fragment itself, so it works even while
                // appInfo is null; the other codes need appInfo and copy nothing without it.
                if (action == 10) {
                    text = fragment.appName;
                } else if (info == null) {
                    return true;
                } else if (action == 11) {
                    text = info.describe;
                } else if (action == 12) {
                    text = info.updateLog;
                } else if (action == 13) {
                    text = info.developer;
                } else {
                    // Only action 14 reaches this branch, the other four codes being tested above.
                    text = info.auditReason;
                }
                fragment.openCopyActivity(text);
                return true;
            }
            default:
                ImageActivity.ImagePageFragment pageFragment = (ImageActivity.ImagePageFragment)this.target;
                // Shows the dialog only while attached to a host. Any failure in show is
                // printed and swallowed.
                if(pageFragment.getActivity()!=null&&pageFragment.isAdded()) {
                    ConfirmDialog dialog = MarketBase.confirmDialog("保存图片", "是否将图片保存到相册？", "保存", new MultiCallback(5,pageFragment));
                    try {
                        dialog.show(pageFragment.getParentFragmentManager(), "save_image_dialog");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
        }
    }
}
