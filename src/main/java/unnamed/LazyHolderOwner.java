/*
 * Holds a presenter and builds one Store on the first getHolder call, reusing it afterwards.
 */
package unnamed;

public final class LazyHolderOwner {

  public final Presenter presenter;
  public Store holder;

  public LazyHolderOwner(Presenter presenter) {
    this.presenter = presenter;
  }

  public final Store getHolder() {
    if (null == holder) holder = new Store(this);
    return holder;
  }
}
