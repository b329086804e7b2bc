/*
 * Double dispatch: accept casts the visitor to ConcreteVisitor and calls its visit method with
 * this node.
 */
package unnamed;

public final class VisitableNode extends VisitableBase {

    @Override
    public void accept(Visitor visitor) {
        ((ConcreteVisitor) visitor).visit(this);
    }
}
