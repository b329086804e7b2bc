/*
 * Passes child add and remove events from a CoordinatorLayout on to the listener held in its
 * mOnHierarchyChangeListener field, when one is set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	public final CoordinatorLayout layout;

	@Override
	public final void onChildViewAdded(View parent, View child) {
		ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
		if (listener != null)
			listener.onChildViewAdded(parent, child);
	}

	@Override
	public final void onChildViewRemoved(View parent, View child) {
		// Only removals first make the layout update itself with argument 2. Additions are only
		// forwarded.
		layout.onChildViewsChanged(2);
		ViewGroup.OnHierarchyChangeListener listener = layout.mOnHierarchyChangeListener;
		if (listener != null)
			listener.onChildViewRemoved(parent, child);
	}

	public CoordinatorHierarchyListener(CoordinatorLayout layout) {
		this.layout = layout;
	}
}
