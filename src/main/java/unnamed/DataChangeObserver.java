/*
 * Passes data-set events on to a target chosen by kind: 0 is a PopupHost, 1 an AppListAdapter, and
 * any other value a ViewPager. The target must have the type for its kind or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class DataChangeObserver extends DataSetObserver {
    public final int kind;
    public final Object target;

    public DataChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:

                // A change shows the popup again only while it is already showing, so a hidden
                // popup stays hidden.
                if (((PopupHost) target).isShowing()) {
                    ((PopupHost) target).show();
                    return;
                }
                return;
            case 1:
                final AppListAdapter appListAdapter = (AppListAdapter) target;
                // dataValid records whether the data can be used; invalidation sets it false
                // before notifying.
                appListAdapter.dataValid = true;
                appListAdapter.notifyDataSetChanged();
                return;
            default:
                ((ViewPager) target).e();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                ((PopupHost) target).dismiss();
                return;
            case 1:
                final AppListAdapter appListAdapter = (AppListAdapter) target;
                appListAdapter.dataValid = false;
                appListAdapter.notifyDataSetInvalidated();
                return;
            default:
                ((ViewPager) target).e();
                return;
        }
    }
}
