/*
 * Parcelable holder of two anchor positions, two int arrays each with an explicit size, three
 * flags and a list of full-span items. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them: positions, each size followed by its array, the flags, then the
 * list. The copy constructor shares the arrays and the list with its source.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelableSelection implements Parcelable {

    public boolean reverseLayout;
    public boolean anchorLayoutFromEnd;
    public boolean lastLayoutRTL;

    @SuppressWarnings("rawtypes")
    public List fullSpanItems;
    public int[] spanOffsets;
    public int spanOffsetsSize;
    public int spanLookupSize;
    public int anchorPosition;
    public int visibleAnchorPosition;
    public int[] spanLookup;

    /**
     * The arrays and the list are shared by reference, so an element changed through either object
     * is seen by both.
     */
    public ParcelableSelection(ParcelableSelection source) {
        spanOffsetsSize = source.spanOffsetsSize;
        anchorPosition = source.anchorPosition;
        visibleAnchorPosition = source.visibleAnchorPosition;
        spanOffsets = source.spanOffsets;
        spanLookupSize = source.spanLookupSize;
        spanLookup = source.spanLookup;
        reverseLayout = source.reverseLayout;
        anchorLayoutFromEnd = source.anchorLayoutFromEnd;
        lastLayoutRTL = source.lastLayoutRTL;
        fullSpanItems = source.fullSpanItems;
    }

    public ParcelableSelection() {
    }

    public ParcelableSelection(Parcel in) {
        anchorPosition = in.readInt();
        visibleAnchorPosition = in.readInt();
        spanOffsetsSize = in.readInt();
        // A size of 0 or less means no array follows in the parcel, and the field stays null; this
        // must match the write side.
        if (spanOffsetsSize > 0) {
            spanOffsets = new int[spanOffsetsSize];
            in.readIntArray(spanOffsets);
        }

        spanLookupSize = in.readInt();
        if (spanLookupSize > 0) {
            spanLookup = new int[spanLookupSize];
            in.readIntArray(spanLookup);
        }
        // Booleans are sent as ints, and only 1 is read back as true.
        reverseLayout = in.readInt() == 1;
        anchorLayoutFromEnd = in.readInt() == 1;
        lastLayoutRTL = in.readInt() == 1;
        // Passing this class's loader lets readArrayList rebuild custom Parcelable items in the
        // list.
        fullSpanItems = in.readArrayList(ParcelableSelection.class.getClassLoader());
    }

    public static final Creator<ParcelableSelection> CREATOR = new ParcelCreator2(10);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(anchorPosition);
        out.writeInt(visibleAnchorPosition);
        out.writeInt(spanOffsetsSize);
        // Only the size decides whether the array is written, so when the size is positive the
        // array must be non-null and hold exactly that many ints; writeIntArray also writes its
        // own length, and the reader checks that length against the array it allocated.
        if (spanOffsetsSize > 0) {
            out.writeIntArray(spanOffsets);
        }

        out.writeInt(spanLookupSize);
        if (spanLookupSize > 0) {
            out.writeIntArray(spanLookup);
        }
        out.writeInt(reverseLayout ? 1 : 0);
        out.writeInt(anchorLayoutFromEnd ? 1 : 0);
        out.writeInt(lastLayoutRTL ? 1 : 0);
        out.writeList(fullSpanItems);
    }
}
