/*
 * Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (not served by any registry). It shows no
 * cropping screen: it crops the input image around its centre to the requested aspect ratio, scales it
 * down to the maximum size, writes it to the output Uri in the requested format and quality, and
 * returns the result extras (or RESULT_ERROR with the Throwable) as uCrop does, all within onCreate
 * (so it may use a theme without a window, such as Theme.NoDisplay).
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be specified");
            }
            Bitmap cropped = crop(input, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            String formatName = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT_NAME);
            Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out)) {
                    throw new IOException("Cannot write the cropped image to " + output);
                }
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) cropped.getWidth() / cropped.getHeight())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight()));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** The centre of the image in the aspect ratio (none: the whole image), no larger than maxX x maxY. */
    private Bitmap crop(Uri input, float aspectX, float aspectY, int maxX, int maxY) throws IOException {
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode the image " + input);
        }
        // Decodes at a power-of-two reduction that still covers the largest output size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        int limit = Math.max(maxX, maxY);
        options.inSampleSize = 1;
        while (limit > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        Bitmap source;
        try (InputStream in = resolver.openInputStream(input)) {
            source = BitmapFactory.decodeStream(in, null, options);
        }
        if (source == null) {
            throw new IOException("Cannot decode the image " + input);
        }
        int degrees = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try (InputStream in = resolver.openInputStream(input)) {
                int orientation = in == null ? ExifInterface.ORIENTATION_NORMAL
                        : new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        boolean swapped = degrees % 180 != 0;
        int width = swapped ? source.getHeight() : source.getWidth();
        int height = swapped ? source.getWidth() : source.getHeight();
        // The crop rectangle in the upright image.
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / aspectY;
            if ((float) width / height > ratio) {
                cropWidth = Math.round(height * ratio);
            } else {
                cropHeight = Math.round(width / ratio);
            }
        }
        float scale = 1f;
        if (maxX > 0 && cropWidth > maxX) scale = Math.min(scale, (float) maxX / cropWidth);
        if (maxY > 0 && cropHeight > maxY) scale = Math.min(scale, (float) maxY / cropHeight);
        matrix.postScale(scale, scale);
        Bitmap upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        int outWidth = Math.max(1, Math.min(upright.getWidth(), Math.round(cropWidth * scale)));
        int outHeight = Math.max(1, Math.min(upright.getHeight(), Math.round(cropHeight * scale)));
        return Bitmap.createBitmap(upright, (upright.getWidth() - outWidth) / 2, (upright.getHeight() - outHeight) / 2,
                outWidth, outHeight);
    }
}
