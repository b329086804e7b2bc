/*
 * Closeable source that reads into a BufferedSource and exposes an IoTimeout.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(BufferedSource sink, long byteCount);

    IoTimeout timeout();

    @Override
    void close();
}
