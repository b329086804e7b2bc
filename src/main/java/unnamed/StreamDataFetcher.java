/*
 * Opens local data for an image loader in two modes chosen by sourceType. Mode 0 opens the asset
 * named by model through AssetSource. Any other mode opens the File in model, as a read-only
 * ParcelFileDescriptor when the resource type is 6 and as a FileInputStream otherwise. loadData
 * stores the opened handle in stream and passes it to the callback. cleanup later closes that
 * handle, picking the cast by the same type checks. getDataClass reports the data class by the
 * resource's type.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamDataFetcher implements DataFetcher {
   public final Object resource;
   /**
    * Handle from the last successful loadData. Its class depends on sourceType and the resource
    * type, and cleanup closes it.
    */
   public Closeable stream;

   public final int sourceType;
   public final Object model;

   public StreamDataFetcher(int sourceType, Object model, Object resource) {
      this.sourceType = sourceType;

      this.model = model;
      this.resource = resource;
   }

   @Override
   public void cancel() {
      // Do nothing.
   }

   @Override
   public Class getDataClass() {
      switch (sourceType) {
         case 0:
            // Asset type 26 reports ByteBuffer; type 27 and every other type report InputStream.
            return switch (((AssetSource) resource).type) {
               case 27 -> InputStream.class;
               case 26 -> ByteBuffer.class;
               default -> InputStream.class;
            };
         default:
            return switch (((ScopeOwner2) resource).type) {
               case 6 -> ParcelFileDescriptor.class;
               default -> InputStream.class;
            };
      }
   }

   @Override
   public DataSource getDataSource() {
      return DataSource.LOCAL;
   }

   @Override
   public void loadData(Priority priority, ResultCallback3 callback) {
      switch (sourceType) {
         case 0:
            try {
               stream = AssetSource.open((String) this.model);
               callback.onSuccess(stream);
            } catch (IllegalArgumentException e) {
               // Only IllegalArgumentException reaches onError; any other exception propagates out
               // of loadData.
               callback.onError(e);
            }
            break;
         default:
            try {
               ScopeOwner2 manager = (ScopeOwner2) this.resource;
               File file = (File) this.model;

               stream = switch (manager.type) {
                  // A resource of type 6 opens a read-only descriptor; every other type opens a
                  // FileInputStream.
                  case 6 -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                  default -> new FileInputStream(file);
               };

               callback.onSuccess(stream);

            } catch (FileNotFoundException e) {
               // A missing file reaches onError and leaves stream as it was.
               callback.onError(e);
            }
            break;
      }
   }

   @Override
   public void cleanup() {
      switch (sourceType) {
         case 0 -> {
            try {
               // stream stays null if opening the asset threw or loadData never ran.
               if (stream != null) ((InputStream) stream).close();
            } catch (IOException ignored) {
            }
         }
         default -> {
            if (stream != null) {
               try {
                  // The same type check as loadData picks the cast, so the close matches the
                  // handle opened. IOException on close is ignored.
                  switch (((ScopeOwner2) resource).type) {
                     case 6 -> ((ParcelFileDescriptor) stream).close();
                     default -> ((InputStream) stream).close();
                  }
               } catch (IOException ignored) {
               }
            }
         }
      }
   }
}
