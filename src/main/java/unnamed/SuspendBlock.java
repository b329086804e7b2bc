package unnamed;

/** A block of suspending code that a continuation is created from. */
public interface SuspendBlock {
}
