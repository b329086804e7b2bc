/*
 * Runs one app download as a foreground service. onStartCommand reads the URL, file name, app name
 * and icon URL from the intent, resolves the target folder from preferences, and shows a progress
 * notification. It then hands the transfer to a chunked or single-stream task on a background
 * executor, while a task is posted on the main handler. downloadRange fetches one byte range into
 * the shared file and adds to the byte counters. The two notification builders turn the fields
 * into the notifications, and the completion one opens InstallProxyActivity to install the file;
 * onDestroy deletes the file unless downloadCompleted is set.
 */
package moye.sine.market.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import moye.sine.market.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AppUtils;
import unnamed.AsyncExecutor;
import unnamed.BackgroundTask;
import unnamed.ChunkedDownloadTask;
import unnamed.CookieStore;
import unnamed.GlideRequestBuilder;
import unnamed.HttpHelper;
import unnamed.IconTarget;
import unnamed.NotificationBuildHelper;
import unnamed.NotificationBuilder;
import unnamed.PostTask;
import unnamed.PrefsHelper;
import unnamed.RunnableTask;

public class DownloadService extends Service {

	public NotificationManager notificationManager;
	public NotificationBuilder notificationBuilder;
	/**
	 * Progress value for "nothing known yet"; buildProgressNotification shows an indeterminate bar
	 * for it.
	 */
	public static final int NO_PROGRESS = 0;

	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public RunnableTask progressRunnable;

	public String downloadUrl;
	public String fileName;
	public String appName;
	public String appIconUrl;
	public File downloadFile;
	public Bitmap appIcon;

	public long resumeOffset = 0;

	public long chunkOffset = 0;
	public long totalBytes = 0;
	/**
	 * Atomic so downloadRange calls on several threads can add to them without losing counts; each
	 * call adds every block it reads to both.
	 */
	public AtomicLong downloadedBytes = new AtomicLong(0);
	public AtomicLong sessionBytes = new AtomicLong(0);
	/** Single-stream counters: bytes since the last progress tick, and bytes of this download. */
	public long accumulatedBytes = 0;
	public long bytesRead = 0;

