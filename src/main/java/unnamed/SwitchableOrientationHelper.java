/*
 * Measures child views and the layout manager's area along one axis, horizontal when orientation
 * is 0 and vertical otherwise, so layout code can work with starts, ends and sizes without
 * branching on direction. Decorated values add each view's inset bounds and margins to its raw
 * edges or measured size.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwitchableOrientationHelper extends OrientationHelper {
  // 0 is horizontal, any other value vertical
  public final int orientation;

  public SwitchableOrientationHelper(RecyclerLayoutManager layoutManager, int orientation) {
    super(layoutManager);

    this.orientation = orientation;
  }

  /**
   * The end is the right or bottom edge pushed out by the inset and margin; right 100, inset 4 and
   * margin 8 give 112.
   */
  @Override
  public int getDecoratedEnd(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getRight() + params.bounds.right + params.rightMargin;
      }
      default: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getBottom() + params.bounds.bottom + params.bottomMargin;
      }
    }
  }

  /**
   * Size along the axis with both insets and margins; width 80, insets 2 and 2, margins 4 and 4
   * give 92.
   */
  @Override
  public int getDecoratedMeasurement(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + params.bounds.left + params.bounds.right + params.leftMargin + params.rightMargin;
      }
      default: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + params.bounds.top + params.bounds.bottom + params.topMargin + params.bottomMargin;
      }
    }
  }

  /**
   * Same sum on the cross axis: height when horizontal, width when vertical.
   */
  public int getDecoratedMeasurementInOther(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + params.bounds.top + params.bounds.bottom + params.topMargin + params.bottomMargin;
      }
      default: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + params.bounds.left + params.bounds.right + params.leftMargin + params.rightMargin;
      }
    }
  }

  /**
   * Moves the left or top edge back by the inset and margin, mirroring getDecoratedEnd.
   */
  @Override
  public int getDecoratedStart(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getLeft() - params.bounds.left - params.leftMargin;
      }
      default: {
        ItemLayoutParams params = (ItemLayoutParams) view.getLayoutParams();
        return view.getTop() - params.bounds.top - params.topMargin;
      }
    }
  }

  /**
   * Returns the full width or height with no padding taken off.
   */
  @Override
  public int getEndAfterPadding() {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        return layoutManager.width;
      }
      default: {
        return layoutManager.height;
      }
    }
  }

  /**
   * Subtracts only the end padding, right or bottom.
   */
  @Override
  public int getTotalSpaceWithPadding() {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        return layoutManager.width - layoutManager.getPaddingRight();
      }
      default: {
        return layoutManager.height - layoutManager.getPaddingBottom();
      }
    }
  }

  @Override
  public int getStartAfterPadding() {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        return layoutManager.widthMode;
      }
      default: {
        return layoutManager.heightMode;
      }
    }
  }

  @Override
  public int getStartPadding() {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        return layoutManager.getPaddingLeft();
      }
      default: {
        return layoutManager.getPaddingTop();
      }
    }
  }

  /**
   * Subtracts padding on both sides; a width of 400 with 16 on each side gives 368.
   */
  @Override
  public int getTotalSpace() {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        return layoutManager.width - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
      }
      default: {
        return layoutManager.height - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
      }
    }
  }

  /**
   * Fills the shared tempRect with the view's transformed bounds and reads its right or bottom;
   * each call overwrites the rect.
   */
  @Override
  public int getViewEnd(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        layoutManager.getTransformedBounds(view, tempRect);

        return tempRect.right;
      }
      default: {
        layoutManager.getTransformedBounds(view, tempRect);

        return tempRect.bottom;
      }
    }
  }

  /**
   * Same as getViewEnd but reads the left or top edge.
   */
  @Override
  public int getViewStart(View view) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        layoutManager.getTransformedBounds(view, tempRect);

        return tempRect.left;
      }
      default: {
        layoutManager.getTransformedBounds(view, tempRect);

        return tempRect.top;
      }
    }
  }

  /**
   * Passes amount to the layout manager's horizontal or vertical child offset.
   */
  @Override
  public void offsetChildren(int amount) {
    switch (orientation) {
      case RecyclerView.HORIZONTAL: {
        layoutManager.offsetChildrenHorizontal(amount);

        break;
      }
      default: {
        layoutManager.offsetChildrenVertical(amount);

        break;
      }
    }
  }
}
