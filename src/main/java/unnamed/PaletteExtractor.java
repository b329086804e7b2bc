package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Takes the colours of an image (icon, avatar): process(listener) samples the bitmap at once,
 * counts its colours off the UI thread and hands a ThemeAttributes to the listener on the UI
 * thread. colorPrimary = the commonest vivid colour (colorPrimaryVariant its darker shade),
 * colorSecondary / colorTertiary = the next vivid colours of other hues (colorSecondaryVariant the
 * secondary's darker shade), colorAccent = the commonest colour that is neither near white nor
 * near black. A role with no such colour stays unset.
 */
public final class PaletteExtractor {
    public static final int SAMPLE_SIZE = 48;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Bitmap bitmap;

    public PaletteExtractor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void process(PaletteListener listener) {
        final int[] pixels;
        try {
            Bitmap sample = Bitmap.createScaledBitmap(bitmap, SAMPLE_SIZE, SAMPLE_SIZE, true);
            pixels = new int[SAMPLE_SIZE * SAMPLE_SIZE];
            sample.getPixels(pixels, 0, SAMPLE_SIZE, 0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            listener.onResult(new ThemeAttributes());
            return;
        }
        AsyncExecutor.execute(() -> {
            ThemeAttributes attributes = extract(pixels);
            MAIN.post(() -> listener.onResult(attributes));
        });
    }

    /** Counts the pixels in 4-bit-per-channel buckets and picks the roles from the buckets. */
    public static ThemeAttributes extract(int[] pixels) {
        int[] count = new int[4096];
        long[] sum = new long[4096 * 3];
        for (int p : pixels) {
            if (Color.alpha(p) < 128) continue;
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            int key = (r >> 4) << 8 | (g >> 4) << 4 | (b >> 4);
            count[key]++;
            sum[key * 3] += r;
            sum[key * 3 + 1] += g;
            sum[key * 3 + 2] += b;
        }
        ArrayList<long[]> buckets = new ArrayList<>();
        for (int key = 0; key < 4096; key++) {
            if (count[key] == 0) continue;
            int color = Color.rgb((int) (sum[key * 3] / count[key]), (int) (sum[key * 3 + 1] / count[key]), (int) (sum[key * 3 + 2] / count[key]));
            buckets.add(new long[]{count[key], color});
        }
        Collections.sort(buckets, (x, y) -> Long.compare(y[0], x[0]));
        ThemeAttributes attributes = new ThemeAttributes();
        ArrayList<float[]> vivid = new ArrayList<>();
        int[] roles = {ThemeAttrKeys.colorPrimary, ThemeAttrKeys.colorSecondary, ThemeAttrKeys.colorTertiary};
        for (long[] bucket : buckets) {
            int color = (int) bucket[1];
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            if (!attributes.present[ThemeAttrKeys.colorAccent] && (hsv[1] > 0.15f || hsv[2] > 0.2f && hsv[2] < 0.9f)) {
                attributes.put(ThemeAttrKeys.colorAccent, color);
            }
            if (vivid.size() == roles.length || hsv[1] < 0.35f || hsv[2] < 0.3f) continue;
            boolean distinct = true;
            for (float[] other : vivid) {
                float d = Math.abs(other[0] - hsv[0]);
                if (Math.min(d, 360 - d) < 30) distinct = false;
            }
            if (!distinct) continue;
            attributes.put(roles[vivid.size()], color);
            vivid.add(hsv);
        }
        if (vivid.size() > 0) attributes.put(ThemeAttrKeys.colorPrimaryVariant, darker(vivid.get(0)));
        if (vivid.size() > 1) attributes.put(ThemeAttrKeys.colorSecondaryVariant, darker(vivid.get(1)));
        return attributes;
    }

    public static int darker(float[] hsv) {
        return Color.HSVToColor(new float[]{hsv[0], hsv[1], hsv[2] * 0.7f});
    }
}
