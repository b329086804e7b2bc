/*
 * Supplies bytes to a Buffer in two modes. Mode 1 fills the sink's tail segment straight from an
 * InputStream after checking its Timeout. Mode 0 wraps another source and runs each read and close
 * between enter and exit of an AsyncTimeout. The two fields swap roles with the mode: in mode 0,
 * stream holds the AsyncTimeout and timeout holds the wrapped source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamSource implements ByteSource {
    public final int mode;
    public final Object timeout;
    public final Object stream;

    public StreamSource(InputStream input, Timeout timeout) {
        mode = 1;
        this.timeout = timeout;
        stream = input;
    }

    /**
     * In mode 0 the AsyncTimeout itself serves as the timeout.
     */
    @Override public final Timeout timeout() {
        switch (mode) {
            default:
                return (Timeout) timeout;
            case 0:
                return (Timeout) stream;
        }
    }

    @Override public final long read(Buffer sink, long byteCount) throws IOException {
        switch (mode) {
            default:
                // A negative count is rejected, and a count of zero returns at once without
                // touching the stream.
                if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
                if (byteCount == 0) return 0;
                try {
                    ((Timeout) this.timeout).throwIfReached();
                    Segment tail = sink.writableSegment(1);
                    // Reads at most what the tail segment can still hold: with a limit of 8000, a
                    // request for 1000 copies up to 192 bytes.
                    int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                    int count = ((InputStream) stream).read(tail.data, tail.limit, maxToCopy);
                    // At end of stream the sink is left unchanged.
                    if (count == -1) return -1;
                    // The segment limit and the sink size grow together, so the buffer's byte
                    // count matches its segments.
                    tail.limit += count;
                    sink.size += count;
                    return count;
                } catch (AssertionError e) {
                    // a failed getsockname surfaces as an AssertionError and is reported as an IOException
                    if (e.getCause() != null && e.getMessage() != null
                            && e.getMessage().contains("getsockname failed")) throw new IOException(e);
                    throw e;
                }
            case 0:
                AsyncTimeout timeout = (AsyncTimeout) this.stream;
                timeout.enter();
                long result;
                try {
                    try {
                        result = ((ByteSource) this.timeout).read(sink, byteCount);
                    } catch (IOException e) {
                        // exit(e) returns the exception to throw. Any throwable that reaches the
                        // outer catch calls exit(false) before it is rethrown, and a normal return
                        // calls exit(true).
                        throw timeout.exit(e);
                    }
                } catch (Throwable th) {
                    timeout.exit(false);
                    throw th;
                }
                timeout.exit(true);
                return result;
        }
    }

    @Override public final void close() throws IOException {
        switch (mode) {
            default:
                ((InputStream) stream).close();
                return;
            case 0:
                AsyncTimeout timeout = (AsyncTimeout) this.stream;
                // As in read, the close runs inside the timeout.
                timeout.enter();
                try {
                    try {
                        ((ByteSource) this.timeout).close();
                    } catch (IOException e) {
                        throw timeout.exit(e);
                    }
                } catch (Throwable th) {
                    timeout.exit(false);
                    throw th;
                }
                timeout.exit(true);
        }
    }

    /**
     * Mode 0 names the wrapped source, and mode 1 names the InputStream.
     */
    @Override public final String toString() {
        switch (mode) {
            default:
                StringBuilder text = TextBuilder.of("source(");
                return text.append((InputStream) stream).append(")")
                        .toString();
            case 0:
                StringBuilder asyncText = TextBuilder.of("AsyncTimeout.source(");
                return asyncText.append((ByteSource) this.timeout).append(")")
                        .toString();
        }
    }

    public StreamSource(SinkWrapper asyncTimeout, StreamSource source) {
        mode = 0;
        stream = asyncTimeout;
        timeout = source;
    }
}