	/**
	 * Checked by onDestroy: while this is false, the file on disk counts as partial and is
	 * deleted.
	 */
	public boolean downloadCompleted = false;
	public boolean downloadSucceeded = false;
	public boolean multiThreadEnabled = false;
	/**
	 * Kept between 1 and 3 by onStartCommand, with 3 as both default and fallback.
	 */
	public int chunkCount = 3;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel =
				new NotificationChannel("download_channel", "应用下载", NotificationManager.IMPORTANCE_LOW);
			channel.setDescription("显示应用下载进度");
			channel.setSound(null, null);
			channel.setShowBadge(false);
			notificationManager.createNotificationChannel(channel);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the main-thread task so it does not run after the service is gone.
		mainHandler.removeCallbacks(progressRunnable);
		if (!downloadCompleted && downloadFile != null && downloadFile.exists()) {
			downloadFile.delete();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent carries no extras, so there is nothing to download.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		appName = intent.getStringExtra("app_name");
		appIconUrl = intent.getStringExtra("app_icon");
		downloadUrl = intent.getStringExtra("download_url");
		fileName = intent.getStringExtra("file_name");

		if (downloadUrl == null || fileName == null) {
			stopSelf();
			return START_NOT_STICKY;
		}

		// Any icon loading error is swallowed, so a bad icon URL never stops the download;
		// notifications add a large icon only when appIcon is non-null.
		if (appIconUrl != null) {
			try {
				GlideRequestBuilder request = (GlideRequestBuilder) Glide.with(getApplicationContext()).asBitmap().load(appIconUrl);
				request.into(new IconTarget(this), request);
			} catch (Exception e) {
			}
		}

		multiThreadEnabled = PrefsHelper.getBoolean("pref_multithread_download", false);
		chunkCount = PrefsHelper.getInt("pref_download_chunk_number", 3);
		// Out-of-range values fall back to 3, e.g. a stored 5 or 0 both become 3.
		if (chunkCount < 1 || chunkCount > 3) {
			chunkCount = 3;
		}

		// Without a saved path, files go to the public Downloads folder under SineMarket; mkdirs
		// creates it if missing.
		String downloadDir = PrefsHelper
								 .getString("pref_download_path",
								 	Environment
										 .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
										 "/SineMarket");

		File dir = new File(downloadDir);
		if (!dir.exists()) dir.mkdirs();

		downloadFile = new File(dir, fileName);

		// The service enters the foreground with notification 1001 before any work starts;
		// NO_PROGRESS gives an indeterminate bar.
		startForeground(1001, buildProgressNotification(NO_PROGRESS, "准备下载...", null));

		// Both branches post the same kind of main-thread task; only the download task run on the
		// executor differs.
		if (multiThreadEnabled) {
			progressRunnable = new RunnableTask(16, this);
			mainHandler.post(progressRunnable);
			AsyncExecutor.execute(new ChunkedDownloadTask(this, downloadUrl, downloadFile, chunkCount, 2));
		} else {
			progressRunnable = new RunnableTask(16, this);
			mainHandler.post(progressRunnable);
			AsyncExecutor.execute(new BackgroundTask(this, downloadUrl, downloadFile, 9));
		}

		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Builds an ongoing, low-priority notification and stores its builder in notificationBuilder;
	 * progress picks the bar style, and a non-empty speed goes into the sub text.
	 */
	public final Notification buildProgressNotification(int progress, String text, String speed) {
		NotificationBuilder builder = new NotificationBuilder(this);
		builder.contentTitle = NotificationBuilder.toText(appName != null ? appName : "下载中");
		builder.contentText = NotificationBuilder.toText(text);
		builder.notification.icon = R.mipmap.icon;
		builder.priority = NotificationCompat.PRIORITY_LOW;
		builder.setFlag(Notification.FLAG_ONGOING_EVENT, true); // FLAG_ONGOING_EVENT: 标记为进行中的通知，无法被滑动删除
		builder.setFlag(Notification.FLAG_AUTO_CANCEL, false); // FLAG_AUTO_CANCEL: 点击通知后自动移除
		builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true); // FLAG_ONLY_ALERT_ONCE: 只提醒一次

		builder.showWhen = false;

		this.notificationBuilder = builder;

		// 设置大图标
		if (appIcon != null) {
			builder.setLargeIcon(appIcon);
		}

		// 设置进度条
		if (progress > NO_PROGRESS && progress < 100) {
			// 有效进度，显示进度条
			notificationBuilder.progressMax = 100;
			notificationBuilder.progress = progress;
			notificationBuilder.progressIndeterminate = false;
		} else if (progress == NO_PROGRESS) {
			// 无进度，显示不确定进度条
			notificationBuilder.progressMax = 100;
			notificationBuilder.progress = 0;
			notificationBuilder.progressIndeterminate = true;
		} else {
			// 其他进度，不显示进度条
			notificationBuilder.progressMax = 0;
			notificationBuilder.progress = 0;
			notificationBuilder.progressIndeterminate = false;
		}

		if (speed != null && !speed.isEmpty()) {
			notificationBuilder.subText = NotificationBuilder.toText(speed);
		}

		return new NotificationBuildHelper(notificationBuilder).build();
	}

	/**
	 * Runs a PostTask on the main thread 500 ms from now.
	 */
	public final void postStopDelayed() {
		mainHandler.postDelayed(new PostTask(this, 2), 500);
	}

