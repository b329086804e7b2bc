/*
 * Serves media bytes to the platform MediaDataSource reader from a ByteBuffer. Each read moves the
 * buffer's shared position to the requested offset and copies up to the limit. The reported size
 * is the limit, not the capacity.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource
{
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(final ByteBuffer buffer) {
        super();
        this.buffer = buffer;
    }

    @Override
    public int readAt(final long position, final byte[] array, final int offset, final int size) {
        // -1 is the MediaDataSource end-of-stream signal, e.g. limit 100 and position 100 read
        // nothing.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int)position);
        // Reads at most what remains, e.g. limit 100, position 90 and size 32 copy 10 bytes.
        final int count = Math.min(size, this.buffer.remaining());
        this.buffer.get(array, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        // Bytes past the limit are never exposed, even when capacity is larger.
        return this.buffer.limit();
    }

    @Override
    public void close() {
    }
}
