package unnamed;

import java.util.ArrayList;

/** Third page of a user's profile: the user's favourite apps, paged. */
public class UserThirdTabFragment extends UserSecondTabFragment {

    public UserThirdTabFragment() {
    }

    public UserThirdTabFragment(int userId) {
        super(userId);
    }

    @Override
    public LoadResult loadPage(ArrayList list, int page) {
        return MarketApi.loadUserFavouriteApps(list, userId, page);
    }

    @Override
    public String emptyText() {
        return "没有公开的收藏";
    }
}
