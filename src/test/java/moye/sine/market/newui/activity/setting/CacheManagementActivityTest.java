package moye.sine.market.newui.activity.setting;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadFactory;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import unnamed.MarketApi;

/** Cache management (settings screen, cache_management_btn): sizes and counts, clearing each and all. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagementActivityTest {

    /** Opened when the test is over: the image loaders held until then may run. */
    public final CountDownLatch testOver = new CountDownLatch(1);

    @After
    public void loadImagesAgain() {
        testOver.countDown();
    }

    @Test
    public void showsEachCacheAndClearsThem() throws Exception {
        // Glide is one per JVM; an earlier test's instance (or one an earlier test's late work
        // makes) would clear that test's cache folder, so it is made again for this test at once.
        // Image loads that earlier tests leave behind would go through it and write into the
        // folder measured here, so its loaders get threads that start no load before the test is over.
        Glide.tearDown();
        ThreadFactory held = task -> new Thread(() -> {
            try {
                testOver.await();
            } catch (InterruptedException ignored) {
            }
            task.run();
        });
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder()
                .setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadFactory(held).build())
                .setDiskCacheExecutor(GlideExecutor.newDiskCacheBuilder().setThreadFactory(held).build()));
        // Logged out: a user left by an earlier test would have the top bar load its avatar into
        // the image cache measured here.
        SineMarket.current_user = null;
        CacheManagementActivity screen = Robolectric.buildActivity(CacheManagementActivity.class).setup().get();
        // The figures asked for at creation come in before the caches are filled, so they can't
        // land after the refresh below.
        await(() -> !text(screen, R.id.total_cache_size).equals("—"));
        MarketApi.getCachePrefs().edit().putString("app/list", "abcd").putLong("app/list_time", 1L).commit();
        screen.getSharedPreferences("ColorCache", Context.MODE_PRIVATE).edit().putInt("icon_1", 0xff00ff).commit();
        // Glide keeps its disk cache under cache/glide_cache (SineMarketGlideModule).
        File images = new File(screen.getCacheDir(), "glide_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "one.0"))) {
            out.write(new byte[2048]);
        }

        screen.findViewById(R.id.refresh_cache_info_btn).performClick();
        await(() -> text(screen, R.id.image_cache_size).equals("2.00 KB"));
        assertEquals("4 B", text(screen, R.id.api_cache_size));
        assertEquals("1 条", text(screen, R.id.api_cache_count));
        assertEquals("10 B", text(screen, R.id.color_cache_size));
        assertEquals("1 条", text(screen, R.id.color_cache_count));
        assertEquals("2.01 KB", text(screen, R.id.total_cache_size));

        screen.findViewById(R.id.clear_api_cache_btn).performClick();
        assertEquals("API缓存已清空", lastToast());
        await(() -> text(screen, R.id.api_cache_count).equals("0 条"));
        assertEquals("1 条", text(screen, R.id.color_cache_count));

        screen.findViewById(R.id.clear_all_cache_btn).performClick();
        await(() -> "全部缓存已清空".equals(lastToast()));
        await(() -> text(screen, R.id.total_cache_size).equals("0 B"));
        assertEquals("0 条", text(screen, R.id.color_cache_count));
    }
}
