package unnamed;

public abstract class Slot {

  /**
   * Initialized before INSTANCE, in declaration order.
   */
  public static final SlotFactory DEFAULT_SLOT = new SlotFactory(0);

  /**
   * Created once when the class initializes, from Platform.instance.
   */
  public static final Slot INSTANCE=Platform.instance.createSlot();
   
  public abstract int getIndex();
}
