/*
 * One Parcelable creator shared by several saved-state classes, with type fixed at construction.
 * Types 0 to 11 map to specific state classes, and any other value maps to DefaultState. Both
 * createFromParcel overloads use the same mapping, and the overload without a loader passes null.
 * newArray uses the same mapping to choose its array type. Type 3 never builds a new object: it
 * reads one nested parcelable, requires it to be null, and returns the shared EMPTY_STATE.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
   public final int type;

   @Override
   public Object createFromParcel(Parcel source) {
      return switch (type) {
         // Without a class loader, null is passed to each state constructor.
         case 0 -> new SearchState(source, null);
         case 1 -> new SavedPageState(source, null);
         case 2 -> new ReplyState(source, null);
         case 3 -> {
            // The nested parcelable is always read, which advances the parcel. A non-null value
            // throws instead of returning the singleton.
            Parcelable superState = source.readParcelable(null);
            if (superState != null) {
               throw new IllegalStateException("superState must be null");
            } else {
               yield EmptyState.EMPTY_STATE;
            }
         }
         case 4 -> new CarouselState(source, null);
         case 5 -> new AppListState(source, null);
         case 6 -> new DownloadState(source, null);
         case 7 -> new FilterState(source, null);
         case 8 -> new HistoryState(source, null);
         case 9 -> new TagState(source, null);
         case 10 -> new UserState(source, null);
         case 11 -> new ProgressState(source, null);
         default -> new DefaultState(source, null);
      };
   }

   @Override
   public Object[] newArray(int size) {
      // Each type gives an array of the same class createFromParcel builds for it. Type 5 gives
      // AppListState[size].
      return switch (type) {
         case 0 -> new SearchState[size];
         case 1 -> new SavedPageState[size];
         case 2 -> new ReplyState[size];
         case 3 -> new EmptyState[size];
         case 4 -> new CarouselState[size];
         case 5 -> new AppListState[size];
         case 6 -> new DownloadState[size];
         case 7 -> new FilterState[size];
         case 8 -> new HistoryState[size];
         case 9 -> new TagState[size];
         case 10 -> new UserState[size];
         case 11 -> new ProgressState[size];
         default -> new DefaultState[size];
      };
   }

   @Override
   public Object createFromParcel(Parcel source, ClassLoader loader) {
      return switch (type) {
         case 0 -> new SearchState(source, loader);
         case 1 -> new SavedPageState(source, loader);
         case 2 -> new ReplyState(source, loader);
         case 3 -> {
            Parcelable superState = source.readParcelable(loader);
            if (superState != null) {
               throw new IllegalStateException("superState must be null");
            } else {
               yield EmptyState.EMPTY_STATE;
            }
         }
         case 4 -> new CarouselState(source, loader);
         case 5 -> new AppListState(source, loader);
         case 6 -> new DownloadState(source, loader);
         case 7 -> new FilterState(source, loader);
         case 8 -> new HistoryState(source, loader);
         case 9 -> new TagState(source, loader);
         case 10 -> new UserState(source, loader);
         case 11 -> new ProgressState(source, loader);
         default -> new DefaultState(source, loader);
      };
   }

   /**
    * Values outside 0 to 11 all fall through to DefaultState.
    */
   public ParcelCreator(final int type) {
      this.type = type;
   }
}
