package androidx.emoji2.text;

import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import moye.sine.market.activity.DownloadActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AppUtils;
import unnamed.HttpHelper;

/**
 * The old download screen's background work with three arguments, one case per code (1, the APK download).
 */
public final class ApkDownloadTask implements Runnable {

    public final Object activity;
    public final Object url;
    public final Object file;
    public final int code;

    public ApkDownloadTask(Object activity, Object url, Object file, int code) {
        this.activity = activity;
        this.url = url;
        this.file = file;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 1: // DownloadActivity: download url into file
                downloadApk((DownloadActivity) activity, (String) url, (File) file);
                break;
        }
    }

    /**
     * Streams the file and publishes the progress (the bar, and progressText for the screen's tick). A finished file
     * sets finished, then on the UI thread the install starts and the screen listens for the package.
     */
    private static void downloadApk(DownloadActivity activity, String url, File file) {
        Request.Builder request = new Request.Builder().url(url);
        List<String> headers = HttpHelper.getHeaders();
        for (int i = 0; i + 1 < headers.size(); i += 2) request.addHeader(headers.get(i), headers.get(i + 1));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long total = body.contentLength(), done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[10240];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (activity.isDestroyed()) throw new IOException("下载已取消");
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    activity.progressBar.setProgress(percent);
                    activity.progressText = "进度：" + percent + "%";
                }
            }
            activity.progressBar.setProgress(100);
            activity.progressText = "下载完成";
            activity.finished = true;
            activity.runOnUiThread(() -> installApk(activity, file));
        } catch (Exception e) {
            e.printStackTrace();
            activity.progressText = "下载失败";
        }
    }

    /** UI thread: listen for the package (when its name is known), then hand the file to the installer. */
    private static void installApk(DownloadActivity activity, File file) {
        if (activity.isDestroyed()) return;
        if (activity.packageName != null && activity.receiver == null) {
            activity.receiver = new DownloadActivity.InstallReceiver(activity.packageName, activity);
            IntentFilter filter = new IntentFilter();
            filter.addDataScheme("package");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            activity.registerReceiver(activity.receiver, filter);
        }
        AppUtils.installApk(activity, file);
    }
}
