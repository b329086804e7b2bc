package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;

public final class AppListAdapter2 extends RecyclerAdapterBase {
	/**
	 * These values serve as mode numbers and as view types. The search bar and the app card share
	 * type 0, which works because one adapter never mixes modes.
	 */
	private static final int TYPE_SEARCH_BAR = 0;
	private static final int TYPE_USERCARD = 1;
	private static final int TYPE_APPCARD = 0;
	public final Context context;
	public final List items;
	public final boolean lowPerformanceMode;
	public final ColorCache idCache;
	public final int mode;

	/**
	 * User-list mode. With lowPerformanceMode on, a search bar takes row 0 and each user sits one
	 * row below its list index.
	 */
	public AppListAdapter2(Context context, ArrayList users, boolean lowPerformanceMode) {
		this.mode = 1;
		this.context = context;
		this.items = users;
		this.lowPerformanceMode = lowPerformanceMode;
		this.idCache = new ColorCache(context);
	}

	/**
	 * App-update mode. Low performance is on when either preference is set.
	 */
	public AppListAdapter2(AppUpdateListActivity context, ArrayList objects) {
		this.mode = 0;
		this.context = context;
		this.items = objects;
		this.lowPerformanceMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || PrefsHelper.getBoolean("pref_low_mode", false);
		this.idCache = new ColorCache(context);
	}

