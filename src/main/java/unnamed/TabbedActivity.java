package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import moye.sine.market.R;

/**
 * Base of the tabbed screens (main screen, leaderboard). Its own layout holds the pager and a row
 * of tab buttons (`tab_0`..`tab_2`); the selected tab's button is marked selected. A subclass may
 * set another layout and look up {@link #viewPager} again.
 */
public class TabbedActivity extends PagerActivity {

    /** Pages built after loading (leaderboard). */
    public ArrayList<Fragment> pages;
    /** The tab buttons' labels, when a screen sets its own in onCreate (the older tab screens). */
    public String[] titles;

    public static final int[] TAB_IDS = {R.id.tab_0, R.id.tab_1, R.id.tab_2};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            if (tab == null) continue;
            final int index = i;
            tab.setOnTouchListener(new MineTouchListener());
            tab.setOnClickListener(v -> selectTab(index));
        }
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markTab(position);
                }
            });
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (int i = 0; titles != null && i < Math.min(titles.length, TAB_IDS.length); i++) {
            View tab = findViewById(TAB_IDS[i]);
            if (tab instanceof TextView) ((TextView) tab).setText(titles[i]);
        }
        if (viewPager != null) markTab(viewPager.getCurrentItem());
    }

    @Override
    public int layoutId() {
        return R.layout.newui_activity_main_tabs;
    }

    @Override
    public void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        markTab(index);
    }

    /** Marks the button of tab index as selected and the others as not. */
    public final void markTab(int index) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            View tab = findViewById(TAB_IDS[i]);
            if (tab != null) tab.setSelected(i == index);
        }
    }
}
