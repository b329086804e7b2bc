package unnamed;

import android.view.View;

import moye.sine.market.R;

/** A screenshot of the app page: opens the image viewer on all screenshots at this one. */
public final class PreviewClickListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final View cell;
    public final AppDetail info;
    public final int index;

    public PreviewClickListener(AppInfoFragment fragment, View cell, AppDetail info, int index) {
        this.fragment = fragment;
        this.cell = cell;
        this.info = info;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        if (!fragment.isAdded()) return;
        // The screenshot itself is the shared element of the transition.
        AppUtils.openImageViewer(cell.findViewById(R.id.imageView), info.previews, index, (HostActivity) fragment.requireActivity());
    }
}
