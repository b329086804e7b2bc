package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. Pages hear setUserVisibleHint when they are
 * selected (see {@link BaseFragment2}).
 */
public class PageAdapter extends FragmentPagerAdapter {

    public final List<? extends Fragment> fragments;

    @SuppressWarnings("deprecation")
    public PageAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
