/*
 * Shows cache sizes and counts and wires the buttons that act on the caches. onCreate looks up the
 * six text views and binds five buttons to CacheActionTask instances with modes 1 to 5, all
 * sharing one MineTouchListener. It finishes by calling refreshCacheInfo, which runs a mode 0
 * CacheActionTask on a new thread. computeDirSize is a static helper that sums the sizes of files
 * under a directory.
 */
package moye.sine.market.newui.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

import moye.sine.market.R;

import unnamed.RunnableClickListener;
import unnamed.MineTouchListener;
import unnamed.CacheActionTask;
import unnamed.TopBarActivity;

/**
 * 缓存管理页面
 */
public class CacheManagementActivity extends TopBarActivity {

    public TextView apiCacheSize;
    public TextView apiCacheCount;
    public TextView colorCacheSize;
    public TextView colorCacheCount;
    public TextView imageCacheSize;
    public TextView totalCacheSize;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_cache_management);
        setPageName("缓存管理");
        initViews();

        // 初始化缓存信息显示控件
        apiCacheSize = findViewById(R.id.api_cache_size);
        apiCacheCount = findViewById(R.id.api_cache_count);
        colorCacheSize = findViewById(R.id.color_cache_size);
        colorCacheCount = findViewById(R.id.color_cache_count);
        imageCacheSize = findViewById(R.id.image_cache_size);
        totalCacheSize = findViewById(R.id.total_cache_size);

        // 复用统一的触摸效果监听器
        MineTouchListener sharedTouchListener = new MineTouchListener();

        // 绑定清理按钮
        bindClearButton(R.id.clear_api_cache_btn, new CacheActionTask(this, 1), sharedTouchListener);
        bindClearButton(R.id.clear_color_cache_btn, new CacheActionTask(this, 2), sharedTouchListener);
        bindClearButton(R.id.clear_image_cache_btn, new CacheActionTask(this, 3), sharedTouchListener);
        bindClearButton(R.id.clear_all_cache_btn, new CacheActionTask(this, 4), sharedTouchListener);
        bindClearButton(R.id.refresh_cache_info_btn, new CacheActionTask(this, 5), sharedTouchListener);

        refreshCacheInfo();
    }

    /**
     * Starts a fresh thread on each call, so repeated calls can overlap.
     */
    public final void refreshCacheInfo() {
        new Thread(new CacheActionTask(this, 0)).start();
    }

    /**
     * Recursively adds the length of every regular file beneath dir. A missing dir, or one whose
     * listFiles returns null (for example a plain file), counts as 0. Example: a 10-byte file plus
     * a subfolder holding a 5-byte file gives 15.
     */
    public static long computeDirSize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else if (file.isDirectory()) {
                        size += computeDirSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * Each call looks the view up twice and attaches to it a RunnableClickListener of kind 1
     * wrapping task, plus the shared touch listener.
     */
    public final void bindClearButton(int buttonId, Runnable task, MineTouchListener touchListener) {
        findViewById(buttonId).setOnClickListener(new RunnableClickListener(1, task));
        findViewById(buttonId).setOnTouchListener(touchListener);
    }
}
