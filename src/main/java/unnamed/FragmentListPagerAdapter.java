/*
 * A PageAdapter under another name: the constructor hands the fragment manager and fragment list
 * straight to it and adds no behaviour.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Another name of {@link PageAdapter}. */
public final class FragmentListPagerAdapter extends PageAdapter {

    public FragmentListPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager, fragments);
    }
}
