package unnamed;

/** Another name of {@link MineTouchListener}. */
public final class PressTouchListener extends MineTouchListener {
}
