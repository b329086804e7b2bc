/*
 * Adapts three decode paths to one DataDecoder, and kind picks the path. Kinds 0 and 1 sample a
 * ByteBuffer or a ParcelFileDescriptor through the BitmapSampler in target. Any other kind takes
 * the next frame from a frame decoder and wraps it with the BitmapCache in target. handles gates
 * each path before decode runs, and the type of target must match kind or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BitmapDecoderWrapper implements DataDecoder {

    public final int kind;

    public final Object target;

    public BitmapDecoderWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final DecodedResource decode(Object obj, int width, int height, DecodeOptions options) throws IOException {
        switch (kind) {
            case 0: {
                BitmapSampler sampler = (BitmapSampler) target;
                return sampler.decode(new ImageInput((ByteBuffer) obj, sampler.parsers, sampler.bufferPool, 8, 0), width, height, options, BitmapSampler.NO_CALLBACKS);
            }
            case 1: {
                BitmapSampler sampler = (BitmapSampler) target;
                return sampler.decode(new ImageInput((ParcelFileDescriptor) obj, sampler.parsers, sampler.bufferPool), width, height, options, BitmapSampler.NO_CALLBACKS);
            }
            default:
                return BitmapResources.obtain(((StandardFrameDecoder) ((FrameDecoder) obj)).nextFrame(), (BitmapCache) target);
        }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                // Only the two manufacturers named here get a size cap, checked against the
                // descriptor's getStatSize; on other devices the answer depends only on whether
                // the rewinder is supported.
                String manufacturer = Build.MANUFACTURER;
                // 华为/荣耀设备上只处理不超过 512MB 的文件
                if ((!"HUAWEI".equalsIgnoreCase(manufacturer) && !"HONOR".equalsIgnoreCase(manufacturer))
                        || ((ParcelFileDescriptor) obj).getStatSize() <= 536870912L) {
                    return ParcelFileDescriptorRewinder.isSupported();
                }
                return false;
            default:
                return true;
        }
    }
}
