/*
 * Drawable.Callback whose behaviour is fixed by mode at construction. Mode 0 forwards scheduling
 * and unscheduling to an optional callback held in target, and ignores invalidation. Mode 1
 * redirects all three calls to the DrawableHolder in target, which invalidates, schedules or
 * unschedules itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
   /**
    * Not final. In mode 0 it starts null, and scheduling calls are dropped until a callback is
    * assigned.
    */
   public Object target;
   public final int mode;

   @Override
   public void invalidateDrawable(Drawable who) {
      switch (mode) {
         case 0 -> {
            // Invalidation is not forwarded in this mode.
         }
         // The drawable that asked is not passed on; the holder invalidates itself instead.
         default -> ((DrawableHolder) target).invalidateSelf();
      }
   }

   @Override
   public void scheduleDrawable(Drawable who, Runnable what, long when) {
      switch (mode) {
         case 0 -> {
            Drawable.Callback delegate = (Drawable.Callback) target;
            if (delegate != null) {
               delegate.scheduleDrawable(who, what, when);
            }
         }
         // when is passed through unchanged to the holder's own scheduleSelf.
         default -> ((DrawableHolder) target).scheduleSelf(what, when);
      }
   }

   @Override
   public void unscheduleDrawable(Drawable who, Runnable what) {
      switch (mode) {
         case 0 -> {
            Drawable.Callback delegate = (Drawable.Callback) target;
            if (delegate != null) {
               delegate.unscheduleDrawable(who, what);
            }
         }
         default -> ((DrawableHolder) target).unscheduleSelf(what);
      }
   }

   public DrawableCallbackDelegate() {
      mode = 0;
   }

   public DrawableCallbackDelegate(DrawableHolder drawable) {
      this.mode = 1;
      target = drawable;
   }
}
