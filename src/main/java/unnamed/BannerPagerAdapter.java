package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages of the home banner: one image per banner ({id, img, title, actions}), repeated so the
 * pager can scroll on in both directions; a tap runs the banner's actions.
 */
public final class BannerPagerAdapter extends PagerAdapter {
    /** Pages reported while there are banners; the pager starts in the middle. */
    public static final int LOOP_COUNT = 100000;

    public final Context context;
    public final JSONArray banners;

    public BannerPagerAdapter(Context context, JSONArray banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null || banners.length() == 0 ? 0 : LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JSONObject banner = banners.optJSONObject(position % banners.length());
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (banner != null) {
            image.setContentDescription(banner.optString("title"));
            Glide.with(context).load(banner.optString("img")).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(image);
            ActionItem item = new ActionItem();
            item.actions = banner.optJSONArray("actions");
            image.setOnClickListener(new ActionClickListener(5, item, container));
            image.setOnTouchListener(new MineTouchListener());
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
