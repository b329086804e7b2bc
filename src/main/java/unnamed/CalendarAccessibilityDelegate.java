/*
 * Accessibility delegate whose behavior is chosen by the variant given at construction. Each case
 * first runs the wrapped delegate's default node setup. Variant 0 then removes the collection
 * info, variant 1 marks the node as not scrollable, and any other value sets a description for the
 * picker's day/year toggle.
 */
package unnamed;

import android.view.View;

import moye.sine.market.R;

public final class CalendarAccessibilityDelegate
        extends AccessibilityDelegateBase {

    /**
     * Values above 1 all take the toggle-description branch.
     */
    public final int variant;
    public final DatePickerFragment owner;

    public CalendarAccessibilityDelegate(DatePickerFragment fragment, int variant) {
        this.variant = variant;
        this.owner = fragment;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfoCompat) {
        switch (this.variant) {
            case 0:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                nodeInfoCompat.a.setCollectionInfo(null);
                return;
            case 1:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                nodeInfoCompat.a.setScrollable(false);
                return;
            default:
                delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat.a);
                // The toggle leads to the view not shown: back to the days while the years show.
                String description = owner.yearList.getVisibility() == View.VISIBLE
                        ? owner.m().getString(R.string.mtrl_picker_toggle_to_day_selection)
                        : owner.m().getString(R.string.mtrl_picker_toggle_to_year_selection);
                nodeInfoCompat.i(description);
                return;
        }
    }
}
