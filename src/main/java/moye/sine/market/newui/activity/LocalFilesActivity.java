/*
 * Lists the files found in the download folder as cards. onCreate sets up the RecyclerView and its
 * AppCardAdapter over fileList, then hands the folder to TaskRunnable 4 on a single background
 * thread. onDestroy shuts that thread down.
 */
package moye.sine.market.newui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import moye.sine.market.R;

import unnamed.AppCardAdapter;
import unnamed.MarketBase;
import unnamed.TaskRunnable;
import unnamed.TopBarActivity;

public class LocalFilesActivity extends TopBarActivity {
	public static final int NONE;
	public RecyclerView recyclerView;
	public AppCardAdapter fileAdapter;
	/**
	 * A raw list shared with fileAdapter; the same instance is passed to the adapter.
	 */
	public final ArrayList fileList = new ArrayList<>();
	/**
	 * One thread, so folder scans never run in parallel.
	 */
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newui_activity_simple_recycler);
		setPageName("本地下载");
		initViews();
		recyclerView = findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		fileAdapter = new AppCardAdapter((Context) this, fileList, (Object) null);
		recyclerView.setAdapter(fileAdapter);
		int padding = getResources().getDimensionPixelSize(R.dimen.list_spacing);
		recyclerView.setPadding(0, padding, 0, padding);
		recyclerView.setClipToPadding(false);
		// Always the default Downloads/SineMarket location; the pref_download_path setting used by
		// the download screen is not read here.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
		if (dir.exists() && dir.isDirectory()) {
			executor.execute(new TaskRunnable(4, this, dir));
		} else {
			// 无下载目录
			MarketBase.showToast(0, this, "目录不存在");
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts a scan that is still running and drops any queued ones.
		executor.shutdownNow();
	}

}
