/*
 * Gathers offset updates from a bottom sheet (mode 0) or a side sheet (mode 1) and posts
 * updateTask on the sheet's view at the next animation frame. addOffset keeps only the newest
 * offset and posts only while scheduled is false, then sets it, so calls made before the task runs
 * merge into one post. Mode 2, built by the four-argument constructor or create, reuses the same
 * fields to hold an offset, a JSON object, text and a flag.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class SheetOffsetTracker {
   public int offset;
   /**
    * Sheet behavior in modes 0 and 1; a JSONObject in mode 2.
    */
   public Object behavior;
   /**
    * Nothing in this class clears it, so no new post happens until outside code resets it.
    */
   public boolean scheduled;
   /**
    * A Runnable in modes 0 and 1; the text string in mode 2.
    */
   public Object updateTask;
   public int mode;

   public SheetOffsetTracker(BottomSheetBehavior behavior) {
      this.mode = 0;
      this.behavior = behavior;
      this.updateTask = new RunnableTask(13, this);
   }

   /**
    * The int argument is ignored; this acts the same as the one-argument constructor.
    */
   public SheetOffsetTracker(BottomSheetBehavior behavior, int unused) {
      this(behavior);
   }

   public SheetOffsetTracker(SideSheetBehavior behavior) {
      this.mode = 1;
      this.behavior = behavior;
      this.updateTask = new DelayedTask(5, this);
   }

   public SheetOffsetTracker(int offset, JSONObject json, String text, boolean scheduled) {
      this.mode = 2;
      this.scheduled = scheduled;
      this.offset = offset;
      this.updateTask = text;
      this.behavior = json;
   }

    public final void addOffset(int newOffset) {
        switch (mode) {
            case 0: {
                Reference viewRef = ((BottomSheetBehavior) behavior).U;
                // Updates are dropped while the behavior holds no view reference or the view has
                // been collected.
                if (viewRef != null && viewRef.get() != null) {
                    offset = newOffset;
                    if (!scheduled) {
                        View view = (View) ((BottomSheetBehavior) behavior).U.get();
                        WeakHashMap tagMap = TagCache.cache;
                        ViewHelper.postOnAnimation(view, (Runnable) updateTask);
                        scheduled = true;
                    }
                }
                return;
            }
            default: {
                Reference viewRef = ((SideSheetBehavior) behavior).o;
                if (viewRef != null && viewRef.get() != null) {
                    offset = newOffset;
                    if (!scheduled) {
                        View view = (View) ((SideSheetBehavior) behavior).o.get();
                        WeakHashMap tagMap = TagCache.cache;
                        ViewHelper.postOnAnimation(view, (Runnable) updateTask);
                        scheduled = true;
                    }
                }
                return;
            }
        }
    }

   public static SheetOffsetTracker create(String text, int offset) {
      return new SheetOffsetTracker(offset, (JSONObject)null, text, false);
   }

   public final boolean hasBehavior() {
      // False for instances made by create, which passes a null JSONObject.
      return this.behavior != null;
   }
}
