/*
 * Keeps an image pager in step with the selected page: on each selection it gives the shared
 * transition name only to the current page's photo view, and it updates the position counter in
 * the activity's tip text.
 */
package moye.sine.market.newui.activity;

import android.os.Build;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

public final class ImagePageListener extends ViewPager.SimpleOnPageChangeListener {
    public final ImageActivity activity;

    @Override
    public final void onPageSelected(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < activity.fragments.size(); i++) {
                ImageActivity.ImagePageFragment holder = (ImageActivity.ImagePageFragment) activity.fragments.get(i);
                // Every other page has its name cleared to null, so at most one view carries the
                // name at any time.
                String transName = i == position ? "preview" : null;
                ImageView view = holder.photoView;
                if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) view.setTransitionName(transName);
            }
        }
        // Position is zero-based, so page 0 of 3 pages shows as 1 / 3.
        activity.tipText.setText((position + 1) + " / " + activity.fragments.size());
    }

    public ImagePageListener(ImageActivity a)  { this.activity = a; }
}
