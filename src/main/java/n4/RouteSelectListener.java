package n4;

import android.view.View;

import unnamed.PrefsHelper;

/** A radio button of the old settings' API line group: stores its index under api_chosen. */
public final class RouteSelectListener implements View.OnClickListener {

    public final int index;

    public RouteSelectListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.putInt("api_chosen", index);
    }
}
