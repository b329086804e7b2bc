/*
 * Stand-in for the com.huanli233.weichatpro2 scalable-container widget AppNestedScrollView (not served
 * by any registry): a NestedScrollView whose overscroll can be switched on or off per edge; only the
 * members the app calls.
 */
package com.huanli233.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class AppNestedScrollView extends NestedScrollView {
    private boolean enableStart = true;
    private boolean enableEnd = true;

    public AppNestedScrollView(Context context) {
        super(context);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Overscroll at the top edge. */
    public void setEnableStart(boolean enable) {
        enableStart = enable;
        updateOverScrollMode();
    }

    /** Overscroll at the bottom edge. */
    public void setEnableEnd(boolean enable) {
        enableEnd = enable;
        updateOverScrollMode();
    }

    private void updateOverScrollMode() {
        setOverScrollMode(enableStart || enableEnd ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }
}
