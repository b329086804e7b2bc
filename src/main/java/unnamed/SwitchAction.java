package unnamed;

/** A switch marker picked by its code. */
public final class SwitchAction {
    public final int code;

    public SwitchAction(int code) {
        this.code = code;
    }
}
