/*
 * A Runnable that writes precomputed cache sizes and entry counts into six text views of the cache
 * management screen, so it has to run on the UI thread. formatSize turns byte counts into a
 * two-decimal string in the largest unit below the next 1024 step.
 */
package unnamed;

import java.util.Locale;

import moye.sine.market.newui.activity.setting.CacheManagementActivity;

/**
 * Shows the cache figures that CacheActionTask 0 computed off the UI thread. Sizes are in bytes.
 */
public final class CacheStats implements Runnable {
    public final CacheManagementActivity activity;
    public final long apiSize;
    public final int apiCount;
    public final long colorSize;
    public final int colorCount;
    public final long imageSize;
    public final long totalSize;

    public CacheStats(CacheManagementActivity activity, long apiSize, int apiCount, long colorSize, int colorCount, long imageSize, long totalSize) {
        this.activity = activity;
        this.apiSize = apiSize;
        this.apiCount = apiCount;
        this.colorSize = colorSize;
        this.colorCount = colorCount;
        this.imageSize = imageSize;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        activity.apiCacheSize.setText(formatSize(apiSize));
        // Counts are shown as plain integers followed by the unit 条.
        activity.apiCacheCount.setText(apiCount + " 条");
        activity.colorCacheSize.setText(formatSize(colorSize));
        activity.colorCacheCount.setText(colorCount + " 条");
        activity.imageCacheSize.setText(formatSize(imageSize));
        activity.totalCacheSize.setText(formatSize(totalSize));
    }

    /** 1023 gives "1023 B", 1536 gives "1.50 KB", 3 MiB gives "3.00 MB". */
    public static String formatSize(long bytes) {
        // Values below 1024, negatives included, print as whole bytes.
        if (bytes < 1024) return bytes + " B";
        // Locale.ROOT keeps the decimal separator a dot whatever the device language is.
        if (bytes < 1024 * 1024) return String.format(Locale.ROOT, "%.2f KB", bytes / 1024.0);
        // Example: 5,242,880 bytes is below 1 GiB and gives 5242880 / 1048576 = "5.00 MB".
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.ROOT, "%.2f MB", bytes / (1024.0 * 1024));
        // Everything from 1 GiB up is shown in GB, since there is no larger unit.
        return String.format(Locale.ROOT, "%.2f GB", bytes / (1024.0 * 1024 * 1024));
    }
}
