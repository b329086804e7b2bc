package leaderboard;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AppListAdapter2;
import unnamed.MarketBase;

/**
 * "评论数量排行": users by the comments they wrote (GET leaderboard/user_reply:
 * {list:[{id, display_name, user_avatar, count}]}, as leaderboard/user_upload) as user cards.
 */
public class CommentRankFragment extends RankFragment {
    @Override
    public ArrayList loadRanking() {
        return MarketBase.loadUserLeaderboard("leaderboard/user_reply", "评论数:");
    }

    @Override
    public RecyclerView.Adapter adapter(ArrayList rows) {
        return new AppListAdapter2(requireContext(), rows, false);
    }
}
