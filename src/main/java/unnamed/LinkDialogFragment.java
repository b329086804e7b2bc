/*
 * The opener sets content before showing the dialog. onCreate restores content after a recreation,
 * onCreateView shows it and wires the two buttons, and each button action ends by dismissing the
 * dialog.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;
import moye.sine.market.newui.activity.SplashActivity;

/**
 * Shows a link found in a text and lets the user open or copy it. App links (sinemarket://) go
 * through the entry screen's link routing; web links open in a browser.
 */
public final class LinkDialogFragment extends DialogFragment {

    /** The link shown. */
    public String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills content when the opener left it null, so a value set before showing takes
        // precedence over the saved one.
        if (content == null && savedInstanceState != null) content = savedInstanceState.getString("content");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the link so that a dialog recreated without its opener's assignment still has it.
        outState.putString("content", content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_link, container, false);
        ((TextView) view.findViewById(R.id.link_text)).setText(content);
        View open = view.findViewById(R.id.link_open_btn);
        open.setOnTouchListener(new MineTouchListener());
        open.setOnClickListener(v -> open());
        View copy = view.findViewById(R.id.link_copy_btn);
        copy.setOnTouchListener(new MineTouchListener());
        copy.setOnClickListener(v -> copy());
        return view;
    }

    public final void open() {
        Context context = requireContext();
        try {
            Uri uri = Uri.parse(content);
            // A link with the sinemarket scheme is sent explicitly to SplashActivity; any other
            // scheme goes to whichever app resolves the view intent.
            Intent intent = "sinemarket".equals(uri.getScheme())
                    ? new Intent(Intent.ACTION_VIEW, uri, context, SplashActivity.class)
                    : new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            MarketBase.showToast(2, context, "无法打开链接");
        }
        // Dismisses whether or not opening worked; the state-loss variant does not throw if the
        // state was already saved.
        dismissAllowingStateLoss();
    }

    public final void copy() {
        Context context = requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast shows, but the
        // dialog still closes.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", content));
            MarketBase.showToast(1, context, "已复制");
        }
        dismissAllowingStateLoss();
    }
}
