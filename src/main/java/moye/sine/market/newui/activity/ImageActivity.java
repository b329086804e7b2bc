/*
 * Full-screen image viewer. It receives a list of image URLs and a start position, builds one
 * ImagePageFragment per URL in a ViewPager, and shows an "n / total" counter when there is more
 * than one page. Each fragment loads its URL into a zoomable PhotoView and can save the picture:
 * saveImage fetches a bitmap through ImageTarget, and two save routes exist, MediaStore for
 * Android 10 and later and a direct file write with a media-scan broadcast for older systems. Both
 * save routes read the pref_image_path setting.
 */
package moye.sine.market.newui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.ActivityOptionsUtils;
import unnamed.BaseFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DelayedTask;
import unnamed.GlideRequestBuilder;
import unnamed.LongClickHandler;
import unnamed.MarketBase;
import unnamed.PageAdapter;
import unnamed.PrefsHelper;
import unnamed.RootClickListener;
import unnamed.TopBarActivity;
import unnamed.ViewUtils;

public class ImageActivity extends TopBarActivity {
	public static final int NONE;

	public ViewPager viewPager;
	public ArrayList<BaseFragment> fragments = new ArrayList<>();
	public ArrayList<String> imageUrls;
	public TextView tipText;
	public int initialPosition;

	static {
		NONE = 0;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the window draw behind the system bars before the layout is set; older systems skip
		// this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			ActivityOptionsUtils.prepareWindow(getWindow());
			ActivityOptionsUtils.adjustWindow(getWindow());
		}
		setContentView(R.layout.newui_activity_image);

		// 获取传入的数据
		Intent intent = getIntent();
		imageUrls = intent.getStringArrayListExtra("image_urls");
		initialPosition = intent.getIntExtra("initial_position", 0);

		// A missing or empty list closes the screen before any view is touched.
		if (imageUrls == null || imageUrls.isEmpty()) {
			finish();
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Holds back the enter transition; this only happens once the URL list has been
			// checked.
			postponeEnterTransition();
		}

		tipText = findViewById(R.id.tip_text);
		viewPager = findViewById(R.id.viewPager);

		// 为每张图片创建Fragment
		for (String url : imageUrls) {
			ImagePageFragment fragment = new ImagePageFragment();
			Bundle args = new Bundle();
			args.putString("img_url", url);
			fragment.setArguments(args);
			fragments.add(fragment);
		}

		// 设置ViewPager适配器
		PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
		// The limit equals the page count, so every page stays created, and its image stays
		// loaded, while the user swipes.
		viewPager.setOffscreenPageLimit(imageUrls.size());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(initialPosition);

		viewPager.post(new DelayedTask(11, this));

