/*
 * Sets up the main tabbed screen with home, tag list and mine fragments in title order, requests
 * storage permissions, attaches the pages, then queues a VersionCheckTask on AsyncExecutor.
 */
package moye.sine.market.activity;

import android.os.Bundle;

import java.util.ArrayList;

import unnamed.TabbedActivity;

import unnamed.AsyncExecutor;

import unnamed.AppUtils;

import unnamed.TagListFragment;
import unnamed.HomeFragment;
import unnamed.MineFragment;

import unnamed.PageAdapter;

import unnamed.VersionCheckTask;

public class MainActivity extends TabbedActivity{

    public ArrayList fragments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new String[]{"弦-应用商店", "应用分类", "我的"};
        fragments = new ArrayList(3);
        fragments.add(new HomeFragment());
        fragments.add(new TagListFragment());
        fragments.add(new MineFragment());

        AppUtils.requestStoragePermissions(this);

        // A limit of the page count, three here, keeps every tab fragment retained while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        VersionCheckTask updater = new VersionCheckTask(this, false, 0);
        AsyncExecutor.execute(updater);
    }

}
