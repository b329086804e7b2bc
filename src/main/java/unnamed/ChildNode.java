package unnamed;

/** The handler that ties a child job to its parent; it is told of the parent's cancellation. */
public abstract class ChildNode extends CancellingNode {
}
