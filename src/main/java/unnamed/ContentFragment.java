package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;

/**
 * The long-press menu of a reply (comment, shown at adapter position of replyAdapter). Its
 * buttons are ClickHandler codes: 3 copy, 4 open the thread, default (5) open the app, 1 report,
 * 2 delete (own replies), 0 close.
 */
public class ContentFragment extends DialogFragment {
    public Comment comment;
    public ReplyAdapter replyAdapter;
    public int position;
    /** True in a thread's reply list (ReplyInfoActivity). */
    public boolean isChildList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without the fields its opener set: nothing to show.
        if (comment == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.newui_dialog_reply_menu, container, false);
        ((TextView) view.findViewById(R.id.content)).setText(comment.content);
        bind(view, R.id.copy_btn, 3, true);
        // A top-level reply has no thread above it (fatherReplyId -1).
        bind(view, R.id.reply_info_btn, 4, !isChildList && comment.fatherReplyId > 0);
        bind(view, R.id.app_btn, 5, comment.appId > 0);
        bind(view, R.id.report_btn, 1, !comment.isMine);
        bind(view, R.id.delete_btn, 2, comment.isMine);
        bind(view, R.id.close_btn, 0, true);
        return view;
    }

    private void bind(View root, int id, int action, boolean shown) {
        View button = root.findViewById(id);
        if (!shown) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setOnTouchListener(new MineTouchListener());
        button.setOnClickListener(new ClickHandler(this, action));
    }

    public final void close() {
        if (isAdded()) dismissAllowingStateLoss();
    }
}
