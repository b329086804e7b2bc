/*
 * Profile screen for another user, shown as three pages in a ViewPager. onCreate reads the user id
 * and avatar from the Intent and closes the screen if there is no id. It then builds a
 * UserInfoFragment with both values as arguments, plus two tab fragments constructed with the id,
 * and hands them to a FragmentListPagerAdapter. On API 21 and above the enter transition is
 * postponed.
 */
package moye.sine.market.newui.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.ViewPagerActivity;
import unnamed.UserSecondTabFragment;
import unnamed.BaseFragment;
import unnamed.UserThirdTabFragment;
import unnamed.UserInfoFragment;
import unnamed.FragmentListPagerAdapter;

public class UserInfoActivity extends ViewPagerActivity {
    public int userId;
    public String userAvatar;
    public ArrayList fragments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // -1 is the default when "userid" is missing, so an Intent without it leads to finish
        // below.
        userId = intent.getIntExtra("userid", -1);
        userAvatar = intent.getStringExtra("user_avatar");
        if (userId == -1) {
            finish();
            return;
        }
        LinearLayout loadingIndicator = (LinearLayout) findViewById(R.id.progress);
        if (Build.VERSION.SDK_INT >= 21) {
            // The enter transition stays paused until startPostponedEnterTransition is called for
            // this activity.
            postponeEnterTransition();
        }

        fragments = new ArrayList<BaseFragment>(3);
        // First tab: profile page, user id and avatar passed as arguments
        BaseFragment infoFragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putString("user_avatar", userAvatar);
        infoFragment.setArguments(args);
        fragments.add(infoFragment);
        fragments.add(new UserSecondTabFragment(userId));
        fragments.add(new UserThirdTabFragment(userId));
        // With three fragments the limit is 3, which keeps every page created and alive instead of
        // rebuilding them on swipes.
        viewPager.setOffscreenPageLimit(fragments.size());

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }
}
