package unnamed;

/** An action run once the user confirms it (see {@link MarketBase#confirmDialog}). */
public interface ActionListener {
    void execute();
}
