/*
 * Parcelable value holding width, height and margin in pixels plus a gravity, with equals and
 * hashCode covering all four fields. writeToParcel and the Parcel constructor both use the order
 * width, height, margin, gravity, and they must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ViewSizeState implements Parcelable {

    public int widthPx;
    public int heightPx;
    public int marginPx;
    /**
     * Only gravity is final; changing width, height or margin while the object is a key in a hash
     * collection changes its hash code and equality, so it will no longer be found.
     */
    public final int gravity;

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ViewSizeState)) return false;
        final ViewSizeState state = (ViewSizeState) obj;
        if (widthPx != state.widthPx) return false;
        if (heightPx != state.heightPx) return false;
        if (gravity != state.gravity) return false;
        if (marginPx != state.marginPx) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode combines the four boxed ints; listing them in a different order from
        // equals makes no difference to consistency.
        return Arrays.hashCode(
                new Object[]{Integer.valueOf(gravity),
                        Integer.valueOf(widthPx),
                        Integer.valueOf(heightPx),
                        Integer.valueOf(marginPx)});
    }

    public ViewSizeState(Parcel in) {
        final int width = in.readInt();
        final int height = in.readInt();
        final int margin = in.readInt();
        final int gravity = in.readInt();
        this.widthPx = width;
        this.heightPx = height;
        this.marginPx = margin;
        this.gravity = gravity;
    }

    public static final Creator<ViewSizeState> CREATOR = new ParcelCreator2(17);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(widthPx);
        parcel.writeInt(heightPx);
        parcel.writeInt(marginPx);
        parcel.writeInt(gravity);
    }
}
