/*
 * Callback contract that applies a float value to a given View.
 */
package unnamed;

import android.view.View;

public interface ViewValueCallback {
    void apply(View view, float value);

}
