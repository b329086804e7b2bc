/*
 * Reads big-endian values from a ByteBuffer and feeds numbers to a MessageDigest through that same
 * buffer. The mode fixed at construction picks the behavior. In updateDigest, mode 0 writes a long
 * and other modes write an int. In mode 3 the absolute getters return -1 instead of throwing.
 * Reads and skips move the shared position, and getBuffer resets it to 0.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class ByteBufferSource implements ByteReader, Holder, DigestBuffer {
    public final int mode;
    public final ByteBuffer buffer;

    /**
     * The limit caps reads at the first size bytes of data.
     */
    public ByteBufferSource(byte[] data, int size, int type) {
        mode = type;
        if (type != 5)
            buffer = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(size);
        else buffer = (ByteBuffer) ((Buffer) ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN)).limit(size);
    }

    public ByteBufferSource(ByteBuffer buffer) {
        mode = 4;
        this.buffer = buffer;
    }

    /**
     * Mode 1 gets 4 bytes and other modes get 8, room for the int or long that updateDigest
     * writes.
     */
    public ByteBufferSource(int mode) {
        this.mode = mode;
        if (mode != 1) buffer = ByteBuffer.allocate(8);
        else buffer = ByteBuffer.allocate(4);
    }

    public ByteBufferSource(int type, ByteBuffer buffer) {
        mode = type;
        if (type != 2) {
            this.buffer = buffer;
            buffer.order(ByteOrder.BIG_ENDIAN);
        } else {
            this.buffer = buffer;
            buffer.order(ByteOrder.BIG_ENDIAN);
        }
    }

    /**
     * Two single-byte reads are combined high byte first, so 0x12 then 0x34 give 0x1234.
     */
    @Override public final int readUnsignedShort() throws ReadException {
        int res = (readShort() & 0xff) << 8 | (readShort() & 0xff);
        return res;
    }

    public final void skipBytes(int bytes) {
        ((Buffer) buffer).position(buffer.position() + bytes);
    }

    /**
     * The mask returns the unsigned value, so bytes FF FF FF FF give 4294967295, not -1.
     */
    public final long readUnsignedInt() {
        return buffer.getInt() & 0xffffffffL;
    }

    /**
     * The skip is clamped to what remains: with 5 bytes left, skip(100) moves 5 and returns 5.
     */
    @Override public final long skip(long byteCount) {
        int toSkip = (int) Math.min(buffer.remaining(), byteCount);
        ((Buffer) buffer).position(buffer.position() + toSkip);
        return (long) toSkip;
    }

    /**
     * Bytes are copied to the start of the array. When nothing is copied, including a byteCount of
     * 0, the result is -1.
     */
    @Override public final int read(byte[] buffer, int byteCount) {
        int count = Math.min(byteCount, this.buffer.remaining());
        if (count == 0) return -1;
        this.buffer.get(buffer, 0, count);
        return count;
    }

    @Override public final short readShort() throws ReadException {
        if (buffer.remaining() < 1) throw new ReadException();
        return (short) (buffer.get() & 0xff);
    }

    /**
     * Digests iv, then the number put at position 0 of the shared buffer. The whole backing array
     * is digested, so any bytes past the number count too. The lock stops other calls reusing the
     * buffer between put and array. A null Integer skips the update entirely.
     */
    @Override public final void updateDigest(byte[] iv, Object data, MessageDigest digest) {
        switch (mode) {
            case 0: {
                Long longValue = (Long) data;
                digest.update(iv);
                synchronized (buffer) {
                    ((Buffer) buffer).position(0);
                    digest.update(buffer.putLong(longValue).array());
                    return;
                }
            }
            default: {
                Integer intValue = (Integer) data;
                if (intValue != null) {
                    digest.update(iv);
                    synchronized (buffer) {
                        ((Buffer) buffer).position(0);
                        digest.update(buffer.putInt(intValue).array());
                    }
                }
                return;
            }
        }
    }

    @Override public final void close() {}

    @Override public final Object getBuffer() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Mode 3 checks against remaining(), not the limit: with 10 bytes remaining, offset 9 leaves 1
     * byte and returns -1. Other modes throw on an out-of-range offset.
     */
    public final short getShortAt(int offset) {
        switch (mode) {
            default:
                return buffer.getShort(offset);
            case 3:
                return buffer.remaining() - offset >= 2 ? buffer.getShort(offset) : (short) -1;
        }
    }

    public final int getIntAt(int offset) {
        switch (mode) {
            default:
                return buffer.getInt(offset);
            case 3:
                return buffer.remaining() - offset >= 4 ? buffer.getInt(offset) : -1;
        }
    }

    public final int remaining() {
        switch (mode) {
            default:
                return buffer.remaining();
            case 3:
                return buffer.remaining();
        }
    }
}
