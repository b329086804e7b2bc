/*
 * Runs one cache-management step for CacheManagementActivity, chosen by the action code, and
 * chains steps by creating new tasks with other codes. Codes 3 and 4 start background threads that
 * run 6 (image cache) and 7 (all caches). Those post 8/9 or 10/11 back through runOnUiThread to
 * show the result and refresh the activity. Code 0 measures the API, colour and image caches and
 * posts a CacheStats task, while 1, 2 and 5 act at once. Any code without its own case, 11
 * included, shows the "failed to clear part of the cache" toast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import java.io.File;
import java.util.Iterator;

import com.bumptech.glide.Glide;

import moye.sine.market.newui.activity.setting.CacheManagementActivity;

public final class CacheActionTask implements Runnable {

    public final int action;
    public final CacheManagementActivity activity;

    public CacheActionTask(CacheManagementActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void run() {

        switch (action) {

            default: {
                MarketBase.showToast(0, activity, "清空部分缓存失败");
                return;
            }

            case 10: {
                // Reached on the UI thread from case 7; Glide requires clearMemory on the main
                // thread, so the memory clear happens here rather than next to the disk clear.
                Glide.get(activity).clearMemory();
                MarketBase.showToast(0, activity, "全部缓存已清空");
                activity.refreshCacheInfo();
                return;
            }

            case 9: {
                MarketBase.showToast(0, activity, "清空图片缓存失败");
                return;
            }

            case 8: {
                Glide.get(activity).clearMemory();
                MarketBase.showToast(0, activity, "图片缓存已清空");
                activity.refreshCacheInfo();
                return;
            }

            case 7: {
                try {
                    // A failure on the API cache preferences is swallowed, so the colour and image
                    // caches are still cleared.
                    MarketApi.getCachePrefs().edit().clear().apply();
                } catch (Exception ignored) {}
                // The colour cache is its own private SharedPreferences file; clearing it with
                // apply writes asynchronously.
                final SharedPreferences colorPrefs = activity.getSharedPreferences("ColorCache", Context.MODE_PRIVATE);
                new LruCache(100).evictAll();
                if (colorPrefs != null) {
                    colorPrefs.edit().clear().apply();
                }
                try {
                    // Glide requires clearDiskCache off the main thread, which is why codes 6 and
                    // 7 only run on the threads started by 3 and 4.
                    Glide.get(activity).clearDiskCache();
                    activity.runOnUiThread(new CacheActionTask(activity, 10));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 11 has no case, so it falls to default and shows the partial-failure
                    // toast.
                    activity.runOnUiThread(new CacheActionTask(activity, 11));
                    return;
                }
            }

            case 6: {
                try {
                    Glide.get(activity).clearDiskCache();
                    activity.runOnUiThread(new CacheActionTask(activity, 8));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new CacheActionTask(activity, 9));
                    return;
                }
            }
            
            case 5: {
                activity.refreshCacheInfo();
                return;
            }

            case 4: {
                // A separate thread is needed because case 7 ends in a disk-cache clear.
                new Thread(new CacheActionTask(activity, 7)).start();
                return;
            }

            case 3: {
                new Thread(new CacheActionTask(activity, 6)).start();
                return;
            }

            case 2: {
                final SharedPreferences colorPrefs = activity.getSharedPreferences("ColorCache", Context.MODE_PRIVATE);
                new LruCache(100).evictAll();
                if (colorPrefs != null) {
                    colorPrefs.edit().clear().apply();
                }
                MarketBase.showToast(0, activity, "取色缓存已清空");
                activity.refreshCacheInfo();
                return;
            }

            case 1: {
                try {
                    MarketApi.getCachePrefs().edit().clear().apply();
                } catch (Exception ignored) {}
                MarketBase.showToast(0, activity, "API缓存已清空");
                activity.refreshCacheInfo();
                return;
            }
            
            case 0: {
                // Size of cached API responses, skipping their timestamp entries
                long apiSize;
                try {
                    final SharedPreferences apiCachePrefs = MarketApi.getCachePrefs();
                    final Iterator keys = apiCachePrefs.getAll().keySet().iterator();
                    apiSize = 0L;
                    while (keys.hasNext()) {
                        final String key = (String)keys.next();
                        // If any non-timestamp entry is not a String, getString throws and the
                        // whole size falls back to 0. Only value bytes count, e.g. a value "abc"
                        // adds 3 no matter how long its key is.
                        if (!key.endsWith("_time")) {
                            final String value = apiCachePrefs.getString(key, "");
                            if (value != null) {
                                apiSize += value.getBytes("UTF-8").length;
                            }
                        }
                    }
                } catch (Exception e) {
                    apiSize = 0L;
                }
                int apiCount;
                try {
                    // A second pass counts the entries; its failure resets only the count, not the
                    // size found above.
                    final Iterator keys = MarketApi.getCachePrefs().getAll().keySet().iterator();
                    apiCount = 0;
                    while (keys.hasNext()) {
                        if (!((String)keys.next()).endsWith("_time")) {
                            ++apiCount;
                        }
                    }
                } catch (Exception e) {
                    apiCount = 0;
                }
                final SharedPreferences colorPrefs = activity.getSharedPreferences("ColorCache", Context.MODE_PRIVATE);
                new LruCache(100);
                long colorSize;
                if (colorPrefs != null) {
                    try {
                        final Iterator keys = colorPrefs.getAll().keySet().iterator();
                        colorSize = 0L;
                        while (keys.hasNext()) {
                            // Colour size is an estimate of 4 bytes per entry plus the key's UTF-8
                            // length, and values are never read; e.g. a 5-byte key adds 9.
                            colorSize = colorSize + 4L + ((String)keys.next()).getBytes("UTF-8").length;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        colorSize = 0L;
                    }
                } else {
                    colorSize = 0L;
                }
                int colorCount = 0;
                if (colorPrefs != null) {
                    // The colour count includes every entry, with no _time filter.
                    colorCount = colorPrefs.getAll().size();
                }

                long imageSize = 0L;
                try {
                    final File cacheDir = activity.getCacheDir();
                    File imageDir = null;
                    if (cacheDir != null) {
                        final File glideDir = new File(cacheDir, "glide_cache");
                        // The glide_cache directory is created if it is missing, and its size is
                        // read only when it exists or could be made; otherwise the image size
                        // stays 0.
                        if (glideDir.isDirectory() || glideDir.mkdirs()) {
                            imageDir = glideDir;
                        }
                    }
                    if (imageDir != null && imageDir.exists()) {
                        imageSize = CacheManagementActivity.computeDirSize(imageDir);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The total is the sum of the three sizes, handed to the UI thread inside a
                // CacheStats task together with each part and count.
                activity.runOnUiThread(new CacheStats(activity, apiSize, apiCount, colorSize, colorCount, imageSize, apiSize + colorSize + imageSize));
                return;
            }
        }
    }
}
