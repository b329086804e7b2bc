/*
 * Home screen fragment. It binds its views, a vertical app card list and two toolbar buttons found
 * in the host activity, shows a first-run tutorial, and starts loads through AsyncExecutor. A
 * BannerLoadTask runs on the UI thread with the cached banner array when that array is non-empty,
 * and another always runs in the background. setupBanner installs the pager's scroller, adapter
 * and page transformer. The auto-scroll Timer in autoScrollTimer is created by onResume or
 * setupBanner and cancelled and cleared by onPause and onStop. tutorialShown together with the
 * "tutorial_home_1" preference records that the tutorial was dismissed.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

import moye.sine.market.newui.activity.tutorial.MainTutorialActivity;
import moye.sine.market.view.CustomViewpager;

import org.json.JSONArray;

public class HomeFragment extends BaseFragment2 {
    public static final int DEFAULT_INDEX = 0;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView unreadBadge;
    public CustomViewpager bannerPager;
    public View tutorialView;

    public final ArrayList placeholders = new ArrayList();
    /**
     * Handed to AppCardAdapter when the view is created.
     */
    public final ArrayList items = new ArrayList();

    public AppCardAdapter appAdapter;

    public Timer autoScrollTimer = null;
    public boolean tutorialShown = false;
    
    public int bannerPosition = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(moye.sine.market.R.layout.newui_fragment_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer is created only when none exists, so onResume and setupBanner never schedule
        // two; the first tick comes after 5 s, then one every 5 s.
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new AutoScrollTask(this), 5000, 5000);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment not yet added has no host to look up views in, so setup stops.
        if (!isAdded()) {
            return;
        }
        refreshLayout = view.findViewById(moye.sine.market.R.id.swipe);
        recyclerView = view.findViewById(moye.sine.market.R.id.random_app_list);
        unreadBadge = view.findViewById(moye.sine.market.R.id.unread);
        bannerPager = view.findViewById(moye.sine.market.R.id.banner_viewpager);
        tutorialView = view.findViewById(moye.sine.market.R.id.tutorial);

        refreshLayout.setOnRefreshListener(new MultiCallback(23, this));

        // These buttons live in the host activity's layout, not the fragment view. A missing id
        // leaves null and the next call throws.
        View bellBtn = requireActivity().findViewById(moye.sine.market.R.id.bell_btn);
        bellBtn.setOnTouchListener(new MineTouchListener());
        bellBtn.setOnClickListener(new HomeClickListener(this, 0));

        View btnBoard = requireActivity().findViewById(moye.sine.market.R.id.board_btn);
        btnBoard.setOnTouchListener(new MineTouchListener());
        btnBoard.setOnClickListener(new HomeClickListener(this, 1));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        appAdapter = new AppCardAdapter(requireContext(), items);
        recyclerView.setAdapter(appAdapter);

        // A false preference, the default, means first run. The overlay is shown, the tutorial
        // activity opens and the text pulses between 0.96 and 0.66 alpha, one 900 ms fade each
        // way, with no end.
        if (!PrefsHelper.getBoolean("tutorial_home_1", false)) {
            if (isAdded()) {
                tutorialView.setVisibility(View.VISIBLE);
                startActivity(new Intent(requireContext(), MainTutorialActivity.class), null);
                ObjectAnimator tutorialAlphaAnim =
                        ObjectAnimator.ofFloat(view.findViewById(moye.sine.market.R.id.tutorial_texts), "alpha", 0.96f, 0.66f);
                tutorialAlphaAnim.setDuration(900);
                tutorialAlphaAnim.setRepeatMode(ValueAnimator.REVERSE);
                tutorialAlphaAnim.setRepeatCount(ValueAnimator.INFINITE);
                tutorialAlphaAnim.start();
            }
        } else
            tutorialShown = true;

        // HomeLoadTask with 1 always runs, while the one with 0 runs only when shouldRefresh is
        // true and after the refresh spinner is shown.
        AsyncExecutor.execute(new HomeLoadTask(this, 1));
        JSONArray bannerList = MarketApi.getCachedArray("banner_list");
        // The cached array is shown only when non-empty; the background task receives it even when
        // it is null.
        if (bannerList != null && bannerList.length() > 0) {
            runOnUiThread(new BannerLoadTask(this, bannerList, 0));
        }

        AsyncExecutor.execute(new BannerLoadTask(this, bannerList, 1));

        if (shouldRefresh()) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
                AsyncExecutor.execute(new HomeLoadTask(this, 0));
            }
        }
    }
    
    public void setupBanner(JSONArray bannerList) {
        // the pager's private scroller field is replaced through reflection
        try {
            // "mScroller" is ViewPager's private scroller. If the swap fails, the error is printed
            // and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getContext());
            field.set(bannerPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getContext(), bannerList);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setCurrentItem(50000);
        bannerPager.setOffscreenPageLimit(1);
        
        // Passed as setPageTransformer's reverse-drawing-order flag, so pages draw in reverse
        // order only on API 21 and later.
        boolean useLayers = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        bannerPager.setClipToPadding(false);
        // The preference defaults to 5. Value 2 picks one transformer plus a 15-pixel page margin,
        // 5 picks another, and any other value sets no transformer.
        switch (PrefsHelper.getInt("pref_banner_anim", 5)) {
            case 2:
                bannerPager.setPageTransformer(useLayers, new PageTransformer(13, null));
                bannerPager.setPageMargin(15);
                break;
            case 5:
                bannerPager.setPageTransformer(useLayers, new PageTransformer(9, null));
        }
        
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new AutoScrollTask(this), 5000, 5000);
        }
    }

    @Override
    public void onVisibilityChanged(boolean state) {
        super.onVisibilityChanged(state);

        // Runs only on becoming hidden, and only once, because tutorialShown is set together with
        // the saved preference.
        if (!state && tutorialView != null) {
            if (!tutorialShown) {
                tutorialView.setVisibility(View.GONE);
                PrefsHelper.putBoolean("tutorial_home_1", true);
                tutorialShown = true;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer cannot be reused; clearing the field lets onResume or setupBanner
        // create a new one.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
			autoScrollTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After onPause the field is already null, so this only acts if onStop is reached while a
        // timer is still set.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
			autoScrollTimer = null;
        }
    }
}
