/*
 * Supplies the user-upload ranking to RankFragment, which loads it in the background and then
 * shows it through adapter.
 */
package leaderboard;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AppListAdapter2;
import unnamed.MarketBase;

/** "上传数量排行": users by approved uploads (leaderboard/user_upload) as user cards. */
public class UploadRankFragment extends RankFragment {
    @Override
    public ArrayList loadRanking() {
        return MarketBase.loadUploadLeaderboard();
    }

    @Override
    public RecyclerView.Adapter adapter(ArrayList rows) {
        // The same adapter and flag that CommentRankFragment uses for its user cards.
        return new AppListAdapter2(requireContext(), rows, false);
    }
}
