/*
 * Builds the matrix that maps a view's local coordinates into an ancestor's coordinate space, by
 * walking up the view's parents.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {
   public static final ThreadLocal pointLocal = new ThreadLocal();
   public static final ThreadLocal matrixLocal = new ThreadLocal();

   /**
    * Recurses to the highest parent below ancestor before adding anything, so each level's terms
    * are pre-multiplied in order from outermost to innermost. Each level adds the parent's negated
    * scroll, then the view's left and top, then its own transform if that is not the identity. For
    * a child at left 10 in a parent at left 0 scrolled by 4, the x offset is 6. The walk also
    * stops at the first parent that is not a View.
    */
   public static void transformMatrixToAncestor(ViewParent ancestor, View descendant, Matrix out) {
      ViewParent parent = descendant.getParent();
      if (parent instanceof View && parent != ancestor) {
         View parentView = (View) parent;
         transformMatrixToAncestor(ancestor, parentView, out);
         out.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
      }

      out.preTranslate(descendant.getLeft(), descendant.getTop());
      if (!descendant.getMatrix().isIdentity()) {
         out.preConcat(descendant.getMatrix());
      }
   }
}
