/*
 * Plugs OkHttp into Glide's network loading: each request gets a Fetcher that enqueues a call
 * carrying the URL's headers, then hands the body stream to Glide or reports the failure. Glide's
 * cleanup call closes the stream and body and detaches the callback.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Has Glide fetch http(s) images through the given OkHttp client. */
public final class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    private final OkHttpClient client;

    public HttpUrlLoaderFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<GlideUrl, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                // The GlideUrl doubles as the source key Glide caches under.
                return new LoadData<>(model, new Fetcher(client, model));
            }

            @Override
            public boolean handles(GlideUrl model) {
                // Claims every GlideUrl, whatever its scheme.
                return true;
            }
        };
    }

    /**
     * The client is not closed here; it came from outside.
     */
    @Override
    public void teardown() {
    }

    /** One image download; its body stream stays open until Glide calls cleanup(). */
    static final class Fetcher implements DataFetcher<InputStream>, Callback {
        private final OkHttpClient client;
        private final GlideUrl url;
        private InputStream stream;
        private ResponseBody body;
        /**
         * Volatile because OkHttp invokes the callbacks on its dispatcher threads while Glide
         * calls cancel and cleanup from its own.
         */
        private volatile DataCallback<? super InputStream> callback;
        private volatile Call call;

        Fetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                requestBuilder.addHeader(header.getKey(), header.getValue());
            }
            this.callback = callback;
            call = client.newCall(requestBuilder.build());
            // enqueue returns at once; the result arrives on onFailure or onResponse.
            call.enqueue(this);
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Read once into a local, so a cleanup clearing the field between the check and the
            // call cannot cause a NullPointerException.
            DataCallback<? super InputStream> target = callback;
            if (target != null) {
                target.onLoadFailed(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            body = response.body();
            DataCallback<? super InputStream> target = callback;
            if (target == null) {
                // Already cleaned up (cancelled): nobody takes the body.
                response.close();
            } else if (response.isSuccessful() && body != null) {
                // ContentLengthInputStream makes a body shorter than its Content-Length fail with
                // an IOException; an unknown length of -1 is never short.
                stream = ContentLengthInputStream.obtain(body.byteStream(), body.contentLength());
                target.onDataReady(stream);
            } else {
                // A status outside 200-299, such as 404, becomes an HttpException carrying the
                // message and code.
                target.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ignored) {
                // Closing only frees the connection.
            }
            if (body != null) {
                body.close();
            }
            // With the callback cleared, a response that arrives later is closed in onResponse
            // instead of being delivered.
            callback = null;
        }

        @Override
        public void cancel() {
            Call local = call;
            // Before loadData there is no call, so cancelling does nothing.
            if (local != null) {
                local.cancel();
            }
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // REMOTE marks the bytes as fetched from the network, which Glide's disk cache
            // strategy weighs when choosing what to store.
            return DataSource.REMOTE;
        }
    }
}
