/*
 * Downloads one package file named by the launching intent into the download folder, and shows
 * progress, speed and the app icon while it runs. onCreate reads the intent and preferences and
 * creates a wake lock. It then either hands the file to ChunkedDownloadTask or calls
 * startDownload, and in both cases posts a RunnableTask on mainHandler. Progress is kept in shared
 * atomic counters that downloadRange adds to as bytes arrive, and the volatile cancelled flag
 * stops a running transfer. onDestroy either deletes the partial file or, when background download
 * is on, hands the job to DownloadService.
 */
package moye.sine.market.newui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import moye.sine.market.R;
import moye.sine.market.service.DownloadService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ActionClickListener;
import unnamed.AsyncExecutor;
import unnamed.BackgroundTask;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ChunkedDownloadTask;
import unnamed.CookieStore;
import unnamed.DelayedTask;
import unnamed.GlideOptions;
import unnamed.GlideRequestBuilder;
import unnamed.HttpHelper;
import unnamed.IconTarget;
import unnamed.MarketApi;
import unnamed.MarketBase;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.RoundedCornersTransform;
import unnamed.RunnableTask;
import unnamed.TopBarActivity;
import unnamed.ViewUtils;

public class DownloadActivity extends TopBarActivity {
	public static final int NONE;
	public String appIcon;
	public String downloadUrl, fileName, packageName, appName;
	public TextView progressText, downloadSpeedText;
	public View installButton, deleteButton, openButton;
	public PowerManager.WakeLock wakeLock;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public RunnableTask progressUpdater;
	public long totalSize = -1L, previousBytes = 0, previousTotal = 0;
	/**
	 * Atomic because several range transfers can add to them at the same time; each read in
	 * downloadRange adds to both.
	 */
	public AtomicLong downloadedBytes = new AtomicLong(0), speedBytes = new AtomicLong(0);
	/**
	 * Has exactly three slots; onCreate clamps chunkCount to 1..3 and fills only the first
	 * chunkCount slots, so every chunk index it creates fits.
	 */
	public AtomicLong[] chunkBytes = new AtomicLong[3]; // 每个线程的下载字节数
	public boolean completed = false, paused = false, backgroundDownload = false;
	/** Set when the screen is left before the end: the transfer threads stop at their next read. */
	public volatile boolean cancelled = false;
	/**
	 * onDestroy unregisters it only when it is non-null.
	 */
	public InstallReceiver installReceiver = null;
	public boolean multiThreadEnabled = false;
	public int chunkCount = 3; // 默认3个线程

	static {
		NONE = 0;
	}

