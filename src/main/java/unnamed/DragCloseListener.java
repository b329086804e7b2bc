/*
 * Closes a dialog when its list is pulled down; every code, not only 14, casts target to a
 * DialogFragment and dismisses it, even after the host has saved its state.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

/** Pull-down-to-close of dialog lists; code 14: close the version list dialog. */
public final class DragCloseListener implements AppRecyclerView.OnDragCloseListener {

    public final int code;
    public final Object target;

    public DragCloseListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onDragClose() {
        switch (code) {
            // The switch has only a default branch, so target must be a DialogFragment whatever
            // the code.
            default:
                ((DialogFragment) target).dismissAllowingStateLoss();
                break;
        }
    }
}
