/*
 * Configures the app-wide Glide image loader. applyOptions sets the disk and memory cache sizes,
 * the default decode quality and the log level on the builder. registerComponents swaps the loader
 * for GlideUrl-to-InputStream requests for one built on an OkHttp client with its own timeouts.
 * Glide calls both while it builds its singleton, before any image request runs.
 */
package moye.sine.market.config;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;
import unnamed.HttpUrlLoaderFactory;

/**
 * App 的 Glide 配置类
 * 配置图片加载的缓存策略、渲染格式和网络请求
 * (Glide finds it through com.bumptech.glide.GeneratedAppGlideModuleImpl)
 */
public class SineMarketGlideModule extends AppGlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // --- 磁盘缓存配置 ---
        String cacheDirName = "glide_cache";
        // 500 * 1024 * 1024 = 524,288,000 bytes, which is below the int limit of 2,147,483,647, so
        // the int product does not overflow before it widens to long.
        long diskCacheSize = 500 * 1024 * 1024;  //500MB

        builder.setDiskCache(new InternalCacheDiskCacheFactory(
                context,
                cacheDirName,
                diskCacheSize
        ));
        // --- 内存缓存配置 ---
        MemorySizeCalculator.Builder sizeBuilder = new MemorySizeCalculator.Builder(context);
        // The memory cache is sized to hold about two screens' worth of full-screen bitmaps and
        // the bitmap pool three; the calculator turns these screen multiples into byte counts from
        // the display size.
        sizeBuilder.setMemoryCacheScreens(2.0f);
        sizeBuilder.setBitmapPoolScreens(3.0f);
        MemorySizeCalculator calculator = sizeBuilder.build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));

        // --- 渲染质量配置 ---
        builder.setDefaultRequestOptions(
                new GlideOptions()
                        .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
        );

        // Only error-level messages from Glide reach the log.
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // 自定义网络客户端配置
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect times out after 15 seconds and read and write after 20, so a stalled image
        // download fails instead of hanging its request.
        clientBuilder.connectTimeout(15L, unit);
        clientBuilder.readTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.retryOnConnectionFailure(true);

        OkHttpClient client = clientBuilder.build();
        // replace drops the loaders already registered for GlideUrl to InputStream and installs
        // this factory, so network images go through the client configured above.
        registry.replace(
                GlideUrl.class,
                InputStream.class,
                new HttpUrlLoaderFactory(client)
        );
    }
}
