/*
 * Wraps a framework CollapsibleActionView in a FrameLayout so it can act as an AppCompat
 * collapsible action view, forwarding collapse and expand calls to it.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
   public final CollapsibleActionView actionView;

   public CollapsibleActionWrapper(View view) {
      super(view.getContext());
      // The cast throws ClassCastException unless the view implements the framework interface.
      this.actionView = (CollapsibleActionView)view;
      this.addView(view);
   }

   @Override
   public final void onActionViewCollapsed() {
      this.actionView.onActionViewCollapsed();
   }

   @Override
   public final void onActionViewExpanded() {
      this.actionView.onActionViewExpanded();
   }
}
