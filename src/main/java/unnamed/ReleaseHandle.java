package unnamed;

/** Returned by a registration; release undoes it. */
public interface ReleaseHandle {
    void release();
}
