/*
 * Parcelable record of a position, a gap direction, an unwanted-gap flag and per-span gaps. The
 * Parcel constructor must read in the order writeToParcel writes: position, gapDir, the flag as 1
 * or 0, then the array length and the array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
   public static final Creator<FullSpanItem> CREATOR = new ParcelCreator2(9);
   public int position;
   public int gapDir;
   public int[] gapPerSpan;
   public boolean hasUnwantedGapAfter;

   public FullSpanItem(Parcel in) {
      this.position = in.readInt();
      this.gapDir = in.readInt();
      this.hasUnwantedGapAfter = in.readInt() == 1;
      int spanCount = in.readInt();
      // A length of 0 leaves gapPerSpan null, so an empty array written out comes back as null.
      if (spanCount > 0) {
         this.gapPerSpan = new int[spanCount];
         in.readIntArray(this.gapPerSpan);
      }
   }

   @Override
   public String toString() {
      return "FullSpanItem{"
         + "mPosition="
         + this.position
         + ", mGapDir="
         + this.gapDir
         + ", mHasUnwantedGapAfter="
         + this.hasUnwantedGapAfter
         + ", mGapPerSpan="
         + Arrays.toString(this.gapPerSpan)
              + '}';
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.position);
      dest.writeInt(this.gapDir);
      dest.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
      if (this.gapPerSpan != null && this.gapPerSpan.length > 0) {
         dest.writeInt(this.gapPerSpan.length);
         dest.writeIntArray(this.gapPerSpan);
      } else {
         dest.writeInt(0);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
