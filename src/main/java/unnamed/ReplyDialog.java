package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;

/** Shows a title and a text (e.g. the answer to a report); a tap outside the card closes it. */
public class ReplyDialog extends DialogFragment {
    public String title;
    public String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_reply, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.content)).setText(content);
        view.findViewById(R.id.root).setOnClickListener(v -> dismiss());
        return view;
    }
}