	/**
	 * Reads pref_download_path, which defaults to a SineMarket folder under the public Downloads
	 * directory, and creates the folder if it is absent; the mkdirs result is not checked.
	 */
	public static File getDownloadDir() {
		String path = PrefsHelper.getString("pref_download_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SineMarket");
		File dir = new File(path);
		if (!dir.exists()) dir.mkdirs();
		return dir;
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newui_activity_download);
		setPageName("下载中");
		Intent intent = getIntent();
		appIcon = intent.getStringExtra("app_icon");
		downloadUrl = intent.getStringExtra("url");
		fileName = intent.getStringExtra("filename");
		packageName = intent.getStringExtra("packagename");
		appName = intent.getStringExtra("app_name");
		// Without an icon URL or a file name the screen closes at once; url, packagename and
		// app_name can still be null past this check.
		if (appIcon == null || fileName == null) {
			finish();
			return;
		}
		// 检查后台下载是否启用
		backgroundDownload = PrefsHelper.getBoolean("pref_background_download", false);
		// 获取PowerManager服务
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on and wakes it when
		// acquired; here it is only created, and it is acquired when the transfer starts.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SineMarket::Wakelock");
		// 初始化视图
		progressText = findViewById(R.id.progress_text);
		downloadSpeedText = findViewById(R.id.download_speed);
		installButton = findViewById(R.id.install_btn);
		deleteButton = findViewById(R.id.del_btn);
		openButton = findViewById(R.id.open_btn);
		TextView timeText = findViewById(R.id.timeText);
		timeText.setText(appName);
		// 设置按钮
		if (backgroundDownload) {
			// Both branches set up the same exit button and differ only in the action code: 0 when
			// background download is on, 1 otherwise.
			findViewById(R.id.exit_btn).setOnClickListener(new ActionClickListener(this, 0));
		} else {
			findViewById(R.id.exit_btn).setOnClickListener(new ActionClickListener(this, 1));
		}
		findViewById(R.id.exit_btn).setOnTouchListener(new MineTouchListener());
		// True if either low-performance preference is set; it is passed to IconTarget with the
		// icon load.
		boolean safeMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || PrefsHelper.getBoolean("pref_low_mode", false);
		// 加载应用图标
		try {
			// The icon is loaded as a bitmap with corners rounded by the icon_radius resource; a
			// failure only prints a stack trace, so the download still starts.
			GlideRequestBuilder requestBuilder = (GlideRequestBuilder) Glide.with(this).asBitmap().load(appIcon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
			requestBuilder = requestBuilder.apply(
				new GlideOptions().transform(
					new RoundedCornersTransform(getResources().getInteger(R.integer.icon_radius)),
					true));
			requestBuilder.into(new IconTarget(this, safeMode), requestBuilder);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		File dir = getDownloadDir();
		dir.getPath();
		File file = new File(dir, fileName);
		multiThreadEnabled = PrefsHelper.getBoolean("pref_multithread_download", false);
		chunkCount = PrefsHelper.getInt("pref_download_chunk_number", 3);
		// A value outside 1..3 falls back to 3, for example 0 or 5 becomes 3, which keeps every
		// chunk index inside chunkBytes.
		if (chunkCount < 1 || chunkCount > 3)
			chunkCount = 3;
		// 初始化分块下载
		for (int i = 0; i < chunkCount; i++)
			chunkBytes[i] = new AtomicLong(0L);
		if (multiThreadEnabled) {
			try {
				// 30 * 60 * 1000 = 1,800,000 ms, so the lock lapses on its own after thirty
				// minutes; any exception from acquiring it is ignored.
				if (!wakeLock.isHeld()) wakeLock.acquire(30 * 60 * 1000L);
			} catch(Exception ignored){}
			// Both download paths post the same kind of progress updater, and onDestroy removes it
			// from mainHandler.
			progressUpdater = new RunnableTask(15, this);
			mainHandler.post(progressUpdater);
			AsyncExecutor.execute(new ChunkedDownloadTask(this, downloadUrl, file, chunkCount, 0));
		}
		else startDownload(file, downloadUrl);
	}
	/**
	 * Single-stream path: takes the wake lock if it is not already held, starts the progress
	 * updater, then runs BackgroundTask for the url and destination on AsyncExecutor.
	 */
	public final void startDownload(File destination, String url) {
		// 获取WakeLock（如果尚未获取）
		try {
			if (!wakeLock.isHeld()) wakeLock.acquire(30 * 60 * 1000L); // 锁定30分钟
		} catch(Exception ignored){}
		// 启动进度更新器
		progressUpdater = new RunnableTask(15, this);
		mainHandler.post(progressUpdater);
		AsyncExecutor.execute(new BackgroundTask(this, url, destination, 1));
	}
	/**
	 * Writes the inclusive byte range start..end into file at the same offsets. For example, start
	 * 0 and end 1023 sends "bytes=0-1023" and writes 1024 bytes at offsets 0 to 1023, and a call
	 * for 1024..2047 writes right after them, so several ranges fill one file side by side.
	 */
	public final void downloadRange(String url, File file, long start, long end, int chunkIndex) throws IOException {
		// Each call builds its own client, which carries a CookieStore cookie jar.
		OkHttpClient baseClient = new OkHttpClient();
			OkHttpClient.Builder config = baseClient.newBuilder();
			config.cookieJar(new CookieStore());
		OkHttpClient client = config.build();
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(url);
			String rangeValue = "bytes=" + start + "-" + end;
			requestBuilder.header("Range", rangeValue);
			// getHeaders is read as a flat list of pairs: the entry at each even index is a header
			// name and the next entry is its value.
			for(int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
				requestBuilder.addHeader((String) HttpHelper.getHeaders().get(i), (String) HttpHelper.getHeaders().get(i + 1));
			}
		// The response, its stream and the file are closed however the transfer ends.
		try (Response response = client.newCall(requestBuilder.build()).execute()) {
			// Only a 206 answer holds just this range: a whole body or an error page is not written.
			if (response.code() != 206) throw new IOException("HTTP " + response.code());
		ResponseBody responseBody = response.body();
			Objects.requireNonNull(responseBody);
			try (InputStream stream = responseBody.source().inputStream();
				 RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// Mode "rw" creates the file if it is missing and leaves bytes already written by
			// other ranges in place; the seek puts this range at its own offset.
			raf.seek(start);
			byte[] buffer = new byte[10240];
			int read;
			// Reads up to 10240 bytes at a time. A chunkIndex outside the array, such as -1, still
			// counts toward the totals but skips the per-chunk counter.
			while ((read = stream.read(buffer)) != -1) {
				// Checked before each write, so after a cancel at most one more buffer is read and
				// it is thrown away; the exception closes the stream, the file and the response.
				if (cancelled) throw new IOException("下载已取消");
				raf.write(buffer, 0, read);
				downloadedBytes.addAndGet(read);
				speedBytes.addAndGet(read);
				if (chunkIndex >= 0 && chunkIndex < chunkBytes.length)
					chunkBytes[chunkIndex].addAndGet(read);
			}
			}
		}
	}
	/**
	 * Makes the delete button fully opaque and wires it to action code 2.
	 */
	public final void setupDeleteButton() {
		deleteButton.setAlpha(1.0f);
		ViewUtils.setNoOpTouchListener(deleteButton);
		deleteButton.setOnClickListener(new ActionClickListener(this, 2));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// 移除Runnable
		mainHandler.removeCallbacks(progressUpdater);
		// A receiver that was never set is skipped, because unregistering an unregistered receiver
		// throws.
		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
		}
		// Only a foreground download that did not finish loses its partial file here; with
		// background download on, the file is left in place.
		if (!backgroundDownload && !completed && fileName != null) {
			// Delete incomplete file
			File file = new File(getDownloadDir(), fileName);
			if (file.exists()) {
				file.delete();
			}
			MarketBase.showToast(0, this, "下载已取消");
		}
		// Leaving before the end stops this screen's transfer. With background download on,
		// DownloadService fetches the file again, with its progress and completion notifications.
		if (!completed && fileName != null) {
			// Set in both modes, so any range transfer still running stops at its next read.
			cancelled = true;
			if (backgroundDownload) {
				Intent service = new Intent(this, DownloadService.class);
				service.putExtra("app_name", appName);
				service.putExtra("app_icon", appIcon);
				service.putExtra("download_url", downloadUrl);
				service.putExtra("file_name", fileName);
				service.putExtra("package_name", packageName);
				ContextCompat.startForegroundService(this, service);
			}
		}
		// 释放WakeLock
		if (wakeLock != null && wakeLock.isHeld()) {
			// The isHeld check matters because the thirty-minute timeout may already have released
			// the lock, and releasing a lock that is not held throws.
			wakeLock.release();
		}
	}

	/**
	 * Reacts to package added or replaced broadcasts whose data string contains packageFilter by
	 * running DelayedTask 10 on the activity's UI thread. The no-arg constructor leaves the filter
	 * empty and the activity null, so that instance never acts.
	 */
	public static class InstallReceiver extends BroadcastReceiver {
		public final String packageFilter;
		public final DownloadActivity activity;

		public InstallReceiver() {
			this.packageFilter = "";
			this.activity = null;
		}

		public InstallReceiver(String packageFilter, DownloadActivity activity) {
			this.packageFilter = packageFilter;
			this.activity = activity;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) {
				return;
			}

			if (action.equals(Intent.ACTION_PACKAGE_ADDED) ||
				action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
				// 检查包名是否匹配
				String packageUri = intent.getDataString();
				// A substring test on the data string: for example, "package:com.example.app"
				// contains the filter "com.example.app".
				if (packageUri != null && packageUri.contains(packageFilter)) {
					if (activity != null) {
						activity.runOnUiThread(new DelayedTask(10, activity));
					}
				}
			}
		}
	}
}
