package unnamed;

import android.view.View;

/**
 * Click on a choice of the vision settings: stores value as an int preference under key
 * (kind 1 is the only kind built).
 */
public final class PrefValueClickListener implements View.OnClickListener {
    public final int value;
    public final int kind;
    public final String key;

    public PrefValueClickListener(int value, int kind, String key) {
        this.value = value;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        PrefsHelper.putInt(key, value);
    }
}
