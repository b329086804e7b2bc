package unnamed;

/** Registers a plain handler to be called when the job starts cancelling. */
public final class CancellingNodeWrapper extends CancellingNode {
    public final CompletionNode handler;

    public CancellingNodeWrapper(CompletionNode handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Throwable cause) {
        handler.onComplete(cause);
    }
}
