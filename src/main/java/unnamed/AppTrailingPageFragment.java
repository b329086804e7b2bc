package unnamed;

import java.util.ArrayList;

/**
 * Page 3 of the app detail pager: the versions of the app (GET app/list?appid=), paged, with pull
 * to refresh; a card opens that version. The app id is kept where the base keeps its user id.
 */
public class AppTrailingPageFragment extends UserSecondTabFragment {

    public AppTrailingPageFragment() {
    }

    public AppTrailingPageFragment(int appId) {
        super(appId);
    }

    @Override
    public LoadResult loadPage(ArrayList list, int page) {
        return MarketApi.loadAppsByAppId(list, page, userId);
    }

    @Override
    public String emptyText() {
        return "暂无版本";
    }
}
