package unnamed;

import java.util.ArrayList;

public final class ListEditor extends ListBase {

    public final ArrayList items = new ArrayList(0);

    
    public static void appendLabeledEntry(final Visitor visitor,
                                   final String highlighterName,
                                   final String code,
                                   final VisitableBase entryRef) {
        // The visitor must be a ConcreteVisitor, or the cast throws.
        final ConcreteVisitor concreteVisitor = (ConcreteVisitor) visitor;

        concreteVisitor.beginEntry();
        // The position is read after beginEntry but before any character is written, so the bound
        // range starts at the leading non-breaking space.
        int startPosition = concreteVisitor.currentPosition();
        TextBuffer buf = concreteVisitor.buffer;

        buf.text.append('\u00A0');
        buf.text.append('\n');
        concreteVisitor.renderer.spanDelegate.getClass();
        buf.insertAt(buf.length(), code);
        buf.text.append(code);
        concreteVisitor.endEntry();
        buf = concreteVisitor.buffer;
        buf.appendChar('\u00A0');
        MarketApi.codeBlockInfo.attach(concreteVisitor.owner, highlighterName);
        concreteVisitor.bindEntry(entryRef, startPosition);
        concreteVisitor.addEntry(entryRef);
    }

}
