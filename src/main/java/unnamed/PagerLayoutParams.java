package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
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
        // -1 for both dimensions is MATCH_PARENT.
        super(-1, -1);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
        // 48 = Gravity.TOP
        this.gravity = array.getInteger(0, 48);
        // The TypedArray must be recycled after reading and not used afterwards.
        array.recycle();
    }
}
