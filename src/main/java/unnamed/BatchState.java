package unnamed;

import java.util.ArrayList;

public final class BatchState {
    public final ArrayList queue = new ArrayList();
    /**
     * Batches start at five entries, and the time and byte counters start at zero.
     */
    public int batchSize = 5;
    public long lastTime = 0;
    public long byteCount =0;
}
