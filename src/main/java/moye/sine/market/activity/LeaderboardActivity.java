/*
 * Builds three ranking tabs (downloads, comments, uploads) whose titles and fragments match by
 * index, and hands them to the inherited viewPager through a PageAdapter.
 */
package moye.sine.market.activity;

import android.os.Bundle;

import java.util.ArrayList;

import unnamed.TabbedActivity;

import leaderboard.CommentRankFragment;
import leaderboard.DownloadRankFragment;
import leaderboard.UploadRankFragment;

import unnamed.PageAdapter;

public class LeaderboardActivity extends TabbedActivity{

    public ArrayList fragments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new String[]{"下载人数排行", "评论数量排行", "上传数量排行"};
        fragments = new ArrayList(3);
        fragments.add(new DownloadRankFragment());
        fragments.add(new CommentRankFragment());
        fragments.add(new UploadRankFragment());

        // A limit equal to the page count keeps all three fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
    }

}
