package unnamed;

/** Receives the answer of a {@link ConfirmDialog}: true for its button, false when dismissed. */
public interface ConfirmListener {
    void onConfirmResult(boolean confirmed);
}
