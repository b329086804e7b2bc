package unnamed;

public interface TypeWrapper {

    
  /**
   * Returns a Holder for value. getType reports the class this wrapper handles.
   */
  Holder wrap(Object value);

  Class getType();
}
