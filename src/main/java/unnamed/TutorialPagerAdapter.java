package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** The tutorial pages; another name of {@link PageAdapter}. */
public final class TutorialPagerAdapter extends PageAdapter {

    public TutorialPagerAdapter(FragmentManager manager, List<? extends Fragment> pages) {
        super(manager, pages);
    }
}
