package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public class TextLayoutHelper {
    // Reads TextView's hidden horizontal scrolling flag reflectively; any failure yields false
    public boolean isHorizontallyScrolling(TextView textView) {
      // Starts as FALSE so that a failed lookup or invocation still returns a usable Boolean.
      Object result = Boolean.FALSE;
      try {
         result = TextView.class.getDeclaredMethod("getHorizontallyScrolling").invoke(textView);
      } catch (Exception ignored) {
      }
      return (Boolean) result;
    }

    public void configureBuilder(StaticLayout.Builder builder, TextView textView){}
}
