/*
 * Carries one checked flag through a Parcel on top of a view's saved state, written as a single
 * byte after the parent's data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class BooleanSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new SavedStateCreator(11);
    public final boolean checked;

    public BooleanSavedState(Parcelable parcelable, boolean checked) {
        super(parcelable);
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte)(this.checked ? 1 : 0));
    }

    public BooleanSavedState(Parcel parcel) {
        super(parcel);
        // Reads the byte after super(parcel) has consumed the parent's data, matching the write
        // order; any nonzero byte means true.
        this.checked = parcel.readByte() != 0;
    }
}
