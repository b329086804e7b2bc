/*
 * Margin layout params that add a gravity value. The XML constructor reads android:layout_gravity.
 * The no-argument constructor uses wrap-content size with start and vertically centred gravity.
 * Copying from generic params leaves gravity at NO_GRAVITY.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class GravityLayoutParams extends ViewGroup.MarginLayoutParams {
  public int gravity = Gravity.NO_GRAVITY;

  public GravityLayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    // Index 0 is layout_gravity because it is the only attribute requested. The array is recycled
    // right after the read.
    final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
    this.gravity = array.getInt(0, Gravity.NO_GRAVITY);
    array.recycle();
  }

  public GravityLayoutParams() {
    super(WRAP_CONTENT, WRAP_CONTENT);
    this.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
  }

  public GravityLayoutParams(@NonNull ViewGroup.LayoutParams params) {
    // Generic params carry no gravity, so the field initializer's NO_GRAVITY stays.
    super(params);
  }

  public GravityLayoutParams(@NonNull GravityLayoutParams source) {
    super(source);
    this.gravity = source.gravity;
  }
}
