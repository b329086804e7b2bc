package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Loader for {@link ParcelFileDescriptor}s, or for {@link InputStream}s when {@code wrapping} is 1.
 */
public final class ContextStreamLoaderFactory extends ContextResourceLoader {
  public ContextStreamLoaderFactory(Context context, int wrapping) {
    // Any wrapping value other than 1, including 0, selects ParcelFileDescriptor.
    super(context, wrapping != 1 ? ParcelFileDescriptor.class : InputStream.class);
  }

}
