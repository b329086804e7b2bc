package unnamed;

import android.view.View;

/** Long press on a text card of the app page opens it for copying: 0 the source, 1 the upload message. */
public final class DetailLongClickListener implements View.OnLongClickListener {
    public final AppInfoFragment fragment;
    public final AppDetail info;
    public final int code;

    public DetailLongClickListener(AppInfoFragment fragment, AppDetail info, int code) {
        this.fragment = fragment;
        this.info = info;
        this.code = code;
    }

    @Override
    public final boolean onLongClick(View v) {
        fragment.openCopyActivity(code == 0 ? info.source : info.uploadMessage);
        return true;
    }
}
