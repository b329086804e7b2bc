/*
 * Parcelable pair of a name and a count; writeToParcel and the Parcel constructor must keep the
 * same order, string then int, or the values read back shift.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry implements Parcelable {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new ParcelCreator2(5);
    public String name;
    public int count;

    public ParcelableEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.count);
    }

    public ParcelableEntry(Parcel in) {
        this.name = in.readString();
        this.count = in.readInt();
    }
}
