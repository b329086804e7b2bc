/*
 * Base for table readers over a FlatBuffers-style buffer: init records a table's position and
 * reads where its vtable is and how long it is, and offset then looks up field slots in that
 * vtable. The constructor also creates the shared BaseQueue instance if none exists yet.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class FlatBufferTable {

    public int bufPos;
    public ByteBuffer bb;
    public int vtableStart;
    public int vtableLength;

    public FlatBufferTable() {
        if (BaseQueue.instance == null) BaseQueue.instance = new BaseQueue(12);
    }

    public final void init(int pos, ByteBuffer buffer) {
        this.bb = buffer;
        if (bb != null) {
            this.bufPos = pos;
            // The table begins with a signed int offset back to its vtable, which is subtracted
            // from the table position.
            vtableStart = this.bufPos - bb.getInt(this.bufPos);
            vtableLength = bb.getShort(vtableStart);
        } else {
            this.bufPos = 0;
            vtableStart = 0;
            vtableLength = 0;
        }
    }

    public final int offset(int offsetIndex) {
        // Slots at or past the vtable length read as 0, so older data without a field yields 0.
        return (offsetIndex < vtableLength ? (int) bb.getShort(vtableStart + offsetIndex) : 0);
    }
}
