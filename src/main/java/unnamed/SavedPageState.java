package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedPageState extends ParentSavedState {
    public static final Parcelable.Creator<SavedPageState> CREATOR = new ParcelCreator(1);
    public int position;
    public boolean expanded;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order superState, position, expanded (as 1 or 0) must match the Parcel constructor,
        // which reads position and expanded after super restores superState.
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.position);
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    public SavedPageState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedPageState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.position = parcel.readInt();
        this.expanded = parcel.readInt() != 0;
    }
}
