package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import moye.sine.market.R;

/**
 * Base of the detail pagers (app, user): a top-bar screen whose body is one ViewPager over
 * {@link #fragments}, with a loading indicator (`progress`) above it.
 */
public class PagerActivity extends TopBarActivity {

    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        viewPager = findViewById(R.id.viewPager);
        initViews();
    }

    /** The layout set in onCreate; it must hold a ViewPager `viewPager`. */
    public int layoutId() {
        return R.layout.newui_activity_pager;
    }

    /** Shows page index. */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
    }
}
