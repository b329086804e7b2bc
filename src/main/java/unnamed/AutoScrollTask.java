package unnamed;

import java.util.TimerTask;

/** Timer tick of the home banner: moves it one page on, on the UI thread. */
public final class AutoScrollTask extends TimerTask {
    public final HomeFragment fragment;

    public AutoScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.runOnUiThread(() -> {
            if (fragment.bannerPager == null || fragment.bannerPager.getAdapter() == null
                    || fragment.bannerPager.getAdapter().getCount() == 0) return;
            fragment.bannerPosition = fragment.bannerPager.getCurrentItem() + 1;
            fragment.bannerPager.setCurrentItem(fragment.bannerPosition, true);
        });
    }
}
