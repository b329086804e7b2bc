package unnamed;

import android.content.SharedPreferences;
import android.util.LruCache;

import java.io.File;
import java.util.Iterator;

import com.bumptech.glide.Glide;

import moye.sine.market.newui.activity.setting.CacheManagementActivity;

/**
 * One runnable per cache action. Actions 3 and 4 start worker threads running 6 and 7, which clear
 * and then post 8 to 11 back to the UI thread.
 */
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

        int n = this.action;
        int length = 0;
        // Any unlisted action, including 11, falls here and shows the partial-failure toast.
        switch (n) {

            default: {
                final CacheManagementActivity cacheManagementActivity4 = this.activity;
                MarketBase.showToast(0, cacheManagementActivity4, "清空部分缓存失败");
                return;
            }

            case 10: {
                final CacheManagementActivity cacheManagementActivity14 = this.activity;
                Glide.get(cacheManagementActivity14).clearMemory();
                MarketBase.showToast(0, cacheManagementActivity14, "全部缓存已清空");
                cacheManagementActivity14.refreshCacheInfo();
                return;
            }

            case 9: {
                final CacheManagementActivity cacheManagementActivity5 = this.activity;
                MarketBase.showToast(0, cacheManagementActivity5, "清空图片缓存失败");
                return;
            }

            case 8: {
                final CacheManagementActivity cacheManagementActivity13 = this.activity;
                Glide.get(cacheManagementActivity13).clearMemory();
                MarketBase.showToast(0, cacheManagementActivity13, "图片缓存已清空");
                cacheManagementActivity13.refreshCacheInfo();
                return;
            }

            case 7: {
                final CacheManagementActivity cacheManagementActivity9 = this.activity;
                try {
                    // An API cache failure is swallowed, so the color and image caches still get
                    // cleared.
                    MarketApi.getCachePrefs().edit().clear().apply();
                } catch (Exception ex2) {}
                final SharedPreferences sharedPreferences = cacheManagementActivity9.getSharedPreferences("ColorCache", 0);
                new LruCache(100).evictAll();
                if (sharedPreferences != null) {
                    sharedPreferences.edit().clear().apply();
                }
                try {
                    // This runs on the worker thread; only the toast and the refresh are posted to
                    // the UI thread.
                    Glide.get(cacheManagementActivity9).clearDiskCache();
                    cacheManagementActivity9.runOnUiThread(new CacheActionTask(cacheManagementActivity9, 10));
                    return;
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                    // Failure reports through action 11, which lands on the default
                    // partial-failure toast.
                    cacheManagementActivity9.runOnUiThread(new CacheActionTask(cacheManagementActivity9, 11));
                    return;
                }
            }

            case 6: {
                final CacheManagementActivity cacheManagementActivity10 = this.activity;
                try {
                    Glide.get(cacheManagementActivity10).clearDiskCache();
                    cacheManagementActivity10.runOnUiThread(new CacheActionTask(cacheManagementActivity10, 8));
                    return;
                } catch (Exception ex4) {
                    ex4.printStackTrace();
                    cacheManagementActivity10.runOnUiThread(new CacheActionTask(cacheManagementActivity10, 9));
                    return;
                }
            }
            
            case 5: {
                ((CacheManagementActivity)this.activity).refreshCacheInfo();
                return;
            }

            case 4: {
                final CacheManagementActivity cacheManagementActivity7 = this.activity;
                // Clearing runs off the UI thread; the worker posts its result back.
                new Thread(new CacheActionTask(cacheManagementActivity7, 7)).start();
                return;
            }

            case 3: {
                final CacheManagementActivity cacheManagementActivity12 = this.activity;
                new Thread(new CacheActionTask(cacheManagementActivity12, 6)).start();
                return;
            }

            case 2: {
                final CacheManagementActivity cacheManagementActivity6 = this.activity;
                final SharedPreferences sharedPreferences3 = cacheManagementActivity6.getSharedPreferences("ColorCache", 0);
                new LruCache(100).evictAll();
                if (sharedPreferences3 != null) {
                    sharedPreferences3.edit().clear().apply();
                }
                MarketBase.showToast(0, cacheManagementActivity6, "取色缓存已清空");
                cacheManagementActivity6.refreshCacheInfo();
                return;
            }

            case 1: {
                final CacheManagementActivity cacheManagementActivity11 = this.activity;
                try {
                    MarketApi.getCachePrefs().edit().clear().apply();
                } catch (Exception ex5) {}
                MarketBase.showToast(0, cacheManagementActivity11, "API缓存已清空");
                cacheManagementActivity11.refreshCacheInfo();
                return;
            }
            
            case 0: {
                final CacheManagementActivity cacheManagementActivity2 = this.activity;
                // Size of cached API responses, skipping their timestamp entries
                long sum;
                try {
                    final SharedPreferences apiCachePrefs = MarketApi.getCachePrefs();
                    final Iterator iterator = apiCachePrefs.getAll().keySet().iterator();
                    sum = 0L;
                    while (iterator.hasNext()) {
                        final String s = (String)iterator.next();
                        if (!s.endsWith("_time")) {
                            final String string = apiCachePrefs.getString(s, "");
                            if (string != null) {
                                // Counts UTF-8 bytes, so "ab" plus one three-byte character adds
                                // 5.
                                sum += string.getBytes("UTF-8").length;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any read error reports zero rather than aborting the scan.
                    sum = 0L;
                }
                int length2;
                try {
                    final Iterator iterator2 = MarketApi.getCachePrefs().getAll().keySet().iterator();
                    length2 = 0;
                    while (iterator2.hasNext()) {
                        // Counts entries the same way the size loop does, leaving out _time keys.
                        if (!((String)iterator2.next()).endsWith("_time")) {
                            ++length2;
                        }
                    }
                } catch (Exception ex6) {
                    length2 = 0;
                }
                final SharedPreferences sharedPreferences2 = cacheManagementActivity2.getSharedPreferences("ColorCache", 0);
                new LruCache(100);
                long sum2;
                if (sharedPreferences2 != null) {
                    try {
                        final Iterator iterator3 = sharedPreferences2.getAll().keySet().iterator();
                        sum2 = 0L;
                        while (iterator3.hasNext()) {
                            // Each color entry counts 4 bytes plus its key's UTF-8 length; a
                            // 10-byte key adds 14.
                            sum2 = sum2 + 4L + ((String)iterator3.next()).getBytes("UTF-8").length;
                        }
                    } catch (Exception ex8) {
                        ex8.printStackTrace();
                        sum2 = 0L;
                    }
                } else {
                    sum2 = 0L;
                }
                // The entry count stays 0 when the prefs are null.
                int size = length;
                if (sharedPreferences2 != null) {
                    size = sharedPreferences2.getAll().size();
                }

                long computeDirSize = 0L;
                try {
                    final File cacheDir = cacheManagementActivity2.getCacheDir();
                    File dir = null;
                    if (cacheDir != null) {
                        final File dir2 = new File(cacheDir, "glide_cache");
                        // Creates the image cache directory if it is absent; if that fails, its
                        // size stays 0.
                        if (dir2.isDirectory() || dir2.mkdirs()) {
                            dir = dir2;
                        }
                    }
                    if (dir != null && dir.exists()) {
                        computeDirSize = CacheManagementActivity.computeDirSize(dir);
                    }
                }
                catch (Exception ex9) {
                    ex9.printStackTrace();
                }
                // The total is API bytes plus color bytes plus image directory bytes, passed to
                // the UI thread along with each part.
                cacheManagementActivity2.runOnUiThread(new CacheStats(cacheManagementActivity2, sum, length2, sum2, size, computeDirSize, sum + sum2 + computeDirSize));
                return;
            }
        }
    }
}
