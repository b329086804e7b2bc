/*
 * Opens the detail pager for one app, using the id, icon and name passed in the launching intent,
 * and closes at once if no id was given. It builds four pages (a leading page, the info page, the
 * reply list and a trailing page), each given the app id, and hands them to the pager from
 * PagerActivity. The pager opens on the info page at index 1, so one page lies to its left.
 */
package moye.sine.market.newui.activity.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;

import moye.sine.market.R;

import unnamed.AppInfoFragment;
import unnamed.AppLeadingPageFragment;
import unnamed.PagerActivity;
import unnamed.AppTrailingPageFragment;
import unnamed.ReplyListFragment;
import unnamed.FragmentListPagerAdapter;

public class AppInfoActivity extends PagerActivity {
    /**
     * Read from the "appid" extra; -1 means the extra was missing, and the activity then finishes.
     */
    public int appId;
    /**
     * Null when the "app_name" extra is absent, since getStringExtra returns null then; it is
     * passed to the info page as is.
     */
    public String appName;
    public String appIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        appId = intent.getIntExtra("appid", -1);
        appIcon = intent.getStringExtra("app_icon");
        appName = intent.getStringExtra("app_name");
        // The check comes after the extras are read but before any page is built, so a missing id
        // builds no fragments.
        if (appId == -1) {
            finish();
            return;
        }

        LinearLayout progress = findViewById(R.id.progress);

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the entry animation waits until startPostponedEnterTransition is
            // called.
            postponeEnterTransition();
        }

        fragments = new ArrayList<>(4);

        fragments.add(new AppLeadingPageFragment(appId));

        fragments.add(new AppInfoFragment(appId, appIcon, appName));

        fragments.add(new ReplyListFragment(appId));


        fragments.add(new AppTrailingPageFragment(appId));



        // A limit of 4 with 4 pages keeps every page alive, so swiping never destroys and rebuilds
        // one.
        viewPager.setOffscreenPageLimit(fragments.size());

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);


        // Index 1 is the AppInfoFragment; selectTab gets the same index so the tab and the page
        // start in step.
        viewPager.setCurrentItem(1);
        selectTab(1);
    }
}
