/*
 * Base for item animators that keeps default durations and listeners to notify once animations
 * end. Subclasses run the animations, and removeAnimatedItem hands a finished item back to the
 * RecyclerView through listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemAnimator
{
	public ArrayList<AnimationFinishedCallback> finishedListeners = new ArrayList();
	
	public long removeDuration = 120L;
	public long addDuration = 120L;
	public long moveDuration = 250L;
	public long changeDuration = 250L;
	public ItemAnimatorListener listener=null;

	public abstract void endAnimation(ViewHolderBase item);

	public abstract void runPendingAnimations();

	/**
	 * Does nothing without a listener. Holders with flag 16 set stay attached; for others, a view
	 * absent from the children or present but hidden is removed and its holder recycled, while a
	 * visible child is left in place.
	 */
	public final void removeAnimatedItem(ViewHolderBase item) {
		if (listener != null) {
			item.setRecyclable(true);
			if (item.shadowedHolder != null && item.shadowingHolder == null) {
				item.shadowedHolder = null;
			}
			item.shadowingHolder = null;
			if ((item.flags & 16) == 0) {
				boolean removed;
				RecyclerView rv = listener.recyclerView;
				View view = item.itemView;
				rv.startInterceptRequestLayout();
				ChildViewHelper helper = rv.mChildHelper;
				int index = helper.callback.recyclerView.indexOfChild(view);
				if (index != -1) {
					if (helper.hiddenFlags.get(index)) {
						helper.hiddenFlags.remove(index);
						helper.unhideView(view);
						helper.callback.removeViewAt(index);
						removed = true;
					} else {
						removed = false;

					}
				} else {
					helper.unhideView(view);
					removed = true;
				}
				if(removed) {
					ViewHolderBase holder = RecyclerView.getChildViewHolderInt(view);
					rv.mRecycler.unscrapView(holder);
					rv.mRecycler.recycleViewHolderInternal(holder);
				}
				// Layout requests are held back during the removal; the argument is true only when
				// no view was removed.
				rv.stopInterceptRequestLayout(!removed);
				if (!removed && item.shouldKeepAsChild()) {
					listener.recyclerView.removeDetachedView(item.itemView, false);
				}
			}
		}
	}

	public final void dispatchAnimationsFinished() {
		// The count is fixed before the loop, so listeners added during a callback are not called
		// but are still cleared.
		int count = finishedListeners.size();
		for (int i = 0; i < count; i++) {
			finishedListeners.get(i).onAnimationsFinished();
		}
		finishedListeners.clear();
	}

	public abstract boolean animateChange(ViewHolderBase oldHolder, ViewHolderBase newHolder, ItemHolderInfo preInfo, ItemHolderInfo postInfo);

	public static void endAnimationIfUnchanged(ViewHolderBase holder) {
		int flags = holder.flags & 0xe;
		if (holder.isInvalid())
			return;
		// the position is read but not used
		if ((flags & 4) == 0)
			holder.getAdapterPosition();
	}

	public abstract boolean isRunning();
}
