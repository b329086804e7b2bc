package leaderboard;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.ApiResponse;
import unnamed.AppListAdapter2;
import unnamed.MarketApi;
import unnamed.UserInfo;

/**
 * "评论数量排行": users by the comments they wrote (GET leaderboard/user_reply:
 * {list:[{id, display_name, user_avatar, count}]}, as leaderboard/user_upload) as user cards.
 */
public class CommentRankFragment extends RankFragment {
    @Override
    public ArrayList loadRanking() {
        ArrayList list = new ArrayList();
        try {
            ApiResponse response = MarketApi.requestGet("leaderboard/user_reply");
            if (!response.success || response.json == null || response.json.isNull("data")) return list;
            JSONArray array = response.json.getJSONObject("data").getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                UserInfo user = new UserInfo();
                user.id = row.getInt("id");
                user.displayName = row.getString("display_name");
                user.avatar = row.getString("user_avatar");
                user.summary = "评论数:" + row.getInt("count");
                list.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public RecyclerView.Adapter adapter(ArrayList rows) {
        return new AppListAdapter2(requireContext(), rows, false);
    }
}
