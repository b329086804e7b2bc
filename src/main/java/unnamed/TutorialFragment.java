/*
 * Inflates the layout whose resource id is stored in the fragment's arguments. Because the id
 * lives there and not in a field, the page still works after the framework recreates it through
 * the empty constructor.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** One page of a tutorial: shows the layout it was made with. */
public final class TutorialFragment extends Fragment {

    public TutorialFragment() {
    }

    public TutorialFragment(int layoutRes) {
        Bundle args = new Bundle();
        args.putInt("layout", layoutRes);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were ever set.
        return inflater.inflate(requireArguments().getInt("layout"), container, false);
    }
}
