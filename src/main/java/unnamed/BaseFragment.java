package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Fragment base: short names for the host lookups the screens make. */
public class BaseFragment extends Fragment {

    /** The hosting activity, or null while detached. */
    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** The hosting activity; throws while detached. */
    public final FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    /** The host's context, or null while detached. */
    public final Context getHostContext() {
        return getContext();
    }

    /** The host's context; throws while detached. */
    public final Context requireHostContext() {
        return requireContext();
    }

    /** True while the fragment is added to its activity. */
    public final boolean isAttached() {
        return isAdded();
    }

    /** The fragment manager this fragment is added to (for showing dialogs). */
    public final FragmentManager fragmentManager() {
        return getParentFragmentManager();
    }
}
