/*
 * Shows a dialog that lists an app's versions. onCreateView inflates the layout and puts a click
 * listener on the root. onViewCreated writes versionCount into the title, sets up the recycler
 * view with a linear layout, drag-close and scroll listeners and bottom padding, then starts the
 * first load. loadVersions shows the progress view, sets loading and passes a ListLoadTask built
 * with this fragment to AsyncExecutor. The list, adapter, flags and page index are public fields,
 * so the task and the listeners built with this fragment can reach them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;

public class AppVersionListFragment extends DialogFragment {

    public static final int TYPE_DEFAULT = 0;

    public String appId;
    public int versionCount;

    public final ArrayList versions = new ArrayList<>();
    public AppCardAdapter versionAdapter = null;
    public boolean loading = false;
    public boolean loaded = false;
    /**
     * Page counter; this class only sets its starting value of 1.
     */
    public int pageIndex = 1;

    public AppRecyclerView recyclerView;
    public LinearLayout progressView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_app_version_list, container, false);
        view.findViewById(R.id.root).setOnClickListener(new RootClickListener(15, this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        ((TextView)view.findViewById(R.id.title)).setText(TextBuilder.of("该应用有 ").append(versionCount).append(" 个版本").toString());

        progressView = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setOnDragCloseListener(new DragCloseListener(14, this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addOnScrollListener(new VersionScrollListener(this));

        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.list_spacing);
        // Bottom padding with clipToPadding off leaves room after the last item while items still
        // draw through the padded area.
        recyclerView.setPadding(0, 0, 0, bottomPadding);
        recyclerView.setClipToPadding(false);
        loadVersions();
    }

    public final void loadVersions() {
        // Once loaded is set, calls do nothing, and a fragment that is not added is skipped too.
        // The loading flag is not checked here, so callers that must avoid overlapping requests
        // have to test it themselves.
        if (loaded) return;
        if (!isAdded()) return;

        progressView.setVisibility(View.VISIBLE);
        loading = true;
        AsyncExecutor.execute(new ListLoadTask(this, TYPE_DEFAULT));
    }
}
