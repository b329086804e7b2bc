package unnamed;

/** A handler that is called as soon as its job starts cancelling. */
public abstract class CancellingNode extends CompletionNode {
}