	/**
	 * Success gives a download-done icon, the file size and a tap action to install the file;
	 * failure gives an error icon and a retry hint with no tap action.
	 */
	public final Notification buildCompletionNotification(boolean success, File file) {
		NotificationBuilder builder = new NotificationBuilder(this);

		// 根据成功/失败设置不同的图标
		builder.notification.icon =
			success ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_notify_error;

		builder.priority = NotificationCompat.PRIORITY_HIGH;
		builder.setFlag(Notification.FLAG_ONGOING_EVENT, false); // FLAG_ONGOING_EVENT: 标记为进行中的通知
		builder.setFlag(Notification.FLAG_AUTO_CANCEL, true); // FLAG_AUTO_CANCEL: 点击通知后自动取消
		builder.showWhen = true;
		builder.notification.when = System.currentTimeMillis();

		// 设置大图标
		if (appIcon != null) {
			builder.setLargeIcon(appIcon);
		}

		if (success) {
			builder.contentTitle = NotificationBuilder.toText(appName != null ? appName : "下载完成");
			builder.contentText = NotificationBuilder.toText("点击安装");
			// Sizes use binary megabytes, e.g. totalBytes 5242880 gives "5.00 MB".
			builder.subText = NotificationBuilder.toText(String.format("%.2f MB", (double) totalBytes / 1024 / 1024));

			// 创建通过代理Activity安装APK的Intent
			Intent installIntent = new Intent(this, InstallProxyActivity.class);
			installIntent.putExtra("file_path", file.getAbsolutePath());
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PendingIntent pendingIntent;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// FLAG_IMMUTABLE exists from API 23. With request code 0 and FLAG_UPDATE_CURRENT,
				// the same PendingIntent is reused, and each new completion replaces its file_path
				// extra.
				pendingIntent = PendingIntent
									.getActivity(this,
												 0,
												 installIntent,
												 PendingIntent.FLAG_UPDATE_CURRENT |
												 PendingIntent.FLAG_IMMUTABLE);
			} else {
				pendingIntent = PendingIntent
									.getActivity(this,
												 0,
												 installIntent,
												 PendingIntent.FLAG_UPDATE_CURRENT);
			}

			builder.contentIntent = pendingIntent;
		} else {
			builder.contentTitle = NotificationBuilder.toText(appName != null ? appName : "下载失败");
			builder.contentText = NotificationBuilder.toText("请检查网络后重试");
		}

		return new NotificationBuildHelper(builder).build();
	}

	/**
	 * 代理Activity，用于启动APK安装
	 */
	public static class InstallProxyActivity extends Activity {
		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// 从Intent获取文件路径
			String filePath = getIntent().getStringExtra("file_path");

			// The activity finishes whether or not the file exists, so no screen is ever left
			// open.
			if (filePath != null) {
				File apkFile = new File(filePath);
				if (apkFile.exists()) {
					// 立即启动安装
					AppUtils.installApk(this, apkFile);
				}
			}

			// 关闭代理Activity
			finish();
		}
	}

	/**
	 * Writes the inclusive range startOffset..endOffset into outputFile at the same offsets, e.g.
	 * 0 and 1048575 request 1048576 bytes; it throws IOException on any non-206 reply.
	 */
	public final void downloadRange(String url, File outputFile, long startOffset, long endOffset) throws IOException {

		// Each call builds its own client with a CookieStore cookie jar.
		OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
		builder.cookieJar(new CookieStore());
		OkHttpClient httpClient = builder.build();
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url);
		String rangeHeader = "bytes=" + startOffset + "-" + endOffset;
		requestBuilder.header("Range", rangeHeader);
		// getHeaders is read as a flat list of alternating names and values, so each step of 2
		// adds one header.
		for (int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
			requestBuilder.addHeader(HttpHelper.getHeaders().get(i),
							 HttpHelper.getHeaders().get(i + 1));
		}

		// The response, its stream and the file are closed however the transfer ends.
		try (Response response = httpClient.newCall(requestBuilder.build()).execute()) {
			// Only a 206 answer holds just this range: a whole body or an error page is not written.
			if (response.code() != 206) throw new IOException("HTTP " + response.code());

			ResponseBody body = response.body();
			Objects.requireNonNull(body);
			try (InputStream is = body.source().inputStream();
				 RandomAccessFile raf = new RandomAccessFile(outputFile, "rw")) {

				// Seeking to the range start lets several ranges fill one shared file, each in its
				// own region, e.g. startOffset 1048576 writes from byte 1048576 onward.
				raf.seek(startOffset);

				byte[] buffer = new byte[10240];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
					raf.write(buffer, 0, bytesRead);
					downloadedBytes.addAndGet(bytesRead);
					sessionBytes.addAndGet(bytesRead);
				}
			}
		}
	}
}
