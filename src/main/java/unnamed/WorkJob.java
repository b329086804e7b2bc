package unnamed;

/** A job that completion handlers can be registered on. */
public interface WorkJob {
}
