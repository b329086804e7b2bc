package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;

/**
 * Options of one row of the update list (adapter, appInfo at position): open the app's page
 * (ActionClickListener 19) or ignore this version (IndexedClickListener 1).
 */
public class AppOptionsFragment extends DialogFragment {
    public AppListAdapter2 adapter;
    public AppItem appInfo;
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without the fields its opener set: nothing to show.
        if (appInfo == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.newui_dialog_app_options, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(appInfo.appName);
        ((TextView) view.findViewById(R.id.sub_title)).setText(appInfo.versionName);
        View openButton = view.findViewById(R.id.open_btn);
        openButton.setOnTouchListener(new MineTouchListener());
        openButton.setOnClickListener(new ActionClickListener(19, this, view));
        View ignoreButton = view.findViewById(R.id.ignore_btn);
        ignoreButton.setOnTouchListener(new MineTouchListener());
        ignoreButton.setOnClickListener(new IndexedClickListener(position, 1, this, null));
        View cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnTouchListener(new MineTouchListener());
        cancelButton.setOnClickListener(new RootClickListener(15, this));
        return view;
    }
}
