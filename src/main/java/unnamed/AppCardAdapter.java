/*
 * Feeds a RecyclerView with app cards, with an optional search-bar row first. Binding a card shows
 * a loading text and a blank icon first. If a color is cached for the package, the badges are
 * drawn at once. The icon comes from the bitmap already on the item through bindIcon, or from a
 * Glide request whose IconLoadCallback is given this adapter, the holder and the item. bindBadges
 * and bindIcon both check again that the holder still shows the same item, so a call that arrives
 * after the holder is reused changes nothing. The four constructors differ only in the flags they
 * set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import moye.sine.market.R;

public final class AppCardAdapter extends RecyclerAdapterBase {

	public final Context context;

	/**
	 * Keys are "app_" plus the package name. A result equal to AppUtils.grayColor means there is
	 * no usable color: onBindViewHolder then waits to draw badges, and bindIcon goes on to pick a
	 * color.
	 */
	public final ColorCache iconCache;
	/**
	 * The caller's list is stored as given, so later changes to it show through getItemCount and
	 * apps.get.
	 */
	public final List apps;

	/**
	 * Only the int overload sets this. It forces the single-version text in bindBadges and appends
	 * the size badge and, when needed, the incompatibility badge.
	 */
	public final boolean showLabels;
	/**
	 * Only the TopBarActivity overload sets this, and it turns position 0 into a search-bar row.
	 */
	public final boolean showSearchBar;

	public final TopBarActivity searchActivity;
	public boolean showProgress;

	public AppCardAdapter(Context context, ArrayList list, TopBarActivity searchActivity) {
		this.showProgress = false;
		this.context = context;
		this.apps = list;
		this.showSearchBar = true;
		this.searchActivity = searchActivity;
		this.showLabels = false;
		this.iconCache = new ColorCache(context);
	}

	/**
	 * Passing any Object as the third argument picks this overload, and the argument is not
	 * stored. It is the only constructor that starts showProgress as true.
	 */
	public AppCardAdapter(Context context, ArrayList list, Object fileListMarker) {
		this.context = context;
		this.apps = list;
		this.showSearchBar = false;
		this.searchActivity = null;
		this.showLabels = false;
		this.showProgress = true;
		this.iconCache = new ColorCache(context);
	}

	/**
	 * The flags value is not stored. Picking this overload is what turns showLabels on.
	 */
	public AppCardAdapter(Context context, ArrayList list, int flags) {
		this.showProgress = false;
		this.context = context;
		this.apps = list;
		this.showSearchBar = false;
		this.searchActivity = null;
		this.showLabels = true;
		this.iconCache = new ColorCache(context);
	}

	public AppCardAdapter(Context context, ArrayList list) {
		this.showProgress = false;
		this.context = context;
		this.apps = list;
		this.showSearchBar = false;
		this.searchActivity = null;
		this.showLabels = false;
		this.iconCache = new ColorCache(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the search bar and only appears at position 0 when the bar is enabled. Every
		// other row is type 1.
		if (position == 0 && this.showSearchBar) return 0;
		return 1;
	}

	@Override
	public ViewHolderBase onCreateViewHolder(RecyclerView recyclerView, int viewType) {
		if (viewType == 0) {
			View searchBarView = LayoutInflater.from(this.context).inflate(R.layout.newui_cell_search_bar, recyclerView, false);
			return new SearchBarViewHolder(searchBarView);
		}
		View cardView = LayoutInflater.from(this.context).inflate(R.layout.newui_cell_appcard, recyclerView, false);
		return new AppCardViewHolder(cardView);
	}

	@Override
	public void onBindViewHolder(ViewHolderBase viewHolder, int position) {
		if (viewHolder instanceof SearchBarViewHolder) {
			SearchBarViewHolder searchHolder = (SearchBarViewHolder) viewHolder;
			// Both listeners are set again on each bind. ActionClickListener receives 8 together
			// with this adapter and the holder.
			searchHolder.searchView.setOnTouchListener(new MineTouchListener());
			searchHolder.searchView.setOnClickListener(new ActionClickListener(8, this, searchHolder));
			return;
		}
		if (viewHolder instanceof AppCardViewHolder) {
			AppCardViewHolder holder = (AppCardViewHolder) viewHolder;
			AppItem app = (AppItem) apps.get(position);
			holder.name.setText(app.appName);
			// Clearing the text and icon first keeps a reused holder from showing the previous app
			// while this one loads.
			holder.info.setText("加载中...");
			holder.iconView.setImageDrawable(null);
			int cacheColor = iconCache.getColor(TextBuilder.of("app_").append(app.packageName).toString());
			// With a real cached color the badges are drawn now. Otherwise they wait until
			// bindIcon settles on a color.
			if (cacheColor != AppUtils.grayColor) {
				holder.cachedColor = cacheColor;
				bindBadges(holder, app);
			}
			// NO_POSITION means the holder has no adapter position, so no icon load is started.
			if (holder.getPosition() != RecyclerView.NO_POSITION) {
				// An item that already holds its bitmap skips the Glide request entirely.
				if (app.iconBitmap != null) {
					bindIcon(holder, app);
				} else {
					try {
						// The radius resource is in dp and is converted to pixels. The bitmap is
						// sized to 256x256 before the rounded-corner transform, using Glide's
						// automatic disk cache.
						int iconCornerRadius = context.getResources().getInteger(R.integer.icon_radius);
						GlideRequestBuilder iconRequest = ((GlideRequestBuilder) ((GlideRequestBuilder) Glide.with(context).asBitmap().load(app.appIcon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).override(256, 256)).apply(new GlideOptions().transform(new RoundedCornersTransform(AppUtils.dpToPx(context, iconCornerRadius)), true));
						iconRequest.into(new IconLoadCallback(this, holder, app, 0), iconRequest);
					} catch (Exception e) {
						// A failed request is only logged. The card keeps the empty icon and,
						// unless a cached color already drew badges, the loading text.
						e.printStackTrace();
					}
				}
			}
			// Attached on every bind and removed again in onViewRecycled.
			holder.card.setOnClickListener(new ActionClickListener(7, this, holder));
		}
	}

	@Override
	public void onViewRecycled(ViewHolderBase holder) {
		if (holder instanceof AppCardViewHolder) {
			AppCardViewHolder appCardHolder = (AppCardViewHolder) holder;
			try {
				// Clearing the view cancels any pending Glide load, so a late result does not land
				// on a holder that now shows another app.
				Glide.with(context).clear(appCardHolder.iconView);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Dropping the listener releases the holder's reference to this adapter while it sits
			// in the pool.
			appCardHolder.card.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		return this.apps.size();
	}

	/**
	 * Rebuilds the info line in holder.cachedColor. The guard compares the item by identity and
	 * returns when the holder has no position or now shows a different item.
	 */
	public final void bindBadges(AppCardViewHolder holder, AppItem app) {
		int position = holder.getPosition();
		if (position == RecyclerView.NO_POSITION || position >= apps.size() || apps.get(position) != app) return;
		int color = holder.cachedColor;
		// Each BadgeSpan gets the base color and this translucent variant.
		int translucentColor = AppUtils.toTranslucentColor(color);
		// Any auditStatus other than 1 shows a single review badge: state 2 gets one text, all
		// other states get the other.
		if (app.auditStatus != 1) {
			SpannableStringBuilder auditBadge;
			if (app.auditStatus == 2) {
				auditBadge = new SpannableStringBuilder(" 应用审核未过审 ");
				auditBadge.setSpan(new BadgeSpan(color, translucentColor, 0), 0, auditBadge.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} else {
				auditBadge = new SpannableStringBuilder(" 应用还在审核中 ");
				auditBadge.setSpan(new BadgeSpan(color, translucentColor, 0), 0, auditBadge.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
			holder.info.setText(auditBadge);
			return;
		}
		String versionText;
		SpannableStringBuilder spannable;
		// At most one version, or labels turned on, gives the version, appVersionType and appType
		// badges. A null field becomes an empty string.
		if (app.versionCount <= 1 || this.showLabels) {
			String versionName = app.versionName != null ? app.versionName : "";
			String developerName = app.appVersionType != null ? app.appVersionType : "";
			String category = app.appType != null ? app.appType : "";
			versionText = ViewUtils.appendTwo(new StringBuilder().append(" ").append(versionName).append("    ").append(developerName).append("    "), category, "  ");

			spannable = new SpannableStringBuilder(versionText);
			try {
				int index = versionText.indexOf(versionName);
				// Each badge spans one padding character on each side. With " 1.0    Dev", "1.0"
				// is at index 1, so the span is 0..4. An empty string gives index 0 and no span.
				// indexOf finds the first match, so repeated text lands on the earlier badge.
				if (index >= 1 && (index + versionName.length()) + 1 <= spannable.length()) {
					spannable.setSpan(new BadgeSpan(color, translucentColor, 0), index - 1, index + versionName.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				index = versionText.indexOf(developerName);
				if (index >= 1 && (index + developerName.length()) + 1 <= spannable.length()) {
					spannable.setSpan(new BadgeSpan(color, translucentColor, 0), index - 1, index + developerName.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				index = versionText.indexOf(category);
				if (index >= 1 && (index + category.length()) + 1 <= spannable.length()) {
					spannable.setSpan(new BadgeSpan(color, translucentColor, 0), index - 1, index + category.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		} else {
			// Several versions: for example, versionName "1.0" with versionCount 3 gives " 1.0
			// 共3个版本  ". The label starts at 8 and is 5 chars long, so its span is 7..14 within a
			// length of 15.
			String versionName = app.versionName != null ? app.versionName : "";
			String versionLabel = "共" + app.versionCount + "个版本";
			versionText = " " + versionName + "    " + versionLabel + "  ";

			spannable = new SpannableStringBuilder(versionText);
			try {
				int index = versionText.indexOf(versionName);
				if (index >= 1 && index + versionName.length() + 1 <= spannable.length()) {
					spannable.setSpan(new BadgeSpan(color, translucentColor, 0), index - 1, index + versionName.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				index = versionText.indexOf(versionLabel);
				if (index >= 1 && index + versionLabel.length() + 1 <= spannable.length()) {
					spannable.setSpan(new BadgeSpan(color, translucentColor, 0), index - 1, index + versionLabel.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		if (this.showLabels) {
			// Each appended badge spans start+1 to length-1, so one outer space on each side stays
			// as a gap. For example, start 20 plus "  1.2MB  " gives length 29 and a span of
			// 21..28.
			int start = spannable.length();
			String sizeLabel = MarketApi.formatFileSize(app.sizeBytes);
			spannable.append("  ").append(sizeLabel).append("  ");
			spannable.setSpan(new BadgeSpan(color, translucentColor, 0), start + 1, spannable.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// Incompatible android version check
			if (Build.VERSION.SDK_INT < app.appSdkMin) {
				// Shown when the device API level is below the app's minimum, using the same
				// padding scheme.
				start = spannable.length();
				spannable.append("  不兼容  ");
				spannable.setSpan(new BadgeSpan(color, translucentColor, 0), start + 1, spannable.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		holder.info.setText(spannable);
	}

	/**
	 * Shows the held bitmap, then makes sure badges get a color. A real cached color returns at
	 * once. Either low-performance preference uses gray and draws the badges directly. Otherwise a
	 * PaletteExtractor works on the bitmap and reports to ListRowCallback with variant 1.
	 */
	public final void bindIcon(AppCardViewHolder holder, AppItem app) {
		int position = holder.getPosition();
		if (position == RecyclerView.NO_POSITION || position >= apps.size() || apps.get(position) != app) return;
		holder.iconView.setImageBitmap(app.iconBitmap);

		int cacheColor = iconCache.getColor("app_" + app.packageName);
		if (cacheColor != AppUtils.grayColor) return;

		boolean lowPerfMode = PrefsHelper.getBoolean("pref_low_performance_mode", false);
		// Either preference skips palette extraction, and the badges are drawn in gray.
		if (lowPerfMode || PrefsHelper.getBoolean("pref_low_mode", false)) {
			holder.cachedColor = AppUtils.grayColor;
			bindBadges(holder, app);
			return;
		}

		new PaletteExtractor(app.iconBitmap).process(new ListRowCallback(this, holder, app, 1));
	}
}
