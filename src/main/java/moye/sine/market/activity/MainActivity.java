package moye.sine.market.activity;

import android.os.Bundle;

import java.util.ArrayList;

import base.BaseTabActivity;

import util.BackgroundTasks;

import util.RouteLoader;

import fragments.CategoryFragment;
import fragments.HomeFragment;
import fragments.ProfileFragment;

import pager.TabPagerAdapter;

import update.UpdateChecker;

public class MainActivity extends BaseTabActivity{

    public ArrayList fragments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles line up with the fragments below by index.
        titles = new String[]{"弦-应用商店", "应用分类", "我的"};
        setBackVisible(false);
        fragments = new ArrayList(3);
        fragments.add(new HomeFragment());
        fragments.add(new CategoryFragment());
        fragments.add(new ProfileFragment());

        RouteLoader.load(this);

        // All three tabs stay alive, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        TabPagerAdapter adapter = new TabPagerAdapter(p(), fragments);

        viewPager.setAdapter(adapter);
        // The update check is queued off the UI thread after the pager is set up.
        UpdateChecker updater = new UpdateChecker(this, false);
        BackgroundTasks.execute(updater);
    }

}
