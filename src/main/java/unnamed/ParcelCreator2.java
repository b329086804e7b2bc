/*
 * Rebuilds objects from a Parcel for three Parcelable classes through one creator type. The kind
 * set at construction picks, in both methods, whose Parcel constructor runs or whose array is
 * made.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of several classes, chosen by kind: 5 {@link ParcelableEntry},
 * 10 {@link ParcelableSelection}, 17 {@link ViewSizeState}.
 */
@SuppressWarnings("rawtypes")
public final class ParcelCreator2 implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 5:
                return new ParcelableEntry(in);
            case 10:
                return new ParcelableSelection(in);
            // Any kind other than 5 or 10 reads the parcel as a ViewSizeState.
            default:
                return new ViewSizeState(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 5:
                return new ParcelableEntry[size];
            case 10:
                return new ParcelableSelection[size];
            default:
                return new ViewSizeState[size];
        }
    }
}
