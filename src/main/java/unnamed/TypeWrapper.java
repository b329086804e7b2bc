package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

public interface TypeWrapper {

    
  /**
   * Returns a DataRewinder for value. getType reports the class this wrapper handles.
   */
  DataRewinder wrap(Object value);

  Class getType();
}
