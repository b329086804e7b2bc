/*
 * Supplies a fixed rectangle as a transition's epicenter: kind 0 returns it unchanged, while any
 * other kind returns null when the rectangle is missing or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final int kind;
    public final Rect rect;

    public EpicenterRectCallback(Rect rect,int kind) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        switch(kind) {
            case 0:
                return this.rect;
            default: {
                return this.rect == null || this.rect.isEmpty() ? null : this.rect;
            }
        }
    }
}
