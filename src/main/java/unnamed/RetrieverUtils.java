/*
 * Points a MediaMetadataRetriever at an in-memory MediaDataSource, an overload that exists only
 * from API 23, so callers must check the version first.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.os.Build;

public abstract class RetrieverUtils {

    // 内存数据源初始化
    @TargetApi(Build.VERSION_CODES.M)
    public static void setRetrieverDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
        retriever.setDataSource(dataSource);
    }
}
