package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import moye.sine.market.R;

/**
 * The install dialog. With {@link #detail} set (app page): loads the app's download routes and
 * lists them; a route starts the download (DownloadListAdapter), the share button opens the app's
 * share link (PanShareActivity). With {@link #apkFile} set (local
 * files, {@link #adapter} is that list): offers to install the file.
 */
public class InstallDialog extends DialogFragment {
    public AppDetail detail;
    public AppCardAdapter adapter;
    public File apkFile;
    public final ArrayList<DownloadLink> links = new ArrayList<>();

    public View progressView;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system without the fields its opener set: nothing to show.
        if (detail == null && apkFile == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.newui_dialog_install, container, false);
        TextView title = view.findViewById(R.id.title);
        TextView subTitle = view.findViewById(R.id.sub_title);
        progressView = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.recyclerview);
        View installButton = view.findViewById(R.id.install_btn);
        View shareButton = view.findViewById(R.id.share_btn);
        View cancelButton = view.findViewById(R.id.cancel_btn);
        cancelButton.setOnTouchListener(new MineTouchListener());
        cancelButton.setOnClickListener(new RootClickListener(15, this));
        if (apkFile != null) {
            title.setText("安装");
            subTitle.setText(apkFile.getName());
            recyclerView.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            installButton.setOnTouchListener(new MineTouchListener());
            installButton.setOnClickListener(new InstallClickListener(this, null, 3));
        } else {
            title.setText("选择下载线路");
            subTitle.setText(detail.appName + " " + detail.versionName);
            installButton.setVisibility(View.GONE);
            shareButton.setOnTouchListener(new MineTouchListener());
            shareButton.setOnClickListener(new InstallClickListener(this, detail, 4));
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            loadLinks();
        }
        return view;
    }

    /**
     * Loads the routes off the UI thread (the server may also send actions to run); TaskRunnable 27
     * shows them.
     */
    public final void loadLinks() {
        progressView.setVisibility(View.VISIBLE);
        final Activity activity = requireActivity();
        final int appId = detail.id;
        AsyncExecutor.execute(() -> {
            MarketApi.downloadAppLinks(appId, links, activity);
            activity.runOnUiThread(() -> {
                if (!isAdded() || getView() == null) return;
                progressView.setVisibility(View.GONE);
                new TaskRunnable(27, this, new DownloadListAdapter(activity, links, detail)).run();
            });
        });
    }
}
