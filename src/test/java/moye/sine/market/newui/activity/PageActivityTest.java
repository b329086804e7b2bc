package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import unnamed.AppCardViewHolder;
import unnamed.HomeFragmentTest;
import unnamed.PageHolder;
import unnamed.PrefsHelper;

/** Topic pages (home's board button): the list opens a page, which shows its text, images and apps. */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Test
    public void theListOpensAPageWithItsContentImagesAndApps() throws Exception {
        // Resetting the backend first keeps the seeded counts these assertions rely on: two pages,
        // one image on page 1, and three app rows.
        Backend.reset();
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        PageListActivity list = Robolectric.buildActivity(PageListActivity.class).setup().get();
        // Two children alone could appear before loading settles, so the loading flag must also be
        // clear before the holder at position 0 is read.
        await(() -> !list.loading && list.recyclerView.getChildCount() == 2);
        PageHolder first = (PageHolder) list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("新手必装", first.titleView.getText().toString());
        first.card.performClick();
        // getNextStartedActivity consumes the intent, so it is taken here, before the refresh
        // below, and then asserted later.
        Intent open = shadowOf(list).getNextStartedActivity();
        // Pulling to refresh and then finding exactly two items shows that a reload replaces the
        // list rather than appending to it (2, not 4).
        HomeFragmentTest.pull(list.swipeRefresh);
        await(() -> !list.swipeRefresh.isRefreshing());
        assertEquals(2, list.items.size());
        // The default of 0 would mean the card put no pageid extra; 1 is the first seeded page.
        assertEquals(1, open.getIntExtra("pageid", 0));

        PageActivity page = Robolectric.buildActivity(PageActivity.class, open).setup().get();
        // The hidden loading indicator is the only sign the page's content has arrived, so nothing
        // is read before it.
        await(() -> page.findViewById(R.id.loading_indicator).getVisibility() == View.GONE);
        assertEquals("新手必装", text(page, R.id.title));
        assertTrue(text(page, R.id.content).contains("先装这些：计算器、天气和文件管理。"));

        LinearLayout images = page.findViewById(R.id.images_list);
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        // Only the suffix is compared because the address prefix comes from the app's configured
        // API address.
        assertTrue(viewer.getStringArrayListExtra("image_urls").get(0).endsWith("files/page/1_1.png"));

        RecyclerView apps = page.findViewById(R.id.app_list);
        // Binding happens after the page loads, so the test waits for all three app rows before
        // reading position 1.
        await(() -> apps.getChildCount() == 3);
        AppCardViewHolder weather = (AppCardViewHolder) apps.findViewHolderForAdapterPosition(1);
        assertEquals("天气", weather.name.getText().toString());
        weather.card.performClick();
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        // The started intent must carry the weather app's id 8 as "appid"; 0 would mean the extra
        // is absent.
        assertEquals(8, app.getIntExtra("appid", 0));
    }

    @Test
    public void aPageLinkOpensThatPage() throws Exception {
        Backend.reset();
        // Both versions are set to 1, the value StartTest shows agreeing stores, so the splash
        // skips both agreement screens and goes straight to the link.
        PrefsHelper.putInt("data_agreement_version", 1);
        PrefsHelper.putInt("data_privacy_version", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sinemarket://page/2"))).setup().get();
        // peek leaves the intent in place so the next line can consume it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PageActivity page = Robolectric.buildActivity(PageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        await(() -> page.findViewById(R.id.loading_indicator).getVisibility() == View.GONE);
        assertEquals("小游戏合集", text(page, R.id.title));
        // Page 2 has no images, so its image container must be hidden rather than shown empty.
        assertEquals(View.GONE, page.findViewById(R.id.images_list).getVisibility());
    }
}
