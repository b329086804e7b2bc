/*
 * Abstract block node that carries a public loaded flag for subclasses.
 */
package unnamed;

public abstract class BaseReplyState extends BlockNode {
    public boolean loaded;
}
