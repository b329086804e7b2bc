package unnamed;

/** A named marker value; kind tells markers of different uses apart. */
public final class TaggedSymbol {
    public final int kind;
    public final String name;

    public TaggedSymbol(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
