package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide's RequestBuilder as the app's requests are typed; {@link GlideRequestBuilder} is the full
 * form, every request the app's {@link GlideRequestManager} makes is one.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    public ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public ImageRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /** Loads into the target with the given options (this request's own, as callers pass them). */
    public <Y extends Target<TranscodeType>> Y into(Y target, BaseRequestOptions<?> options) {
        return options == this ? into(target) : apply(options).into(target);
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequest<TranscodeType>) super.apply(options);
    }
}
