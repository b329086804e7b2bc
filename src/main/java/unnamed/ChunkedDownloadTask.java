package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.service.DownloadService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Multi-thread download: the file's length is asked with a HEAD request, the file is split into
 * chunkCount byte ranges and each range is fetched on its own thread with the owner's
 * downloadRange. kind 0 serves DownloadActivity, any other kind (2) DownloadService. When the
 * server gives no length, the owner falls back to its single-stream download.
 */
public final class ChunkedDownloadTask implements Runnable {
    public final Object owner;
    public final String url;
    public final File file;
    public final int chunkCount;
    public final int kind;

    public ChunkedDownloadTask(Object owner, String url, File file, int chunkCount, int kind) {
        this.owner = owner;
        this.url = url;
        this.file = file;
        this.chunkCount = chunkCount;
        this.kind = kind;
    }

    @Override
    public final void run() {
        long total = -1L;
        try {
            total = contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (kind) {
            case 0: {
                DownloadActivity activity = (DownloadActivity) owner;
                if (total <= 0) {
                    // The progress ticker follows the single-stream counters from now on.
                    activity.multiThreadEnabled = false;
                    new BackgroundTask(activity, url, file, 1).run();
                    return;
                }
                // Same ending as the single-stream download (BackgroundTask 1).
                try {
                    activity.previousTotal = total;
                    downloadChunks(total);
                    activity.paused = true;
                    activity.runOnUiThread(new TaskRunnable(2, activity, file));
                } catch (Exception e) {
                    activity.paused = false;
                    e.printStackTrace();
                } finally {
                    activity.completed = true;
                    if (activity.wakeLock.isHeld()) {
                        activity.wakeLock.release();
                    }
                }
                return;
            }
            default: {
                DownloadService service = (DownloadService) owner;
                if (total <= 0) {
                    service.multiThreadEnabled = false;
                    new BackgroundTask(service, url, file, 9).run();
                    return;
                }
                // Same ending as the single-stream download (BackgroundTask 9).
                try {
                    service.totalBytes = total;
                    downloadChunks(total);
                    service.mainHandler.post(new PostTask(service, 1));
                    service.downloadSucceeded = true;
                    service.mainHandler.postDelayed(new AlertRunnable(8, service, file), 500L);
                } catch (Exception e) {
                    service.downloadSucceeded = false;
                    e.printStackTrace();
                } finally {
                    service.downloadCompleted = true;
                    service.postStopDelayed();
                }
            }
        }
    }

    /** The Content-Length of a HEAD request, or -1 when the server gives none. */
    public final long contentLength() throws IOException {
        Request.Builder builder = new Request.Builder().url(url).head();
        // The header list holds name/value pairs one after another.
        for (int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
            builder.addHeader((String) HttpHelper.getHeaders().get(i), (String) HttpHelper.getHeaders().get(i + 1));
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) return -1L;
            String length = response.header("Content-Length");
            return length == null ? -1L : Long.parseLong(length.trim());
        }
    }

    /**
     * Fetches the ranges on chunkCount threads and waits for all. The last range takes the rest,
     * e.g. 10 bytes in 3 chunks give 0-2, 3-5 and 6-9. Throws the first failure of any chunk.
     */
    public final void downloadChunks(long total) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(total);
        }
        final Exception[] failure = new Exception[1];
        Thread[] threads = new Thread[chunkCount];
        long chunkSize = total / chunkCount;
        for (int i = 0; i < chunkCount; i++) {
            final int index = i;
            final long start = i * chunkSize;
            final long end = i == chunkCount - 1 ? total - 1 : start + chunkSize - 1;
            threads[i] = new Thread(() -> {
                try {
                    if (kind == 0) {
                        ((DownloadActivity) owner).downloadRange(url, file, start, end, index);
                    } else {
                        ((DownloadService) owner).downloadRange(url, file, start, end);
                    }
                } catch (Exception e) {
                    synchronized (failure) {
                        if (failure[0] == null) failure[0] = e;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        if (failure[0] != null) throw failure[0];
    }
}
