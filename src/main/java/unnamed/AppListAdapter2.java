/*
 * RecyclerView adapter fixed by its constructor to one of two modes: app cards from AppItem
 * entries, or user cards from UserInfo entries with an optional search-bar row first. Every
 * callback switches on mode first, so item count, view type, holder creation, binding and
 * recycling all use the same row-to-item offset. Binding fills text and badge spans, takes an
 * accent color from ColorCache when one is stored, and starts Glide image loads. Recycling clears
 * those loads and listeners. removeApp edits the shared list and makes the hosting update-list
 * activity reload.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;

public final class AppListAdapter2 extends RecyclerAdapterBase {
	/**
	 * The search bar and app cards share view type 0; they never clash because onCreateViewHolder
	 * checks mode before type.
	 */
	private static final int TYPE_SEARCH_BAR = 0;
	private static final int TYPE_USERCARD = 1;
	private static final int TYPE_APPCARD = 0;
	public final Context context;
	/**
	 * Holds the caller's list itself, so removeApp also shrinks the list the caller passed in.
	 */
	public final List items;
	public final boolean lowPerformanceMode;
	public final ColorCache colorCache;
	public final int mode;

	public AppListAdapter2(Context context, ArrayList users, boolean lowPerformanceMode) {
		this.mode = TYPE_USERCARD;
		this.context = context;
		this.items = users;
		this.lowPerformanceMode = lowPerformanceMode;
		this.colorCache = new ColorCache(context);
	}

	/**
	 * Low-performance is on when either of the two preference keys is set.
	 */
	public AppListAdapter2(AppUpdateListActivity context, ArrayList apps) {
		this.mode = TYPE_APPCARD;
		this.context = context;
		this.items = apps;
		this.lowPerformanceMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || PrefsHelper.getBoolean("pref_low_mode", false);
		this.colorCache = new ColorCache(context);
	}

	/**
	 * Spans exactly the characters just appended, and null or empty tags append nothing. For
	 * example, with four characters present and five appended, the badge covers 4 to 9.
	 * INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the badge, but not text
	 * added after its end.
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
	 * Separators are appended even when appendTag skips an empty tag, so a missing type leaves
	 * leading spaces. The extra tag appears only when the device SDK level is below the app's
	 * minimum.
	 */
	public static void bindAppInfo(final AppItem appInfo, final AppCardHolder holder) {
		final int translucentColor = AppUtils.toTranslucentColor(holder.accentColor);
		final SpannableStringBuilder badges = new SpannableStringBuilder();
		appendTag(badges, appInfo.appType, holder.accentColor, translucentColor);
		badges.append("  ");
		appendTag(badges, appInfo.appVersionType, holder.accentColor, translucentColor);
		badges.append("  ");
		appendTag(badges, MarketApi.formatFileSize(appInfo.sizeBytes), holder.accentColor, translucentColor);
		if (Build.VERSION.SDK_INT < appInfo.appSdkMin) {
			badges.append("  ");
			appendTag(badges, "不兼容", holder.accentColor, translucentColor);
		}
		holder.infoView.setText(badges);
	}

	/**
	 * The text is a space, the badge and two spaces, and the span stops before the last space. A
	 * three-letter badge gives six characters with the span over 0 to 5. A null or empty badge
	 * clears and hides the view.
	 */
	public static void bindUserTag(UserCardHolder holder, UserInfo user) {
		if (user.badge == null || user.badge.isEmpty()) {
			holder.tagView.setText("");
			holder.tagView.setVisibility(View.GONE);
		} else {
			holder.tagView.setVisibility(View.VISIBLE);
			final int translucentColor = AppUtils.toTranslucentColor(holder.accentColor);
			final SpannableStringBuilder badges = new SpannableStringBuilder(" ".concat(user.badge).concat("  "));
			badges.setSpan(new BadgeSpan(holder.accentColor, translucentColor, 0), 0, user.badge.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.tagView.setText(badges);
		}
	}

	@Override
	public final int getItemViewType(int position) {
		// In user mode, row 0 is the search bar only when the low-performance flag is set.
		switch (mode) {
			case TYPE_APPCARD: {
				return TYPE_APPCARD;
			}
			case TYPE_USERCARD: {
				if (lowPerformanceMode && position == 0) {
					return TYPE_SEARCH_BAR;
				} else {
					return TYPE_USERCARD;
				}
			}
		}
		return TYPE_APPCARD;
	}

	@Override
	public final int getItemCount() {
		switch (mode) {
			case TYPE_APPCARD: {
				return items.size();
			}
			default: {
				// The extra row is the search bar, so 5 users give 6 rows.
				return lowPerformanceMode ? items.size() + 1 : items.size();
			}
		}
	}

	@Override
	public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int type) {
		ViewHolderBase holder = null;
		switch (mode) {
			case TYPE_APPCARD: {
				View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_appcard, parent, false);
				holder = new AppCardHolder(view);
				break;
			}
			default: {
				if (type == TYPE_SEARCH_BAR) {
					View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_search_bar, parent, false);
					holder = new SearchBarHolder(view);
				} else {
					View view = LayoutInflater.from(context).inflate(R.layout.newui_cell_usercard, parent, false);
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
				final AppCardHolder cardHolder = (AppCardHolder) holder;
				if (position < 0 || position >= items.size()) {
					return;
				}
				final AppItem appInfo = (AppItem) items.get(position);
				cardHolder.nameView.setText(appInfo.appName);
				final String key = "app_" + appInfo.packageName;
				// A stored color replaces the accent before badges are drawn; otherwise the accent
				// keeps its value, which onViewRecycled resets to gray.
				int cachedColor = colorCache.getColor(key);
				if (cachedColor != AppUtils.grayColor) {
					cardHolder.accentColor = cachedColor;
				}
				bindAppInfo(appInfo, cardHolder);
				try {
					// Loads a bitmap whose corner radius is the icon_radius integer converted from
					// dp to pixels. The bitmap goes to IconLoadCallback with the holder and app. A
					// failure to start the request is only logged.
					var iconRequest = ((GlideRequestBuilder) Glide.with(context)
						.asBitmap()
						.load(appInfo.appIcon))
						.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
						.apply(new GlideOptions()
							.transform(new RoundedCornersTransform(AppUtils.dpToPx(context, context.getResources().getInteger(R.integer.icon_radius))), true));
					iconRequest.into(new IconLoadCallback(this, cardHolder, appInfo, 1), iconRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cardHolder.cardView.setOnClickListener(new ActionClickListener(16, this, cardHolder));
				cardHolder.cardView.setOnTouchListener(new MineTouchListener());
				break;
			}
			default: {
				if (holder instanceof SearchBarHolder) {
					SearchBarHolder searchHolder = (SearchBarHolder) holder;
					searchHolder.searchView.setOnClickListener(new ActionClickListener(17, this, searchHolder));
				} else if (holder instanceof UserCardHolder) {
					final UserCardHolder userHolder = (UserCardHolder) holder;
					// NO_POSITION means the holder has no adapter position, so nothing is bound.
					final int adapterPosition = userHolder.getPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) {
						return;
					}
					// With the search bar present, row 3 shows items[2].
					final int index = lowPerformanceMode ? (adapterPosition - 1) : adapterPosition;
					if (index < 0 || index >= items.size()) {
						return;
					}
					final UserInfo user = (UserInfo) items.get(index);
					// Resetting to gray keeps a reused holder from drawing this user's tag in the
					// previous user's color.
					userHolder.accentColor = AppUtils.grayColor;
					final String nickname = user.displayName;
					userHolder.nameView.setText(nickname == null ? "" : nickname);
					bindUserTag(userHolder, user);
					userHolder.clickView.setOnClickListener(new ClickDispatcher(this, user, userHolder, 3));

					// The preferences are read again on each bind, so the avatar path follows
					// current settings while the row layout follows the constructor flag.
					final boolean lowMode = PrefsHelper.getBoolean("pref_low_performance_mode", false) || PrefsHelper.getBoolean("pref_low_mode", false);
					if (!lowMode) {
						final String userKey = "user_" + user.id;
						// With a stored color, the tag is redrawn in it and the avatar loads
						// straight into the view. Without one, the bitmap goes to
						// UserImageCallback with the row index, cache key and user.
						int cachedColor = colorCache.getColor(userKey);
						if (cachedColor != AppUtils.grayColor) {
							userHolder.accentColor = cachedColor;
							bindUserTag(userHolder, user);
							try {
								var iconRequest = ((GlideRequestBuilder) Glide.with(context)
									.load(user.avatar))
									.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
									.apply(GlideOptions.defaultOptions());
								iconRequest.into(userHolder.avatarView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								var iconRequest = ((GlideRequestBuilder) Glide.with(context)
									.asBitmap()
									.load(user.avatar))
									.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
									.apply(GlideOptions.defaultOptions());
								iconRequest.into(new UserImageCallback(this, userHolder, index, userKey, user), iconRequest);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							var iconRequest = ((GlideRequestBuilder) Glide.with(context)
								.load(user.avatar))
								.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
								.apply(GlideOptions.defaultOptions());
							iconRequest.into(userHolder.avatarView);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onViewRecycled(ViewHolderBase holder) {
		// Clearing the Glide request keeps a pending load from landing in a reused holder;
		// search-bar holders need no reset.
		switch (mode) {
			case TYPE_APPCARD: {
				final AppCardHolder cardHolder = (AppCardHolder) holder;
				try {
					Glide.with(context).clear(cardHolder.iconView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				cardHolder.iconView.setImageDrawable(null);
				cardHolder.cardView.setOnClickListener(null);
				cardHolder.cardView.setOnTouchListener(null);
				cardHolder.accentColor = AppUtils.grayColor;
				break;
			}
			default: {
				if (holder instanceof UserCardHolder) {
					final UserCardHolder userHolder = (UserCardHolder) holder;
					try {
						Glide.with(context).clear(userHolder.avatarView);
					} catch (Exception e) {
						e.printStackTrace();
					}
					userHolder.avatarView.setImageDrawable(null);
					userHolder.clickView.setOnClickListener(null);
				}
				break;
			}
		}
	}

	public final void removeApp(final AppItem target, int position) {
		// The given position is used only if it still holds an item equal to the target; otherwise
		// indexOf searches, so a stale position 3 for an item now at 2 removes index 2.
		if (position < 0 || position >= items.size() || !((AppItem) items.get(position)).equals(target)) {
			position = items.indexOf(target);
		}
		if (position == -1) {
			return;
		}
		ToastUtils.showToast(Toast.LENGTH_SHORT, context, "已忽略此版本");
		items.remove(position);
		notifyItemRangeRemoved(position, 1);

		// Only an AppUpdateListActivity host reloads its ignored apps and refreshes.
		if (context instanceof AppUpdateListActivity) {
			((AppUpdateListActivity) context).loadIgnoredApps();
			((AppUpdateListActivity) context).refresh();
		}
	}
}
