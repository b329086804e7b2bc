package moye.sine.market.config;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AnimatedImageOptions;
import unnamed.AppDiskCacheFactory;
import unnamed.BaseImageModule;
import unnamed.BitmapFormat;
import unnamed.CachePolicy;
import unnamed.ComponentRegistry;
import unnamed.DecodeOptions;
import unnamed.FixedOptionsFactory;
import unnamed.GlideOptions;
import unnamed.HttpClient;
import unnamed.HttpClientBuilder;
import unnamed.HttpUrlLoaderFactory;
import unnamed.ImageLoaderBuilder;
import unnamed.LruMemoryCache;
import unnamed.MemorySizeOptions;
import unnamed.MemorySizes;
import unnamed.TimeUtil;

/**
 * App 的 Glide 配置类
 * 配置图片加载的缓存策略、渲染格式和网络请求
 */
public class SineMarketGlideModule extends BaseImageModule {

    @Override
    public final void applyOptions(Context context, ImageLoaderBuilder builder) {
        // --- 磁盘缓存配置 ---
        String cacheDirName = "glide_cache";
        // This is int arithmetic: 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an int. At
        // 2048 MB or more the product overflows before it is widened to long, so raising it needs
        // a long operand.
        long diskCacheSize = 500 * 1024 * 1024;  //500MB

        builder.diskCacheFactory = new AppDiskCacheFactory(
                context,
                cacheDirName,
                diskCacheSize
        );
        // --- 内存缓存配置 ---
        MemorySizeOptions sizeBuilder = new MemorySizeOptions(context);
        // Budgets are in screens' worth of bitmaps: two screens for the memory cache and three for
        // the bitmap pool.
        sizeBuilder.memoryCacheScreens = 2.0f;
        sizeBuilder.bitmapPoolScreens = 3.0f;
        MemorySizes calculator = new MemorySizes(sizeBuilder);
        // The LRU cache is sized from the value computed out of these screen counts, not from a
        // fixed byte figure.
        builder.memoryCache = new LruMemoryCache(calculator.memoryCacheSize);

        // --- 渲染质量配置 ---
        builder.defaultOptionsFactory = new FixedOptionsFactory(
                new GlideOptions()
                        .set(DecodeOptions.FORMAT, BitmapFormat.PREFER_ARGB_8888)
                        .set(AnimatedImageOptions.FORMAT, BitmapFormat.PREFER_ARGB_8888)
                        .cachePolicy(CachePolicy.DEFAULT)
                        .skipMemoryCache(false)
        );

        builder.logLevel = 6;
    }

    @Override
    public final void registerComponents(Context context, Glide glide, ComponentRegistry registry) {
        // 自定义网络客户端配置
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are kept in milliseconds: the 15 s connect timeout becomes 15000, and the 20 s
        // read and write timeouts become 20000.
        clientBuilder.connectTimeout = TimeUtil.toMillis(15L, unit);
        clientBuilder.readTimeout = TimeUtil.toMillis(20L, unit);
        clientBuilder.writeTimeout = TimeUtil.toMillis(20L, unit);
        clientBuilder.retryOnConnectionFailure = true;

        HttpClient client = new HttpClient(clientBuilder);
        // Registering this factory for InputStream loads routes image network fetches through the
        // client above, so its timeouts and connection retry apply to them.
        registry.register(
                InputStream.class,
                new HttpUrlLoaderFactory(client)
        );
    }
}