		// 设置点击事件
		findViewById(R.id.back_btn).setOnClickListener(new RootClickListener(9, this));
			ViewUtils.setNoOpTouchListener(findViewById(R.id.back_btn));
		// The counter is 1-based, so with initialPosition 0 and four images it reads "1 / 4"; a
		// single image hides it.
		if (fragments.size() > 1) {
			viewPager.addOnPageChangeListener(new ImagePageListener(this));
			tipText.setText((initialPosition + 1) + " / " + fragments.size());
		} else {
			tipText.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds one image: onCreate reads img_url from its arguments, and onViewCreated loads it and
	 * attaches the long-press handler.
	 */
	public static class ImagePageFragment extends BaseFragment {
		public static final int NONE;

		public PhotoView photoView;
		public String imageUrl;

		static {
			NONE = 0;
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (getArguments() != null) {
				imageUrl = getArguments().getString("img_url");
			}
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.newui_fragment_image, container, false);
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState) {
			photoView = view.findViewById(R.id.photoView);
			// Caps pinch zoom at 6.25 times the fitted size.
			photoView.setMaximumScale(6.25f);

			photoView.setOnLongClickListener(new LongClickHandler(1, this));

			// 加载图片
			try {
				// Integer.MIN_VALUE is Glide's original-size marker, so the image is decoded at
				// full resolution and is not scaled to the view; load errors only print a stack
				// trace.
				GlideRequestBuilder requestBuilder = (GlideRequestBuilder) Glide.with(this).asDrawable().load(imageUrl).override(Integer.MIN_VALUE);
				requestBuilder = (GlideRequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
				requestBuilder.into(photoView);
			} catch (Exception ignored) {
				ignored.printStackTrace();
			}
		}

		/**
		 * Does nothing once the fragment is detached, because the toast and the Glide request both
		 * need a live activity.
		 */
		public final void saveImage() {
			if (getActivity() == null || !isAdded()) {
				return;
			}
			MarketBase.showToast(0, getActivity(), "正在保存图片...");

			// 先获取图片用于保存
			GlideRequestBuilder requestBuilder = (GlideRequestBuilder) Glide.with(this).asBitmap().load(imageUrl);
			// The bitmap request is started without a disk-cache setting, unlike the display load.
			requestBuilder.into(new ImageTarget(this), requestBuilder);
		}

		/**
		 * Returns false below Android 10, without an activity, when the insert yields no URI, or
		 * on any exception. Otherwise it writes a JPEG at quality 90 under a Pictures-relative
		 * path.
		 */
		public final boolean saveImageToMediaStore(Bitmap bitmap, String fileName) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || getActivity() == null) {
				return false;
			}

			try {
				ContentResolver resolver = getActivity().getContentResolver();
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

				// 从设置中获取保存路径
				String savePath = PrefsHelper.getString("pref_image_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SineMarket");
				// Fallback relative path, used when the setting has no "/Pictures/" segment.
				String relativePath = Environment.DIRECTORY_PICTURES + "/SineMarket";

				// 如果自定义路径包含Pictures目录，提取相对路径
				if (savePath.contains("/Pictures/")) {
					// The 10 skips the length of "/Pictures/". For example,
					// "/storage/emulated/0/Pictures/SineMarket/Shots" gives "SineMarket/Shots" and
					// so "Pictures/SineMarket/Shots", and the default setting gives
					// "Pictures/SineMarket".
					String customPath = savePath.substring(savePath.lastIndexOf("/Pictures/") + 10);
					relativePath = Environment.DIRECTORY_PICTURES + "/" + customPath;
				}

				values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

				// Creates the gallery entry first; the image bytes are written to it afterwards
				// through its URI.
				Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				if (uri == null) {
					return false;
				}

				// The stream is closed however the write ends; a failed write removes the entry.
				try (OutputStream outputStream = resolver.openOutputStream(uri)) {
					if (outputStream == null) {
						return false;
					}

					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
					return true;
				} catch (Exception e) {
					// Removes the half-written entry and rethrows, so the outer catch prints the
					// error and returns false.
					resolver.delete(uri, null, null);
					throw e;
				}
			} catch (Exception ignored) {
				ignored.printStackTrace();
				return false;
			}
		}

		/**
		 * Writes the JPEG straight to the configured directory, replacing a file of the same name,
		 * and returns false without an activity or on any exception.
		 */
		public final boolean saveImageLegacy(Bitmap bitmap, String fileName) {
			if (getActivity() == null) return false;
			try {
				String savePath = PrefsHelper.getString("pref_image_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SineMarket");
				File directory = new File(savePath);
				if (!directory.exists()) {
					directory.mkdirs();
				}

				File file = new File(directory, fileName);
				try (FileOutputStream fos = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.flush();
				}

				// 通知媒体库更新
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				// The scan broadcast makes the new file show up in the gallery without waiting for
				// the next media scan.
				scanIntent.setData(android.net.Uri.fromFile(file));
				getActivity().sendBroadcast(scanIntent);

				return true;
			} catch (Exception ignored) {
				ignored.printStackTrace();
				return false;
			}
		}

		@Override
		public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// For request code 112 a grant retries saveImage, and a denial or an empty result
			// shows a toast, unless the fragment is detached.
			if (requestCode == 112) {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveImage();
				} else {
					if (getActivity() == null) {
						return;
					}
					MarketBase.showToast(2, getActivity(), "需要存储权限才能保存图片");
				}
			}
		}
	}
}
