package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableSelection implements Parcelable {

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;

    @SuppressWarnings("rawtypes")
    public List items;
    public int[] primaryValues;
    public int primaryCount;
    public int secondaryCount;
    public int index;
    public int total;
    public int[] secondaryValues;

    public ParcelableSelection(ParcelableSelection source) {
        primaryCount = source.primaryCount;
        index = source.index;
        total = source.total;
        primaryValues = source.primaryValues;
        secondaryCount = source.secondaryCount;
        secondaryValues = source.secondaryValues;
        flagA = source.flagA;
        flagB = source.flagB;
        flagC = source.flagC;
        items = source.items;
    }

    public ParcelableSelection() {
    }

    public ParcelableSelection(Parcel in) {
        index = in.readInt();
        total = in.readInt();
        primaryCount = in.readInt();
        if (primaryCount > 0) {
            primaryValues = new int[primaryCount];
            in.readIntArray(primaryValues);
        }

        secondaryCount = in.readInt();
        if (secondaryCount > 0) {
            secondaryValues = new int[secondaryCount];
            in.readIntArray(secondaryValues);
        }
        flagA = in.readInt() == 1;
        flagB = in.readInt() == 1;
        flagC = in.readInt() == 1;
        items = in.readArrayList(ParcelableSelection.class.getClassLoader());
    }

    public static final Creator<ParcelableSelection> CREATOR = new ParcelCreator2(10);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeInt(total);
        out.writeInt(primaryCount);
        if (primaryCount > 0) {
            out.writeIntArray(primaryValues);
        }

        out.writeInt(secondaryCount);
        if (secondaryCount > 0) {
            out.writeIntArray(secondaryValues);
        }
        out.writeInt(flagA ? 1 : 0);
        out.writeInt(flagB ? 1 : 0);
        out.writeInt(flagC ? 1 : 0);
        out.writeList(items);
    }
}
