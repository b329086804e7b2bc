/*
 * RankFragment calls loadRanking off the UI thread when its view is made, then calls adapter on
 * the UI thread.
 */
package leaderboard;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AppCardAdapter;
import unnamed.MarketBase;

/** "下载人数排行": apps by downloads (leaderboard/app_download) as app cards. */
public class DownloadRankFragment extends RankFragment {
    @Override
    public ArrayList loadRanking() {
        return MarketBase.loadDownloadLeaderboard();
    }

    @Override
    public RecyclerView.Adapter adapter(ArrayList rows) {
        // rows is the fragment's own list, already refilled with the ranking.
        return new AppCardAdapter(requireContext(), rows);
    }
}
