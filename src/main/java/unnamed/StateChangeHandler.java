package unnamed;

public final class StateChangeHandler extends InsetsBuilderBase {
    public StateChangeHandler() {
    }

    @Override // unnamed.InsetsBuilderBase
    public void onBindItem(int type, InsetsCompat insetsCompat) {
        // Maps the compat type to its platform type before setting the insets on the builder.
        ApiCompat.setInsets(this.builder, InsetsTypes.toPlatformType(type), insetsCompat.toPlatformInsets());
    }

    public StateChangeHandler(WindowInsetsState host) {
        super(host);
    }
}
