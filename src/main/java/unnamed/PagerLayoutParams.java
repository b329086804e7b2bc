/*
 * Layout parameters for children of a paging container: they fill the parent by default and, when
 * inflated from XML, read android:layout_gravity.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams
{
    public boolean decor;
    public boolean needsMeasure;
    public int position;
    public int childIndex;
    public float widthFactor = 0.0F;
    public int gravity;

    public PagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
        // Index 0 is the only requested attribute; Gravity.TOP applies when it is absent, and
        // recycle releases the array.
        this.gravity = array.getInteger(0, Gravity.TOP);
        array.recycle();
    }
}
