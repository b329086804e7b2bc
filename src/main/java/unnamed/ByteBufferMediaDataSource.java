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
    public int readAt(final long offset, final byte[] array, final int offset2, final int n) {
        // Offsets at or past the limit return -1 (end of data); larger longs are caught here
        // before the int cast.
        if (offset >= this.buffer.limit()) {
            return -1;
        }
        ((Buffer) this.buffer).position((int)offset);
        // Reads at most what remains, e.g. limit 100, offset 90 and n 32 copy 10 bytes.
        final int min = Math.min(n, this.buffer.remaining());
        this.buffer.get(array, offset2, min);
        return min;
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }

    @Override
    public void close() {
    }
}
