package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Page 3 of the app detail pager, for the app appId. What it shows is not in the code: it is an
 * empty page for now (not joined yet).
 */
public class AppTrailingPageFragment extends BaseFragment {
    public int appId = -1;

    public AppTrailingPageFragment() {
    }

    public AppTrailingPageFragment(int appId) {
        this.appId = appId;
        Bundle args = new Bundle();
        args.putInt("app_id", appId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) appId = getArguments().getInt("app_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
