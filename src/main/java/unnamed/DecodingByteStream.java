/*
 * Collects the bytes of one line and decodes them with the owner's charset, dropping a single
 * trailing carriage return so CRLF and LF lines give the same text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class DecodingByteStream extends ByteArrayOutputStream {
    public final LineReader owner;

    public DecodingByteStream(LineReader owner, int initialBufferSize) {
        super(initialBufferSize);
        this.owner = owner;
    }

    @Override
    public String toString() {
        int length = count;
        // For example bytes 'a', 'b', '\r' with count 3 decode as "ab"; only the last byte is
        // checked, so "\r\r" keeps one.
        if (length > 0 && buf[length - 1] == '\r') length--;
        try {
            return new String(buf, 0, length, owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The charset comes from a Charset object's own name, so the checked exception is
            // turned into an AssertionError.
            throw new AssertionError(e);
        }
    }
}
