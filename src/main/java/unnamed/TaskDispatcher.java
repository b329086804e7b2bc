package unnamed;

/** The context element that decides where intercepted continuations run. */
public interface TaskDispatcher extends ContextElement {
}
