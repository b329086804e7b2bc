package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the main screen's tabs. It keeps the created view and tells the tab when it becomes
 * visible or hidden (pager selection or hide/show).
 */
public class BaseFragment2 extends BaseFragment {

    /** True once onViewCreated has run. */
    public boolean viewCreated = false;
    /** The view made by onCreateView, set in onViewCreated. */
    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        viewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    /** Called when the tab is shown (true) or hidden (false). */
    public void onVisibilityChanged(boolean visible) {
    }

    /** True while the fragment is added and its view exists. */
    public final boolean isUiReady() {
        return isAdded() && getView() != null;
    }

    /** True while the fragment can load data (added to a live activity). */
    public final boolean canLoad() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /** True when the shown tab should load its data now. */
    public final boolean shouldRefresh() {
        return isAdded() && !isHidden();
    }

    /** Runs r on the UI thread of the host; does nothing while detached. */
    public final void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(r);
    }
}
