/*
 * Runs one batch of pending item animations for an ItemAnimator. Kind 0 animates moves, kind 1
 * animates changes, and any other kind animates additions. run starts each item through the
 * matching static helper, then empties the batch and drops it from the animator's pending list of
 * that kind. Each helper records the holder in the animator's moving, changing or adding set
 * before the animation starts. It also gives a listener the animator, holder, view and
 * ViewPropertyAnimator. Durations come from the animator's move, change and add durations.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class AnimationRunnable implements Runnable {
   public final int kind;

   public final ItemAnimator animator;
   public final ArrayList items;

   @Override
   public void run() {
      switch (kind) {
         case 0 -> {
            for (MoveInfo move : ((ArrayList<MoveInfo>) items)) {
               animateMoveImpl(animator, move.holder, move.fromX, move.fromY, move.toX, move.toY);
            }
            // By this point every move in the batch has been started, so the batch is emptied and
            // taken off the pending moves.
            items.clear();
            animator.pendingMoves.remove(items);
         }
         case 1 -> {
            for (ChangeInfo changeInfo : ((ArrayList<ChangeInfo>) items)) {
               animateChangeImpl(animator, changeInfo);
            }
            items.clear();
            animator.pendingChanges.remove(items);
         }
         default -> {
            for (ViewHolderBase holder : ((ArrayList<ViewHolderBase>) items)) {
               animateAddImpl(animator, holder);
            }
            items.clear();
            animator.pendingAdditions.remove(items);
         }
      }
   }

   /**
    * Each axis with a nonzero delta animates its translation back to 0. For example, moving from
    * (10, 20) to (10, 50) gives deltaX 0 and deltaY 30, so only translationY is animated.
    */
   static void animateMoveImpl(ItemAnimator animator, final ViewHolderBase holder, int fromX, int fromY, int toX, int toY) {
      final View view = holder.itemView;
      final int deltaX = toX - fromX;
      final int deltaY = toY - fromY;
      if (deltaX != 0) {
         view.animate().translationX(0.0f);
      }
      if (deltaY != 0) {
         view.animate().translationY(0.0f);
      }
      // View.animate returns the view's single ViewPropertyAnimator, so this is the same object
      // whose translation targets were set above.
      final ViewPropertyAnimator animation = view.animate();
      // The holder is recorded as moving before the animation starts; MoveListener receives both
      // deltas for when the move ends.
      animator.movingViewHolders.add(holder);
      animation.setDuration(animator.moveDuration).setListener(new MoveListener(animator, holder, deltaX, view, deltaY, animation)).start();
   }

   /**
    * Either holder may be null, and that half of the change is then skipped. The old view slides
    * by (toX - fromX, toY - fromY) and fades to 0. The new view slides from its current
    * translation to 0 and fades to 1.
    */
   static void animateChangeImpl(ItemAnimator animator, final ChangeInfo changeInfo) {
      final ViewHolderBase holder = changeInfo.oldHolder;
      final View view = holder == null ? null : holder.itemView;
      final ViewHolderBase newHolder = changeInfo.newHolder;
      final View newView = newHolder != null ? newHolder.itemView : null;
      if (view != null) {
         final ViewPropertyAnimator oldViewAnim = view.animate().setDuration(animator.changeDuration);
         // One change can add two entries to changingViewHolders: one for the old holder and one
         // for the new.
         animator.changingViewHolders.add(changeInfo.oldHolder);
         oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
         oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
         // The last ChangeListener argument is 0 for the old view and 1 for the new view.
         oldViewAnim.alpha(0).setListener(new ChangeListener(animator, changeInfo, oldViewAnim, view, 0)).start();
      }
      if (newView != null) {
         final ViewPropertyAnimator newViewAnimation = newView.animate();
         animator.changingViewHolders.add(changeInfo.newHolder);
         newViewAnimation.translationX(0).translationY(0).setDuration(animator.changeDuration).alpha(1).setListener(new ChangeListener(animator, changeInfo, newViewAnimation, newView, 1)).start();
      }
   }

   /**
    * Fades the view to full opacity from its current alpha, and marks the holder as adding before
    * the animation starts.
    */
   static void animateAddImpl(ItemAnimator animator, final ViewHolderBase holder) {
      final View view = holder.itemView;
      final ViewPropertyAnimator animation = view.animate();
      animator.addingViewHolders.add(holder);
      animation.alpha(1).setDuration(animator.addDuration).setListener(new AddListener(animator, holder, view, animation, 1)).start();
   }

   /**
    * kind must match the pending list that items came from, because run removes items from that
    * list.
    */
   public AnimationRunnable(ItemAnimator animator, ArrayList items, int kind) {
      this.kind = kind;

      this.animator = animator;
      this.items = items;
   }
}
