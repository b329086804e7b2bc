/*
 * Keeps a block's parent a block: setParentBlock refuses anything else, null included, and
 * getParentBlock casts parent back to BlockNode.
 */
package unnamed;

public abstract class BlockNode extends VisitableBase {

    @Override
    public final VisitableBase getParentBlock() {
        return (BlockNode) parent;
    }

    @Override
    public final void setParentBlock(VisitableBase v) {
        if (!(v instanceof BlockNode)) {
            throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
        }
        this.parent = v;
    }

}
