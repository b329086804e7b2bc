/*
 * Creates a DiskLruCache of maxSize bytes in the app's cache directory, inside the config's named
 * subdirectory if one is set. It returns null when there is no cache directory or the directory
 * cannot be created.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class DiskCacheFactory {
   public final long maxSize;
   public final CardFrame cacheConfig;

   public DiskCacheFactory(CardFrame config, long size) {
      this.maxSize = size;
      this.cacheConfig = config;
   }

   public DiskLruCache getDiskCache() {
      CardFrame config = cacheConfig;
      File cacheDirectory = ((Context) config.context).getCacheDir();
      if (cacheDirectory == null) {
         cacheDirectory = null;
      } else if ((String) config.directoryName != null) {
         cacheDirectory = new File(cacheDirectory, (String) config.directoryName);
      }

      if (cacheDirectory == null) {
         return null;
      } else if (!cacheDirectory.isDirectory() && !cacheDirectory.mkdirs()) {
         return null;
      } else {
         long size = maxSize;
         return new DiskLruCache(cacheDirectory, size);
      }
   }
}
