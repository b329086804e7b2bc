package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banners of the home tab. code 0 (UI thread) shows the given banners; code 1 (background) loads
 * them (GET banner/list), caches them as "banner_list" and shows them when they differ from the
 * given (cached) ones. A failed load keeps the cached banners.
 */
public final class BannerLoadTask implements Runnable {
    public final HomeFragment fragment;
    public final JSONArray banners;
    public final int code;

    public BannerLoadTask(HomeFragment fragment, JSONArray banners, int code) {
        this.fragment = fragment;
        this.banners = banners;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            if (fragment.isUiReady() && banners != null && banners.length() > 0) fragment.setupBanner(banners);
            return;
        }
        try {
            ApiResponse response = MarketApi.requestGet("banner/list");
            JSONObject json = response.json;
            if (!response.success || json == null || json.isNull("data")) return;
            JSONArray list = json.getJSONObject("data").getJSONArray("list");
            MarketApi.cacheJson(list, "banner_list");
            if (banners == null || !banners.toString().equals(list.toString())) {
                fragment.runOnUiThread(new BannerLoadTask(fragment, list, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
