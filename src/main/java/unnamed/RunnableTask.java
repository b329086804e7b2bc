package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.service.DownloadService;

/**
 * Runnable that performs one of several tasks on its target, chosen by {@code kind}.
 */
public final class RunnableTask implements Runnable {

    /**
     * A View for kind 14, a DownloadActivity for 15, a DownloadService for 16.
     */
    public final Object target;
    // selects which task run() performs on the target
    public final int kind;

    @Override
    public final void run() {
        // Any kind not listed below does nothing.
        switch (kind) {
            // SHOW_IMPLICIT marks the keyboard request as implicit rather than a direct user
            // action.
            case 14: {
                ((InputMethodManager) ((View) target).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput((View) target, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            // Activity ticker: it updates and reposts only while completed is false; otherwise it
            // writes the final status once and stops.
            case 15: {
                if (!((DownloadActivity) target).completed) {
                    long bytesPerSecond;
                    if (((DownloadActivity) target).multiThreadEnabled) {
                        // getAndSet(0) reads the bytes gathered since the last tick and restarts
                        // the count, which with the one-second repost gives a per-second rate.
                        bytesPerSecond = ((DownloadActivity) target).downloadedBytes.getAndSet(0L);
                    } else {
                        // In single-thread mode totalSize serves as the per-tick byte count and is
                        // zeroed further down once formatted.
                        bytesPerSecond = ((DownloadActivity) target).totalSize;
                    }
                    long progress;
                    if(((DownloadActivity) target).multiThreadEnabled){
                        progress=((DownloadActivity) target).speedBytes.get();
                    }else{
                        progress=((DownloadActivity) target).previousBytes;
                    }
                    // -1, or no bytes this tick with no progress yet, shows the waiting text; a
                    // percentage appears only when previousTotal is positive, which keeps it from
                    // becoming Infinity or NaN.
                    if (bytesPerSecond == -1L || (bytesPerSecond == 0L && progress == 0L)) {
                        ((DownloadActivity) target).progressText.setText("等待中");
                    } else {
                        // Example: progress 5,242,880 of previousTotal 10,485,760 gives 0.5 × 100,
                        // shown as 50.0%.
                        if (((DownloadActivity) target).previousTotal > 0) {
                            ((DownloadActivity) target).progressText.setText(String.format("%.1f", progress * 1.0f / ((DownloadActivity) target).previousTotal * 100)+"%");

                        }
                    }

                    final String speedStr;
                    // Below 1024 the rate is still shown in KB, e.g. 512 gives 0.50KB/s; from 1024
                    // up it is shown in MB, e.g. 1,572,864 gives 1.50MB/s.
                    if (bytesPerSecond < 1024) {
                        speedStr = String.format("%.2f", bytesPerSecond * 1.0f / 1024) + "KB/s";
                    } else {
                        speedStr = String.format("%.2f", bytesPerSecond * 1.0f / 1024 / 1024) + "MB/s";
                    }

                    // Cleared only after formatting, so the next tick shows only what is added to
                    // it after this point.
                    if(!((DownloadActivity) target).multiThreadEnabled){
                        ((DownloadActivity) target).totalSize=0;
                    }

                    StringBuilder speedDetail = new StringBuilder(speedStr);

                    if (((DownloadActivity) target).multiThreadEnabled) {
                        speedDetail.append(" [");
                        // Each chunk counter is also read and reset and listed in chunk order,
                        // e.g. 512 and 1,258,291 bytes give [0.5K/1.2M].
                        for (int i = 0; i < ((DownloadActivity) target).chunkCount; i++) {
                            final long chunkBytes = ((DownloadActivity) target).chunkBytes[i].getAndSet(0L);
                            if (chunkBytes < 1024) {
                                speedDetail.append(String.format("%.1f", chunkBytes / 1024.0))
                                        .append("K");
                            } else {
                                speedDetail.append(String.format("%.1f", chunkBytes / 1024.0 / 1024))
                                        .append("M");
                            }
                            if (i < ((DownloadActivity) target).chunkCount - 1) {
                                speedDetail.append("/");
                            }
                        }
                        speedDetail.append("]");
                    }

                    speedDetail.append(" (")
                            .append(String.format("%.2f", progress * 1.0f / 1024 / 1024)).append("MB/")
                            .append(String.format("%.2f", ((DownloadActivity) target).previousTotal * 1.0f / 1024 / 1024)).append("MB)");

                    ((DownloadActivity) target).downloadSpeedText.setText(speedDetail.toString());

                    ((DownloadActivity) target).mainHandler.postDelayed(this, 1000);
                } else {
                    // A true paused flag shows the finished text with the total in MB; otherwise
                    // the failure text is shown. Neither path reposts, so the ticker ends.
                    if (((DownloadActivity) target).paused) {
                        ((DownloadActivity) target).progressText.setText("下载完成");
                        ((DownloadActivity) target).downloadSpeedText.setText( String.format("%.2f", ((DownloadActivity) target).previousTotal * 1.0f / 1024 / 1024) + "MB");
                    } else {
                        ((DownloadActivity) target).progressText.setText("下载失败");
                        ((DownloadActivity) target).downloadSpeedText.setText( "检查网络后重试");
                    }
                }
                return;
            }
            // Service ticker: the same counter logic as the activity case, but the output goes
            // into notification 1001, which each notify call replaces in place.
            case 16: {
                if(!((DownloadService) target).downloadCompleted){
                    final long bytesPerSecond;
                    if (((DownloadService) target).multiThreadEnabled) {
                        bytesPerSecond = ((DownloadService) target).downloadedBytes.getAndSet(0L);
                    } else {
                        bytesPerSecond = ((DownloadService) target).accumulatedBytes;
                    }
                    final long progress;
                    if (((DownloadService) target).multiThreadEnabled) {
                        progress = ((DownloadService) target).sessionBytes.get();
                    } else {
                        progress = ((DownloadService) target).bytesRead;
                    }

                    if (bytesPerSecond == -1L || (bytesPerSecond == 0L && progress == 0L)) {
                        try {
                            ((DownloadService) target).notificationManager.notify(
                                    1001,
                                    ((DownloadService) target).buildProgressNotification(0,"等待中", null));
                        } catch (Exception ignored) {
                        }
                    } else {
                        if(((DownloadService) target).totalBytes>0){
                            final int progressPercent;
                            // The integer percent for the bar is capped at 100, e.g. 3,145,728 of
                            // 4,194,304 bytes gives 75; the double keeps a decimal for the text,
                            // giving "75.0% · 3.00/4.00MB".
                            progressPercent=(int)Math.min(100,(progress * 100L / ((DownloadService) target).totalBytes));

                            final double progressPercentExact=Math.min(100.0,(progress * 100.0 / ((DownloadService) target).totalBytes));
                            final String speedStr;
                            if (bytesPerSecond < 1024) {
                                speedStr = String.format("%.2f KB/s", bytesPerSecond / 1024.0);
                            } else {
                                speedStr = String.format("%.2f MB/s", bytesPerSecond / 1024.0 / 1024.0);
                            }
                            String detail =String.format("%.1f%% · %.2f/%.2fMB",progressPercentExact,
                                    progress / 1024.0 / 1024.0,
                                    ((DownloadService) target).totalBytes / 1024.0 / 1024.0);

                            // The single-thread count is cleared only on this branch; the waiting
                            // and preparing branches leave it untouched.
                            if(!((DownloadService) target).multiThreadEnabled){
                                ((DownloadService) target).accumulatedBytes=0;
                            }

                            // Failures in building or posting the notification are swallowed, so
                            // they never stop the repost below.
                            try {
                                ((DownloadService) target).notificationManager.notify(
                                        1001,
                                        ((DownloadService) target).buildProgressNotification(progressPercent,detail, speedStr));
                            } catch (Exception e) {
                            }
                        }else{
                            // When totalBytes is not positive, the preparing text is shown at zero
                            // progress instead of dividing by zero.
                            try {
                                ((DownloadService) target).notificationManager.notify(
                                        1001,
                                        ((DownloadService) target).buildProgressNotification(0,"准备下载...", null));
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // 每秒更新一次
                    ((DownloadService) target).mainHandler.postDelayed(this, 1000);
                }
                return;

            }
        }
    }

    public RunnableTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
}
