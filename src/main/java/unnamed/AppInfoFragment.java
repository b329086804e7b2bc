/*
 * Shows one market app's detail page: it reads the app id, name and icon URL from its arguments,
 * shows the icon, and fills the page first from a cached JSON response and then from a background
 * FragmentUpdateTask. Most page text and badges are built by bindAppInfo, which calls the
 * buildInfoText, buildTagSpans, bindSdkInfo, bindPreviews and bindInstallState helpers. Badge and
 * gradient colors come from a ColorCache keyed "app_<id>" and "app_bg_<id>", where
 * AppUtils.grayColor means no color stored yet, which triggers palette extraction from the icon.
 * The lifecycle order matters: onAttach creates contextRef and colorCache, onCreate restores the
 * fields from arguments, and onViewCreated calls bindViews before loadIcon, which reads iconRef.
 * Views are held through weak references that onDestroyView nulls, so most methods first check
 * isAdded and null.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

import org.json.JSONObject;

public class AppInfoFragment extends BaseFragment {

	public static final int MODE_NONE   = 0;

	/**
	 * The parsed detail shown on the page; onStart and loadIcon test it for null, while
	 * bindDetails and bindFavouriteState read its fields directly, so bindDetails needs it set
	 * first.
	 */
	public AppDetail appInfo;

	public View rootView;
	/**
	 * Kept so onDestroyView can clear an icon load that is still pending.
	 */
	public IconLoadTarget glideTarget;

	/**
	 * These three are weak so a detached fragment does not pin its views or context; onDestroyView
	 * nulls iconRef and gradientRef, and bindViews recreates them from a view.
	 */
	public WeakReference<ImageView> iconRef;
	public WeakReference<View> gradientRef;
	public WeakReference<Context> contextRef;

	public View tutorialView;
	/**
	 * Created once in onAttach and kept across view recreation; "app_<id>" gives the badge color
	 * and "app_bg_<id>" the gradient and progress-wheel color.
	 */
	public ColorCache colorCache;
	public View detailsContainer;
	public ProgressWheel progressWheel;

	/**
	 * Set true in onViewCreated and onStart, and false again in onPause and onDestroyView.
	 */
	public boolean isResumed = false;
	/**
	 * True once the tutorial preference is found set in onViewCreated, or once onHiddenChanged
	 * dismisses the overlay.
	 */
	public boolean tutorialShown = false;
	/**
	 * Lets bindPreviews run only once, because bindAppInfo can run twice: once for the cached
	 * detail and once for the network result.
	 */
	public boolean previewsAdded = false;

	/**
	 * Taken from the host intent's "bitmap" extra; when present, loadIcon skips Glide and
	 * applyCachedIcon shows it directly.
	 */
	public Bitmap iconBitmap = null;

	/**
	 * -1 marks a missing id; onCreate finishes the host activity in that case.
	 */
	public int appId = -1;
	public String appName = "";
	public String iconUrl;

	/**
	 * The values go both into fields and into the arguments Bundle, so a fragment recreated
	 * through the no-arg constructor gets them back in onCreate.
	 */
	public AppInfoFragment(int appId, String iconUrl, String appName) {
		this.appId = appId;
		this.iconUrl = iconUrl;
		this.appName = appName;
		Bundle args = new Bundle();
		args.putInt("app_id", appId);
		args.putString("app_name", appName);
		args.putString("app_icon_url", iconUrl);
		setArguments(args);
	}

	/**
	 * Used when the framework recreates the fragment; all state then comes from the arguments read
	 * in onCreate.
	 */
	public AppInfoFragment() {}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because the container attaches it; it is
		// kept in rootView for loadIcon and bindAppInfo.
		this.rootView = inflater.inflate(R.layout.newui_fragment_app_info, container, false);
		return this.rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		
		this.tutorialView = view.findViewById(R.id.tutorial);
		
		detailsContainer = view.findViewById(R.id.app_details_container);
		
		progressWheel = view.findViewById(R.id.progress_bar);
		
		((TextView) view.findViewById(R.id.extra_text)).setText("");


		// The overlay stays until onHiddenChanged stores "tutorial_appinfo_1"; its texts pulse,
		// reversing between alpha 0.96 and 0.66 every 900 ms with no repeat limit.
		if (!PrefsHelper.getBoolean("tutorial_appinfo_1", false)) {
			if (isAdded()) {
				tutorialView.setVisibility(View.VISIBLE);
				ObjectAnimator pulse = ObjectAnimator.ofFloat(view.findViewById(R.id.tutorial_texts), "alpha", 0.96f, 0.66f);
				pulse.setDuration(900);
				pulse.setRepeatMode(ObjectAnimator.REVERSE);
				pulse.setRepeatCount(ObjectAnimator.INFINITE);
				pulse.start();
			}
		} else tutorialShown = true;
		
		// Everything up to the closing brace, including the cache read and the background fetch,
		// runs only while the fragment is attached.
		if (isAdded()) {
			isResumed = true;

			
		view.findViewById(R.id.back_btn).setOnClickListener(new ClickHandler(this, 0));

			
		// This must come before loadIcon, which reads iconRef.get() and would fail on a null
		// reference.
		bindViews(view);


		// 尝试从Intent获取缓存的Bitmap
		iconBitmap = getActivity().getIntent().getParcelableExtra("bitmap");

		// 界面加载、后台获取App信息并设定监听器
		loadIcon();
		

		final int id = this.appId;
		AppDetail cachedInfo = null;
		try {
			// Reads this id's cached response; only a non-null "data" object is parsed, and any
			// exception is logged and leaves cachedInfo null, so only the background task fills
			// the page.
			JSONObject json = MarketApi.getCachedObject(MarketApi.getAppInfoCacheKey(id));
			if (json != null && !json.isNull("data")) cachedInfo = MarketApi.parseAppDetail(json.getJSONObject("data"));
		} catch (Exception e) {
			e.printStackTrace();
		}


		// A cached detail is shown at once on the UI thread (task mode 1), before the network
		// result arrives.
		if (cachedInfo != null && getActivity() != null) requireActivity().runOnUiThread(new FragmentUpdateTask(this, cachedInfo, 1));

		// The background task (mode 2) always starts and gets the cached detail, or null when
		// there was none.
		AsyncExecutor.execute(new FragmentUpdateTask(this, cachedInfo, 2));

		// On by default: the outer scroll view gets both its start and end enabled, and the inner
		// one gets neither.
		if (PrefsHelper.getBoolean("pref_overscroll_fix_a", true)) {
			AppNestedScrollView scrollViewA = view.findViewById(R.id.scrollView_A);
			AppNestedScrollView scrollViewB = view.findViewById(R.id.scrollView_B);

			scrollViewA.setEnableEnd(true);
			scrollViewA.setEnableStart(true);

			scrollViewB.setEnableEnd(false);
			scrollViewB.setEnableStart(false);
		}

		}

		// This runs whether or not the fragment is attached, unlike the setup above.
		ViewUtils.setNoOpTouchListener(view.findViewById(R.id.back_btn));
	}

	
	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Every time the page becomes visible, an overlay still showing is hidden and the
		// preference is stored, so onViewCreated never shows it again.
		if (!hidden) {
			if (this.tutorialView != null && !this.tutorialShown) {
				this.tutorialView.setVisibility(View.GONE);
				PrefsHelper.putBoolean("tutorial_appinfo_1", true);
				this.tutorialShown = true;
			}
		}
	}

	/** In the app pager (PageAdapter's visible hints) a page shown again arrives as onHiddenChanged. */
	@Override
	@SuppressWarnings("deprecation")
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Inverted so that "visible to user" becomes "not hidden", and the tutorial dismissal
		// above runs.
		onHiddenChanged(!isVisibleToUser);
	}

	/**
     * 构建标签的点击Span
     */
    public final SpannableStringBuilder buildTagSpans(AppDetail info,
			int color, int backgroundColor) {
		// Each tag becomes "  name  " carrying a BadgeSpan and a TagClickSpan for its index, with
		// a newline between tags; an empty tag list gives an empty builder.
		SpannableStringBuilder listBuilder = new SpannableStringBuilder();

        for (int i = 0; i < info.tags.size(); i++) {
            // The span skips the outer padding space on each side. Example: tag "A" makes the text
            // "  A  " with length 5 and a span over [1,4), " A ". Then "\n" makes the length 6,
            // and a second tag "BC" gets start 7 and a span over [7,11).
            int start = listBuilder.length() + 1;
            listBuilder.append("  ").append(info.tags.get(i).name).append("  ");
            // Both spans cover the same range. bindAppInfo sets LinkMovementMethod on the label so
            // that taps on it are dispatched to clickable spans.
            listBuilder.setSpan(new BadgeSpan(color, backgroundColor), start, listBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            listBuilder.setSpan(new TagClickSpan(this, info, i), start, listBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            
			if (i == info.tags.size() - 1)
				continue;
			listBuilder.append("\n");
        }
		return listBuilder;
	}

	/**
	 * Builds " name \n subtitle \n  版本号：code  " and, only while attached, adds a package-name line
	 * and four badge spans; a null name, version name or package name is treated as "".
	 */
	public final SpannableStringBuilder buildInfoText(AppDetail info,
			int color, int backgroundColor) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		
		String name = info.appName;
		if (name == null) {
			name = "";
		}
		String subtitle = info.versionName;
		if (subtitle == null) {
			subtitle = "";
		}
        builder.append(" ").append(name)
            .append(" \n ")
            .append(subtitle)
            .append(" \n  版本号：")
            .append(String.valueOf(info.versionCode))
            .append("  ");

		// 状态着色
		if (isAdded()) {
			try {
				String packageName = info.packageName;
				if (packageName == null) {
					packageName = "";
				}
				int end;
				// Each span covers one segment plus its padding spaces, and the next segment
				// starts one past the previous end to skip the "\n". Example: name "Ab" gives
				// [0,4), " Ab ". Subtitle "1.0" then gives [5,10), " 1.0 ". The version segment
				// runs from 11 to the end of the text.
				int start = 0;
				int length = name.length();
				end = start + 2 + length;
				// The bounds test keeps setSpan inside the text; any IndexOutOfBoundsException
				// that still occurs is caught and logged, and the text keeps the spans set so far.
				if (end <= builder.length() && end > start) {
					builder.setSpan(new BadgeSpan(color, backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				start = end + 1;
				length = subtitle.length();
				end = start + 2 + length;
				if (end <= builder.length() && end > start) {
					builder.setSpan(new BadgeSpan(color, backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				start = end + 1;
				end = builder.length();
				if (end <= builder.length() && end > start) {
					builder.setSpan(new BadgeSpan(color, backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				// The package line is appended after its span bounds are computed: start skips the
				// "\n", and end covers " pkg " once the three extra characters are appended.
				start = end + 1;
				end = start + 2 + packageName.length();
				builder.append("\n ").append(packageName).append(" ");
				if (end <= builder.length() && end > start) {
					builder.setSpan(new BadgeSpan(color, backgroundColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} catch(IndexOutOfBoundsException indexOutOfBoundsException) {
				indexOutOfBoundsException.printStackTrace();
    		}
		}
		
		
		return builder;
	}

	/**
	 * Used when a bitmap was passed in through the intent. It shows the bitmap, may start palette
	 * extraction, and lets the host's postponed enter transition run once the icon is in place.
	 */
	public final void applyCachedIcon() {
        if (!isAdded()) return;
        final Context c = this.contextRef.get();
        
        ImageView iconView = this.iconRef.get();
        
        if (iconView != null) {
            iconView.setImageBitmap(this.iconBitmap);
        }
        
        // Either preference turns on low-performance mode, which skips palette extraction.
        boolean isLowMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || 
                            PrefsHelper.getBoolean("pref_low_mode", false);
        
		if (!isLowMode) {
			// A gray cached color means no color has been extracted for this app yet. Only then is
			// the bitmap's palette extracted, and never in low-performance mode.
			if (this.colorCache != null && this.iconBitmap != null
					&& colorCache.getColor("app_" + this.appId) == AppUtils.grayColor) {
				new PaletteExtractor(this.iconBitmap).process(new ActionCallback(3, this, c));
			}
		}

		// startPostponedEnterTransition exists only from API 21 (Lollipop) onward, and it is
		// called only when the host is AppInfoActivity.
		if (this.getActivity() instanceof AppInfoActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getActivity().startPostponedEnterTransition();
		}
    }

	public final void loadIcon() {
        Context c = this.contextRef.get();
        if (c == null) return;
        if (rootView == null) return;
        // The method returns quietly when the context is gone, the view is not inflated, or the
        // fragment is detached; this order avoids touching views of a dead fragment.
        if (!isAdded()) return;

		// The weak reference may have been cleared, so the views are looked up again from
		// rootView.
		if (iconRef.get() == null) bindViews(rootView);

		// A background color already cached for this app is applied at once, without waiting for
		// the icon.
		if (colorCache.getColor("app_bg_" + this.appId) != AppUtils.grayColor)
			applyGradientBackground();
		
		// 优先检查缓存的Bitmap
        if (this.iconBitmap == null) {
			// The icon gets rounded corners with a radius taken from the icon_radius integer
			// resource, converted from dp to px, and it uses the disk and memory caches at high
			// priority.
			GlideOptions options = (GlideOptions) ((GlideOptions) ((GlideOptions) ((GlideOptions) new GlideOptions()
				.transform(new RoundedCornersTransform(AppUtils.dpToPx(c, getResources().getInteger(R.integer.icon_radius))), true))
				.diskCacheStrategy(DiskCacheStrategy.ALL))
				.skipMemoryCache(false))
				.priority(Priority.HIGH);
			// The load goes into IconLoadTarget (code 0) rather than straight into the ImageView.
			this.glideTarget = new IconLoadTarget(0, this);
            // Glide安全加载
            try {
				String url = this.iconUrl;
				// A missing iconUrl (read as "" in onCreate) falls back to the URL from the loaded
				// detail.
				if (this.appInfo != null && TextUtils.isEmpty(url))
					url = this.appInfo.appIcon;
				// The image is downscaled to 256×256, and the launcher icon shows as a placeholder
				// while it loads.
				if (!TextUtils.isEmpty(url)) {
					ImageRequest request = ((ImageRequest) ((ImageRequest) Glide.with(c)
						.asBitmap()
						.load(url)
						.placeholder(R.mipmap.ic_launcher))
						.override(256, 256))
						.apply(options);
					request.into(this.glideTarget, request);
				} else {
                    // With no URL, the launcher icon itself is loaded through the same options,
                    // and the gradient is hidden because there is no app color to show.
                    ImageRequest request = ((ImageRequest) Glide.with(c)
						.asBitmap()
						.load(R.mipmap.ic_launcher)
						.override(256, 256))
						.apply(options);
					request.into(this.glideTarget, request);
					this.gradientRef.get().setVisibility(View.GONE);
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            applyCachedIcon();
        }
		// The low-mode preference hides the gradient no matter which icon path ran above.
		if (PrefsHelper.getBoolean("pref_low_mode", false))
			this.gradientRef.get().setVisibility(View.GONE);
		bindAppName(rootView);
	}

	public final void bindViews(View view) {
		if (!this.isAdded()) return;
		// Both references are replaced on each call; nothing is stored while the fragment is
		// detached.
		this.iconRef = new WeakReference<>((ImageView) view.findViewById(R.id.app_icon));
		this.gradientRef = new WeakReference<>(view.findViewById(R.id.gradientBG));
	}

	public final void postInfoUpdate(View view) {
		if (!this.isAdded() || this.getActivity() == null) 
			return;
		// runOnUiThread runs the task at once when called on the UI thread, and queues it
		// otherwise; mode 1 here, and mode 0 in postStatusUpdate.
		this.requireActivity().runOnUiThread(new ViewUpdateTask(this, view, 1));
	}

	public final void postStatusUpdate(View view) {
		if (!this.isAdded() || this.getActivity() == null) 
			return;
		this.requireActivity().runOnUiThread(new ViewUpdateTask(this, view, 0));
	}

	/**
	 * 绑定文本
	 */
	public final void bindAppName(View view) {
		if (!this.isAdded()) return;
		TextView nameView = view.findViewById(R.id.app_name);
		// A null name shows "加载中..." with no long-click listener; a name that is present gets
		// LongClickHandler code 0.
		if (nameView != null && appName != null) {
			nameView.setText(appName);
			nameView.setOnLongClickListener(new LongClickHandler(this, 0));
		} else if (nameView != null) {
			nameView.setText("加载中...");
		}

	}

	public final void bindInstallState(View view, AppDetail info) {
		 // 检查Fragment是否仍然可用
		if (this.isRemoving() || this.getContext() == null || !isAdded())
			return;
		final int color = colorCache != null 
			? colorCache.getColor("app_" + appId)
			: AppUtils.grayColor;
		
		int cardColor = color;
		// A gray value means no extracted color, so the accent color is used instead, and a
		// translucent version of it fills the badge background.
		if (cardColor == AppUtils.grayColor) {
			cardColor = AppUtils.resolveAccentColor( null);
		}
		int translucentColor = AppUtils.toTranslucentColor(cardColor);

		SpannableStringBuilder builder = 
			buildInfoText(info, cardColor, translucentColor);
        
        PackageManager pm = this.requireContext().getPackageManager();
		
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the catch branch is the not-installed state.
            PackageInfo packageInfo = pm.getPackageInfo(info.packageName, PackageManager.GET_META_DATA);
			view.findViewById(R.id.uninstall_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.download_btn2).setVisibility(View.VISIBLE);
			view.findViewById(R.id.download_btn).setVisibility(View.GONE);
			view.findViewById(R.id.uninstall_btn).setOnClickListener(new InstallClickListener(this, info, 0));
			
			// The open button is enabled only when the package has a launch intent; otherwise it
			// is dimmed to half alpha and made unclickable.
			Intent launchIntent = pm.getLaunchIntentForPackage(info.packageName);
			if (launchIntent != null) {
				view.findViewById(R.id.open_btn).setAlpha(1.0f);
				view.findViewById(R.id.open_btn).setClickable(true);
				view.findViewById(R.id.open_btn).setOnClickListener(new ActionClickListener(20, this, launchIntent));
			} else {
				view.findViewById(R.id.open_btn).setAlpha(0.5f);
				view.findViewById(R.id.open_btn).setClickable(false);
			}

			// The installed version is added as its own badge after the info text. Example:
			// versionName "2.1" with code 21 appends "\n  已安装：2.1(21) ".
			int startIndex = builder.length();
			builder.append("\n").append("  已安装：").append(packageInfo.versionName).append("(").append(String.valueOf(packageInfo.versionCode)).append(") ");
			builder.setSpan(new BadgeSpan(cardColor, translucentColor), startIndex, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			((TextView) view.findViewById(R.id.extra_text)).setText(builder);
		} catch (PackageManager.NameNotFoundException e) {
			// Not installed: only download_btn shows, and extra_text gets the info text without an
			// installed line; either branch replaces the text that bindAppInfo set.
			view.findViewById(R.id.open_btn).setAlpha(0.5f);
			view.findViewById(R.id.open_btn).setClickable(false);
			view.findViewById(R.id.uninstall_btn).setVisibility(View.GONE);
			view.findViewById(R.id.download_btn2).setVisibility(View.GONE);
			view.findViewById(R.id.download_btn).setVisibility(View.VISIBLE);
			// 显示应用信息
            ((TextView) view.findViewById(R.id.extra_text)).setText(builder);
		}
	}

	public final void bindPreviews(View view, AppDetail info) {
		if (!isAdded() || this.getContext() == null || view == null) 
			return;
		// The flag is set before the work, so a failure below still stops bindAppInfo from
		// retrying.
		this.previewsAdded = true;
		try {
			LinearLayout previewList = view.findViewById(R.id.app_preview_list);
			if (previewList == null) return;
			// Old cells are removed first so that the list never holds duplicates.
			previewList.removeAllViews();
			if (info.previews == null || info.previews.isEmpty()) {
				View v = view.findViewById(R.id.app_preview);
				if (v != null) v.setVisibility(View.GONE);
				return;
			}
			// A blank URL is skipped, but i still counts it, so PreviewClickListener receives the
			// URL's index in info.previews.
			for (int i = 0; i < info.previews.size(); i++) {
				String previewUrl = info.previews.get(i);
				if (previewUrl == null || previewUrl.isEmpty())
					continue;
				View cell = LayoutInflater.from(requireContext()).inflate(R.layout.newui_cell_preview, previewList, false);
				if (cell != null) {
					ImageView imageView = cell.findViewById(R.id.imageView);
					if (imageView != null) {
						try {
							((ImageRequest) ((ImageRequest) Glide.with(this).asDrawable().load(previewUrl)
								.diskCacheStrategy(DiskCacheStrategy.ALL)).centerCrop()).into(imageView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					View cardView = cell.findViewById(R.id.cardView);
					if (cardView != null) {
						cardView.setOnClickListener(new PreviewClickListener(this, cell, info, i));
					}
					
					previewList.addView(cell);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: isWearos 0, an unknown ABI, sdkMin 21 and target 33 give "指令集：未知", then the
	 * device's first ABI, then "最低兼容：<name>(21)" and "目标SDK：33" on separate lines.
	 */
	public final void bindSdkInfo(View view, AppDetail info) {
		if (!isAdded()) return;
		
		String sdkText = "";
		if (info.isWearos > 0)
			sdkText = "仅WearOS\n";
		String abi = AbiDescriber.describe(info.appAbi);
		if (abi != null) {
			sdkText += "指令集：" + abi;
			sdkText += "\n本机指令集：" + AppUtils.getSupportedAbis()[0] + "\n";
		} else {
			sdkText += "指令集：未知" + "\n本机指令集：" + AppUtils.getSupportedAbis()[0] + "\n";
		}
		sdkText += "最低兼容：" + AppUtils.androidVersionNames.get(info.sdkMin) + "(" + info.sdkMin + ")" + "\n" + "目标SDK：" + info.sdkTarget;
		((TextView) view.findViewById(R.id.app_sdk)).setText(sdkText);
		// A long press passes the same text to CopyLongClickListener (code 2).
		view.findViewById(R.id.app_sdk_card).setOnLongClickListener(new CopyLongClickListener(2, this, sdkText));
	}

	/**
	 * Needs appInfo set, and calls isEmpty on updateLog, uploadMessage and source; empty sections
	 * are hidden, and verified, audit and uploader cards depend on their user objects.
	 */
	public final void bindDetails(View view) {
		// 名称
		((TextView) view.findViewById(R.id.app_name)).setText(this.appInfo.appName);
		// 描述
		((TextView) view.findViewById(R.id.app_describe)).setText(this.appInfo.describe);
		view.findViewById(R.id.app_describe_card).setOnLongClickListener(new LongClickHandler(this, 1));
		// 更新日志
		((TextView) view.findViewById(R.id.app_update_log)).setText(this.appInfo.updateLog);
		view.findViewById(R.id.update_log_card).setOnLongClickListener(new LongClickHandler(this, 2));
		if (this.appInfo.updateLog.isEmpty()) 
		view.findViewById(R.id.update_log_card).setVisibility(View.GONE);
		// 下载次数显示
		((TextView) view.findViewById(R.id.download_count)).setText(this.appInfo.downloadCount + "人");
		// 大小
		((TextView) view.findViewById(R.id.app_package_size)).setText(this.appInfo.downloadSize);
		// 开发者
		((TextView) view.findViewById(R.id.app_developer)).setText(this.appInfo.developer);
		view.findViewById(R.id.app_developer_card).setOnLongClickListener(new LongClickHandler(this, 3));
		// 官方验证
		if (this.appInfo.verifyUser != null) {
			view.findViewById(R.id.app_developer_card).setVisibility(View.GONE);
			view.findViewById(R.id.app_verify_card).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.app_verify)).setText(this.appInfo.verifyUser.displayName);
			view.findViewById(R.id.app_verify_title).setOnClickListener(new ClickHandler(this, 1));
			view.findViewById(R.id.app_verify_card).setOnClickListener(new ActionClickListener(21, this, view));
		} else {
			view.findViewById(R.id.app_developer_card).setVisibility(View.VISIBLE);
		}
		// 上传/更新时间
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		((TextView) view.findViewById(R.id.upload_time)).setText(sdf.format(this.appInfo.uploadTime));
		((TextView) view.findViewById(R.id.update_time)).setText(sdf.format(this.appInfo.updateTime));
		// 标签
		((TextView) view.findViewById(R.id.tag_title)).setText(this.appInfo.appType);
		
		// 依次为按钮与卡片添加触摸效果，最后得到分享按钮
		ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(
			ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(
			ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(
			ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(ViewUtils.attachTouchAndFindView(
			view.findViewById(R.id.download_btn), view, R.id.download_btn2), view, R.id.uninstall_btn),
			view, R.id.share_btn), view, R.id.report_btn), view, R.id.app_describe_card),
			view, R.id.update_log_card), view, R.id.upload_message_card), view, R.id.app_sdk_card),
			view, R.id.app_developer_card), view, R.id.app_source_card), view, R.id.app_verify_card),
			view, R.id.share_btn)
			.setOnClickListener(new ClickHandler(this, 2));
		view.findViewById(R.id.report_btn)
			.setOnClickListener(new ClickHandler(this, 3));
		
		if (this.appInfo.auditUser != null) {
			view.findViewById(R.id.audit_card).setOnClickListener(new ClickHandler(this, 4));
			((TextView) view.findViewById(R.id.app_auditer)).setText(this.appInfo.auditUser.displayName);
		} else view.findViewById(R.id.audit_card).setVisibility(View.GONE);
		if (this.appInfo.user != null) {
			view.findViewById(R.id.uploader_card).setOnClickListener(new ClickHandler(this, 5));
			((TextView) view.findViewById(R.id.app_uploader)).setText(this.appInfo.user.displayName);
		}
		ViewUtils.setNoOpTouchListener(ViewUtils.attachTouchAndFindView(view.findViewById(R.id.audit_card), view, R.id.uploader_card));
		
		AppDetail info = this.appInfo;
		view.findViewById(R.id.download_btn)
			.setOnClickListener(new InstallClickListener(this, info, 1));
		view.findViewById(R.id.download_btn2)
			.setOnClickListener(new InstallClickListener(this, info, 2));
		// Status 2 shows the rejection reason, which can be copied with a long press; status 1
		// leaves the tip card as it is; any other value shows the pending message.
		switch (this.appInfo.auditStatus) {
			case 2:
				view.findViewById(R.id.tip_card).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.tip_title)).setText("审核未通过");
				((TextView) view.findViewById(R.id.tip_content)).setText(TextBuilder.create("原因：").append(this.appInfo.auditReason).toString());
				view.findViewById(R.id.tip_content).setOnLongClickListener(new LongClickHandler(this, 4));
				break;
			case 1:
				break;
			default:
				view.findViewById(R.id.tip_card).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.tip_title)).setText("应用还在审核中");
				((TextView) view.findViewById(R.id.tip_content)).setText("请耐心等待");
				break;
		}
		// 更新信息
		AppDetail messageInfo = this.appInfo;
		if (isAdded()) {
			if (messageInfo.uploadMessage.isEmpty()) {
				view.findViewById(R.id.upload_message_card).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.upload_message)).setText(messageInfo.uploadMessage);
				view.findViewById(R.id.upload_message_card).setOnLongClickListener(new DetailLongClickListener(this, messageInfo, 1));
			}
		}
		// 来源
		AppDetail sourceInfo = this.appInfo;
		if (isAdded()) {
			if (sourceInfo.source.isEmpty()) {
				view.findViewById(R.id.app_source_card).setVisibility(View.GONE);
			} else {
				((TextView) view.findViewById(R.id.app_source)).setText(sourceInfo.source);
				view.findViewById(R.id.app_source_card).setOnLongClickListener(new DetailLongClickListener(this, sourceInfo, 0));
			}
		}
		// This runs last so that links are found in the final text of all five views.
		AppUtils.linkifyTextViews((TextView) view.findViewById(R.id.app_describe), (TextView) view.findViewById(R.id.app_update_log), (TextView) view.findViewById(R.id.tip_content), (TextView) view.findViewById(R.id.upload_message), (TextView) view.findViewById(R.id.app_source));
	}

	/**
	 * Opens InstallDialog only when the SDK level, the WearOS needs and the ABI all fit; in every
	 * other case it asks first through ConfirmDialog, which continues with ActionCallback code 4.
	 */
	public final void confirmInstall(AppDetail info) {
		if (Build.VERSION.SDK_INT >= info.sdkMin) {
			boolean compatible = false;
			check: {
				try {
					// The WearOS companion package is probed only to see whether it is installed;
					// a missing package rules out apps whose isWearos is 1.
					SineMarket.getAppContext().getPackageManager().getPackageInfo("com.google.android.wearable.app", 0);
				} catch (PackageManager.NameNotFoundException e) {
					// 没有WearOS环境时，仅限WearOS的应用视为不兼容
					if (info.isWearos == 1) {
						break check;
					}
				}
				// 指令集位掩码：x86为1，armeabi-v7a为2，arm64-v8a为4；7表示任意指令集
				int arch = 0;
				for (String abi : AppUtils.getSupportedAbis()) {
					if (abi.contains("armeabi-v7a")) {
						arch |= 2;
					} else if (abi.contains("arm64-v8a")) {
						arch |= 4;
					} else if (abi.contains("x86") || abi.contains("x86_64")) {
						arch |= 1;
					}
				}
				// appAbi 7 needs any recognised device ABI, and other values need at least one
				// shared bit. Example: a device with arm64-v8a and armeabi-v7a has arch 6, so
				// appAbi 2 passes (2&6=2) and appAbi 1 fails.
				if (info.appAbi == 7 ? arch != 0 : 0 != (info.appAbi & arch)) {
					compatible = true;
				}
			}
			if (compatible) {
				InstallDialog installDialog = new InstallDialog();
				installDialog.detail = info;
				installDialog.show(requireActivity().getSupportFragmentManager(), "dialog");
				return;
			}
		}
		ConfirmDialog.newInstance("不兼容的应用", 
			"当前应用可能与你的系统不兼容，您确定要继续下载吗？", 
			new ActionCallback(4, this, info), "下载", true)
			.show(requireActivity().getSupportFragmentManager(), "dialog");
	}

	/**
	 * 打开复制窗口（可复制文本编辑框）
	 */
	public final void openCopyActivity(String content) {
		// Returns without opening anything if the context has been collected.
		Context c = contextRef.get();
		if (c == null) return;
        Intent intent = new Intent(c, CopyActivity.class);
        intent.putExtra("content", content);
        startActivity(intent, null);
	}

	/**
	 * 打开用户信息页
	 */
	public final void openUserInfo(int userId, View view, String iconUrl) {
		Context c = contextRef.get();
		if (c == null) return;
        Intent intent = new Intent(c, UserInfoActivity.class);
        intent.putExtra("userid", userId);
		intent.putExtra("user_avatar", iconUrl);
        // The scene transition needs the preference and API 21 or later, and it casts the attached
        // context to an Activity, sharing the given view under the name "card".
        if (PrefsHelper.getBoolean("pref_transition_user", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 带过渡动画
            c.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) c, Pair.create(view, "card")).toBundle());
        } else {
            c.startActivity(intent);
        }
	}

	/**
	 * 设置背景颜色
	 */
	public final void applyGradientBackground() {
		if (!isAdded()) 
        	return;
		// In low mode the gradient is never drawn, and the progress wheel keeps its color.
		if (PrefsHelper.getBoolean("pref_low_mode", false))
			return;
		if (this.colorCache != null && this.progressWheel != null) {
			// The background color tints the progress wheel and is the top of a gradient that
			// fades to fully transparent at the bottom.
			final int color = colorCache.getColor("app_bg_" + this.appId);
			this.progressWheel.setBarColor(color);
			View gradientView = this.gradientRef != null ? this.gradientRef.get() : null;
			if (gradientView instanceof ImageView) {
				android.graphics.drawable.GradientDrawable gradient = new android.graphics.drawable.GradientDrawable();
				gradient.setColors(new int[]{
								   color,
								   android.graphics.Color.parseColor("#00000000")
								   });
				gradient.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
				gradient.setGradientType(android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT);
				gradient.setOrientation(android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM);

				((ImageView) gradientView).setImageDrawable(gradient);
				gradientView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 绑定收藏状态
	 */
	public final void bindFavouriteState(View view) {
		if (!isAdded()) return;
		AppDetail info = this.appInfo;
		if (info == null) return;
		// Only the value 1 counts as favourited; any other value shows the outline star.
		if (info.isFavourite == 1) {
			((TextView) view.findViewById(R.id.favourite_title)).setText("已收藏");
			((ImageView) view.findViewById(R.id.favourite_icon)).setImageResource(R.drawable.icon_star);
		} else {
			((TextView) view.findViewById(R.id.favourite_title)).setText("未收藏");
			((ImageView) view.findViewById(R.id.favourite_icon)).setImageResource(R.drawable.icon_star_outline);
		}
		((TextView) view.findViewById(R.id.favourite_desc))
			.setText(TextBuilder.create("已有 ").append(this.appInfo.favouriteCount).append(" 人收藏此包名").toString());
	}

	/**
	 * 绑定应用全部信息文本
	 */
	public final void bindAppInfo(View view, AppDetail info) {
		
		// Returns when the view, context or colorCache is missing, so nothing is bound and the
		// progress wheel stays.
		if (view == null || view.getContext() == null || !isAdded())
			return;
		final Context c = this.contextRef.get();
        if (c == null)
			return;
		if (colorCache == null)
			return;
		final int color = colorCache.getColor("app_" + appId);

		int cardColor = color;
		// The cached color is used as it is here, so a gray value stays gray, while
		// bindInstallState replaces gray with the accent color.
		int translucentColor = AppUtils.toTranslucentColor(cardColor);

		try {
			// The name from the detail replaces the one from the arguments before the title is
			// rebound.
			this.appName = info.appName;
			this.bindAppName(this.rootView);

			SpannableStringBuilder builder = buildInfoText(info, cardColor, translucentColor);
			((TextView) view.findViewById(R.id.extra_text))
				.setText(builder);

			SpannableStringBuilder tagBuilder = buildTagSpans(info, cardColor, translucentColor);
			((TextView) view.findViewById(R.id.tag_label))
				.setText(tagBuilder);
			((TextView) view.findViewById(R.id.tag_label))
				.setMovementMethod(LinkMovementMethod.getInstance());

			postInfoUpdate(view);
			
			postStatusUpdate(view);
			
			// With no stored token (default ""), the favourite title and icon are hidden and no
			// click listener is set.
			if (PrefsHelper.getString("token","").isEmpty()) {
				view.findViewById(R.id.favourite_title).setVisibility(View.GONE);
				view.findViewById(R.id.favourite_icon).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.favourite_card).setOnTouchListener(new MineTouchListener());
				view.findViewById(R.id.favourite_card).setOnClickListener(new FavouriteClickListener(this, info, view, c, 2));
			}
			
			bindSdkInfo(view, info);

			if (!this.previewsAdded)
				bindPreviews(view, info);

			// This comes last because it sets extra_text again, adding the installed-version line
			// to the text set above.
			bindInstallState(view, info);
		} catch(Exception e) {
			
		}
		
		// The container is revealed only on the first bind, so the second bind does not toggle
		// visibility again.
		if (progressWheel != null && detailsContainer != null && detailsContainer.getVisibility() != View.VISIBLE) {
			progressWheel.setVisibility(View.GONE);
			detailsContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);

		// The context reference is refreshed on every attach, while colorCache is created only
		// once per instance.
		this.contextRef = new WeakReference<>(context);

		// 初始化颜色缓存
		if (colorCache == null) {
			this.colorCache = new ColorCache(context);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 创建后需要立即获取参数
		if (getArguments() != null) {
			// Arguments take priority over the constructor fields; a missing icon URL becomes "",
			// which makes loadIcon fall back to appInfo.appIcon.
			this.appId = getArguments().getInt("app_id", -1);
			this.appName = getArguments().getString("app_name", "");
			this.iconUrl = getArguments().getString("app_icon_url", "");
		}

		if (appId == -1 && isAdded() && getActivity() != null) {
			getActivity().finish();
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Context c = this.contextRef.get();
		// Glide requests are cleared only while the activity is alive, because Glide rejects a
		// destroyed activity.
		if (c != null && isAdded() && !getActivity().isDestroyed()) {
			if (iconRef != null && iconRef.get() != null) {
				Glide.with(c).clear(this.iconRef.get());
			}
			if (this.glideTarget != null)
				Glide.with(c).clear(this.glideTarget);
		}
		// Only view-bound state is dropped; appInfo, colorCache and iconBitmap remain for when the
		// view is recreated.
		this.iconRef = null;
		this.gradientRef = null;
		this.isResumed = false;
		this.glideTarget = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.isResumed = false;
	}

    @Override
	public final void onStart() {
		super.onStart();
		this.isResumed = true;
		
		// When returning to a page that is already loaded, the install buttons are rebound, since
		// the package may have been installed or removed meanwhile, and a background RefreshTask
		// (code 0) runs.
		if (this.appInfo != null && this.getView() != null) {
			this.bindInstallState(this.getView(), this.appInfo);
			this.progressWheel.setVisibility(View.GONE);
			AsyncExecutor.execute(new RefreshTask(this, 0));
		}
	}

}
