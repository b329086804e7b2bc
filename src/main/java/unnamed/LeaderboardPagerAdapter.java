package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The leaderboard's pages; another name of {@link PageAdapter}. */
public final class LeaderboardPagerAdapter extends PageAdapter {

    public LeaderboardPagerAdapter(FragmentManager manager, List<? extends Fragment> pages) {
        super(manager, pages);
    }
}
