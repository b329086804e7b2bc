/*
 * Shows a one-button confirmation dialog and reports one boolean answer to a listener. newInstance
 * puts the title, message, button label and cancelability into the fragment arguments, and keeps
 * the listener in a field. onCreateView reads the arguments back to fill the layout and wire the
 * buttons. The confirm button, the cancel button and onCancel all end in answer, which closes the
 * dialog if it is still showing and then reports the result at most once.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;

/**
 * A titled message with one button. The button answers true; when cancelable, a cancel button,
 * the back key and a tap outside answer false. The listener may be null.
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Held only in this field, not in the arguments, so a dialog the system recreates from its
     * arguments has a null listener.
     */
    public ConfirmListener listener;
    /** Set once an answer has gone out, so the listener hears only one. */
    public boolean answered = false;

    public static ConfirmDialog newInstance(String title, String message, ConfirmListener listener, String button, boolean cancelable) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        args.putBoolean("cancelable", cancelable);
        dialog.setArguments(args);
        dialog.listener = listener;
        // setCancelable covers the back key and outside taps; the "cancelable" argument separately
        // decides whether the cancel button is shown.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_confirm, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString("message"));
        TextView confirm = view.findViewById(R.id.dialog_confirm);
        confirm.setText(args.getString("button"));
        confirm.setOnTouchListener(new MineTouchListener());
        confirm.setOnClickListener(v -> answer(true));
        View cancel = view.findViewById(R.id.dialog_cancel);
        // When not cancelable, the cancel button is hidden, leaving the confirm button as the only
        // way out.
        if (args.getBoolean("cancelable")) {
            cancel.setOnTouchListener(new MineTouchListener());
            cancel.setOnClickListener(v -> answer(false));
        } else {
            cancel.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Reached only when cancelable, through the back key or an outside tap, and answers false.
        super.onCancel(dialog);
        answer(false);
    }

    public final void answer(boolean confirmed) {
        // Dismissal is skipped once the fragment is detached or its dialog is gone, so a late or
        // repeated call leaves the UI alone.
        if (isAdded() && getDialog() != null && getDialog().isShowing()) dismissAllowingStateLoss();
        // A second call, such as a quick double tap before the dialog closes, stops here.
        if (answered) return;
        answered = true;
        if (listener != null) listener.onConfirmResult(confirmed);
    }
}
