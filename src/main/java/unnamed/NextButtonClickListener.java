package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Next button of the tutorials (kind as in PageChangeListener): shows the next page, and closes
 * the tutorial on the last one.
 */
public final class NextButtonClickListener implements View.OnClickListener {
    public final Activity host;
    public final ViewPager viewPager;
    public final List pages;
    public final TextView nextText;
    public final int kind;

    public NextButtonClickListener(Activity host, ViewPager viewPager, List pages, TextView nextText, int kind) {
        this.host = host;
        this.viewPager = viewPager;
        this.pages = pages;
        this.nextText = nextText;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int next = viewPager.getCurrentItem() + 1;
        if (next < pages.size()) {
            viewPager.setCurrentItem(next);
        } else {
            host.finish();
        }
    }
}
