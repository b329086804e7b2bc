/*
 * Glide target that saves a loaded bitmap as a timestamped JPEG at quality 90 and shows a toast
 * with the outcome. On Android 10 and later it inserts a MediaStore row and streams into it. Older
 * versions write a file under the configured folder and then register its absolute path. Any
 * exception in either path becomes a failure toast that carries the exception message.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BannerImageSaver extends ImageTarget {
	public final Context context;

	@Override
	public void onLoadFailed(Drawable drawable) {
		// Nothing is written when the load fails.
		MarketBase.showToast(0, context, "图片加载失败");
	}

	@Override
	public void onResourceReady(Object resource) {
		Bitmap bitmap = (Bitmap) resource;
		String msg;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
			String fileName = "SineMarket_Banner_" + sdf.format(new Date()) + ".jpg";

			// Use user-configured path
			String savePath = PrefsHelper.getString("pref_image_path",
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES) + "/SineMarket");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Android 10+ uses MediaStore
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

				// Extract relative path from savePath if possible
				String relativePath = Environment.DIRECTORY_PICTURES + "/SineMarket";
				// MediaStore takes a path relative to shared storage, so only the part after the
				// last "/Pictures/" is kept. For example, ".../Pictures/SineMarket/Banners"
				// becomes "Pictures/SineMarket/Banners". Any other path falls back to
				// Pictures/SineMarket.
				if (savePath.contains("/Pictures/")) {
					// Extract path after /Pictures/
					int idx = savePath.lastIndexOf("/Pictures/");
					relativePath = Environment.DIRECTORY_PICTURES + "/" +
							savePath.substring(idx + "/Pictures/".length());
				}
				values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);

				Uri uri = context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// A null uri or a null stream ends with no toast at all.
				if (uri != null) {
					OutputStream out = context.getContentResolver().openOutputStream(uri);
					if (out != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
						out.close();
						msg = "图片已保存到相册";
						MarketBase.showToast(0, context, msg);
					}
				}
			} else {
				// Android 9 and below use file system
				File dir = new File(savePath);
				// A missing folder tree is created first. If that fails, opening the stream throws
				// and the failure toast appears.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, fileName);
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
				fos.close();

				// Register the saved file in the media store
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

				msg = "图片已保存到相册";
				MarketBase.showToast(0, context, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = "保存失败: " + e.getMessage();
			MarketBase.showToast(0, context, msg);
		}
	}

	@Override
	public void onLoadCleared(Drawable drawable) {
		// no-op
	}

	public BannerImageSaver(Context context) {
		this.context = context;
	}
}
