/*
 * Named task for pushed HTTP/2 data that the connection throws away. It skips byteCount bytes from
 * the source, sends a CANCEL reset for the stream through the connection's writer, and then
 * removes the stream id from pushRequests under the connection's lock. An IOException ends the
 * task silently, and if it comes before the removal the id stays in pushRequests.
 */
package unnamed;

import java.io.IOException;

public final class PushDataTask extends NamedRunnable {
    public final int streamId;
    public final BufferedSource source;
    public final int byteCount;
    public final Http2Connection connection;

    public PushDataTask(final Http2Connection connection, final Object[] formatArgs, final int streamId, final BufferedSource source, final int byteCount, final boolean inFinished) {
        // The thread name is built from this pattern and formatArgs.
        super("OkHttp %s Push Data[%s]", formatArgs);
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public void execute() {
        // pushed data is discarded and the pushed stream is cancelled
        try {
            source.skip(byteCount);
            connection.writer.resetStream(streamId, ErrorCode.CANCEL);
            // pushRequests is guarded by the connection's monitor, so removal takes the same lock.
            synchronized (connection) {
                connection.pushRequests.remove(streamId);
            }
        }
        catch (IOException ex) {}
    }
    
}
