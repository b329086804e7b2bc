/*
 * Opens the app screen for app 6 against a freshly reset backend and checks its three tabs:
 * details, comment list and trailing version page. The tutorial preference is stored first, and
 * the activity is built through Robolectric's full setup. The test then waits twice: once for the
 * tab list to exist and once for the details fragment's loaded app data.
 */
package moye.sine.market.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppInfoFragment;
import unnamed.AppTrailingPageFragment;
import unnamed.PrefsHelper;
import unnamed.ReplyListFragment;

/** The old app page (old splash's app link): details, comments and versions of `appid` after its load. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoActivityTest {

    @Test
    public void threeTabsOfTheApp() throws Exception {
        Backend.reset();
        // Stored before the activity is built, so the screen reads the tutorial flag as already
        // set when it starts.
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("appid", 6);
        AppInfoActivity screen = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        await(() -> screen.tabs != null);

        assertEquals(3, screen.viewPager.getAdapter().getCount());
        AppInfoFragment info = (AppInfoFragment) screen.tabs.get(0);
        assertEquals("秒表计时", info.appName);
        assertTrue(screen.tabs.get(1) instanceof ReplyListFragment);
        assertTrue(screen.tabs.get(2) instanceof AppTrailingPageFragment);
        assertEquals("版本列表", text(screen, R.id.tab_2));
        // The name is checked right after the tabs exist, but the description lives in appInfo,
        // which is filled later, so this second wait must come before reading it.
        await(() -> info.appInfo != null);
        assertEquals("秒表与倒计时。", info.appInfo.describe);
    }
}
