package unnamed;

import androidx.fragment.app.DialogFragment;

/** Base of the dialog-style fragments (shown with show(fragmentManager, tag)). */
public class BaseFragment3 extends DialogFragment {
}
