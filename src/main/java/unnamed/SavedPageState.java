/*
 * Saves a page position and an expanded flag alongside a parent's saved state. The creator
 * supports class-loader-aware restoring and passes null when no loader is given.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedPageState extends AbsSavedState {
    public static final Parcelable.Creator<SavedPageState> CREATOR = new Parcelable.ClassLoaderCreator<SavedPageState>() {
        @Override
        public SavedPageState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedPageState(in, loader);
        }

        @Override
        public SavedPageState createFromParcel(Parcel in) {
            // Without a loader, null goes through to AbsSavedState.
            return new SavedPageState(in, null);
        }

        @Override
        public SavedPageState[] newArray(int size) {
            return new SavedPageState[size];
        }
    };
    public int position;
    public boolean expanded;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order, super state, then position, then the flag, must match the read order in
        // the parcel constructor.
        parcel.writeParcelable(getSuperState(), flags);
        parcel.writeInt(this.position);
        // The flag is stored as int 1 or 0; on read, any nonzero value is true.
        parcel.writeInt(this.expanded ? 1 : 0);
    }

    /**
     * Used when saving; position and expanded stay 0 and false until the caller sets them.
     */
    public SavedPageState(Parcelable parcelable) {
        super(parcelable);
    }

    public SavedPageState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.position = parcel.readInt();
        this.expanded = parcel.readInt() != 0;
    }
}