	/**
	 * A null or empty tag appends nothing. The badge span is inclusive-exclusive, so text appended
	 * afterwards stays outside it.
	 */
	public static void appendTag(SpannableStringBuilder input, String tag, int tagTextColor, int tagBackgroundColor) {
		if (tag != null && !tag.isEmpty()) {
			final String tagText = ViewUtils.concatThree(" ", tag, " ");
			int start = input.length();
			input.append(tagText);
			int end = input.length();
			if (end > start) {
				try {
					input.setSpan(new BadgeSpan(tagTextColor, tagBackgroundColor, 0), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The separators are appended even when a tag is empty, so gaps can appear.
	 */
	public static void bindAppInfo(final AppItem appInfo, final AppCardHolder holder) {
		final int backg = AppUtils.toTranslucentColor(holder.accentColor);
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		appendTag(sb, appInfo.appType, holder.accentColor, backg);
		sb.append("  ");
		appendTag(sb, appInfo.appVersionType, holder.accentColor, backg);
		sb.append("  ");
		appendTag(sb, MarketApi.formatFileSize(appInfo.sizeBytes), holder.accentColor, backg);
		// Added only when the device SDK is below the app's minSdk.
		if (Build.VERSION.SDK_INT < appInfo.appSdkMin) {
			sb.append("  ");
			appendTag(sb, "不兼容", holder.accentColor, backg);
		}
		holder.infoView.setText(sb);
	}

	public static void bindUserTag(UserCardHolder holder, UserInfo user) {
		// Clears and hides the tag view, since a reused holder may still show the previous user's
		// tag.
		if (user.badge == null || user.badge.isEmpty()) {
			holder.tagView.setText("");
			holder.tagView.setVisibility(View.GONE);
		} else {
			holder.tagView.setVisibility(View.VISIBLE);
			final int backg = AppUtils.toTranslucentColor(holder.accentColor);
			final SpannableStringBuilder sb = new SpannableStringBuilder(" ".concat(user.badge).concat("  "));
			// The badge covers the leading space, the tag and one trailing space. For example,
			// "VIP" gives " VIP  " and a span from 0 to 5.
			sb.setSpan(new BadgeSpan(holder.accentColor, backg, 0), 0, user.badge.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.tagView.setText(sb);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		switch (mode) {
			case TYPE_APPCARD: {
				return 0;
			}
			case TYPE_USERCARD: {
				if (lowPerformanceMode && position == 0) {
					return TYPE_SEARCH_BAR;
				} else {
					return TYPE_USERCARD;
				}
			}
		}
		return 0;
	}

	@Override
	public final int getItemCount() {
		switch (mode) {
			case TYPE_APPCARD: {
				return items.size();
			}
			default: {
				return lowPerformanceMode ? items.size() + 1 : items.size();
			}
		}
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView v, int type) {
		ViewHolderBase holder = null;
		switch (mode) {
			case TYPE_APPCARD: {
				View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_appcard, v, false);
				holder = new AppCardHolder(view);
				break;
			}
			default: {
				if (type == TYPE_SEARCH_BAR) {
					View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_search_bar, v, false);
					holder = new SearchBarHolder(view);
				} else {
					View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_usercard, v, false);
					holder = new UserCardHolder(view);
				}
				break;
			}
		}
		return holder;
	}

	@Override
	public final void onBindViewHolder(final ViewHolderBase holder, final int position) {
		switch (mode) {
			case TYPE_APPCARD: {
				final AppCardHolder fholder = (AppCardHolder) holder;
				if (position < 0 || position >= items.size()) {
					return;
				}
				final AppItem appInfo = (AppItem) items.get(position);
				fholder.nameView.setText(appInfo.appName);
				final String key = "app_" + appInfo.packageName;
				int pendingColor = idCache.getColor(key);
				// The accent is replaced only by a cached non-gray color. Otherwise it keeps the
				// gray set in onViewRecycled.
				if (pendingColor != AppUtils.grayColor) {
					fholder.accentColor = pendingColor;
				}
				bindAppInfo(appInfo, fholder);
				try {
					var iconRequest = ((GlideRequestBuilder) com.bumptech.glide.Glide.with(context)
						.asBitmap()
						.load(appInfo.appIcon))
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.apply(new GlideOptions()
							.transform(new RoundedCornersTransform(AppUtils.dpToPx(context, context.getResources().getInteger(R.integer.icon_radius))), true));
					iconRequest.into(new IconLoadCallback(this, fholder, appInfo, 1), iconRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				fholder.cardView.setOnClickListener(new ActionClickListener(16, this, fholder));
				fholder.cardView.setOnTouchListener(new MineTouchListener());
				break;
			}
			default: {
				if (holder instanceof SearchBarHolder) {
					SearchBarHolder sholder = (SearchBarHolder) holder;
					sholder.searchView.setOnClickListener(new ActionClickListener(17, this, sholder));
				} else if (holder instanceof UserCardHolder) {
					final UserCardHolder uholder = (UserCardHolder) holder;
					// -1 means the holder has no adapter position, so nothing is bound.
					final int adapterPosition = uholder.getPosition();
					if (adapterPosition == -1) {
						return;
					}
					// Undoes the search-bar shift; for example, row 3 maps to items index 2.
					final int index = lowPerformanceMode ? (adapterPosition - 1) : adapterPosition;
					if (index < 0 || index >= items.size()) {
						return;
					}
					final UserInfo user = (UserInfo) items.get(index);
					// Reset before the first tag bind, so a recycled holder's color is never
					// reused.
					uholder.accentColor = AppUtils.grayColor;
					final String nickname = user.displayName;
					uholder.nameView.setText(nickname == null ? "" : nickname);
					bindUserTag(uholder, user);
					uholder.clickView.setOnClickListener(new ClickDispatcher(this, user, uholder, 3));

					// Read fresh at each bind, independent of the lowPerformanceMode field that
					// decides the row layout.
					final boolean extraMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || PrefsHelper.getBoolean("pref_low_mode", false);
					if (!extraMode) {
						final String userKey = "user_" + user.id;
						int existed = idCache.getColor(userKey);
						// With a cached color, the tag is rebound in it and the avatar goes
						// straight into the view. Without one, loading goes through
						// UserImageCallback.
						if (existed != AppUtils.grayColor) {
							uholder.accentColor = existed;
							bindUserTag(uholder, user);
							try {
								var iconRequest = ((GlideRequestBuilder) com.bumptech.glide.Glide.with(context)
									.load(user.avatar))
									.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
									.apply(GlideOptions.defaultOptions());
								iconRequest.into(uholder.avatarView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								var iconRequest = ((GlideRequestBuilder) com.bumptech.glide.Glide.with(context)
									.asBitmap()
									.load(user.avatar))
									.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
									.apply(GlideOptions.defaultOptions());
								iconRequest.into(new UserImageCallback(this, uholder, index, userKey, user), iconRequest);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							var iconRequest = ((GlideRequestBuilder) com.bumptech.glide.Glide.with(context)
								.load(user.avatar))
								.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
								.apply(GlideOptions.defaultOptions());
							iconRequest.into(uholder.avatarView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Resets the image, listeners and accent so a reused holder carries nothing from its previous
	 * row.
	 */
	@Override
	public final void onViewRecycled(ViewHolderBase holder) {
		switch (mode) {
			case TYPE_APPCARD: {
				final AppCardHolder fholder = (AppCardHolder) holder;
				try {
					com.bumptech.glide.Glide.with(context).clear(fholder.avatarView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				fholder.avatarView.setImageDrawable(null);
				fholder.cardView.setOnClickListener(null);
				fholder.cardView.setOnTouchListener(null);
				fholder.accentColor = AppUtils.grayColor;
				break;
			}
			default: {
				if (holder instanceof UserCardHolder) {
					final UserCardHolder uholder = (UserCardHolder) holder;
					try {
						com.bumptech.glide.Glide.with(context).clear(uholder.avatarView);
					} catch (Exception e) {
						e.printStackTrace();
					}
					uholder.avatarView.setImageDrawable(null);
					uholder.clickView.setOnClickListener(null);
				}
				break;
			}
		}
	}

	public final void removeApp(final AppItem target, int position) {
		// The position is only a hint. If it is out of range or points at another item, the list
		// is searched instead.
		if (position < 0 || position >= items.size() || !((AppItem) items.get(position)).equals(target)) {
			position = items.indexOf(target);
		}
		if (position == -1) {
			return;
		}
		ToastUtils.showToast(Toast.LENGTH_SHORT, context, "已忽略此版本");
		items.remove(position);
		notifyItemRangeRemoved(position, 1);

		if (context instanceof AppUpdateListActivity) {
			((AppUpdateListActivity) context).loadIgnoredApps();
			((AppUpdateListActivity) context).refresh();
		}
	}
}
