package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.activity.app.AppInfoActivity;
import moye.sine.market.activity.app.ReplyInfoActivity;
import moye.sine.market.activity.user.LoginHistoryActivity;
import moye.sine.market.activity.user.UserCoinActivity;
import unnamed.PrefsHelper;

/** The old splash: init (a stale token is dropped), then a sinemarket:// link or the main screen, and it closes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds the splash from the intent, waits until it finishes, asserts the class of the next
     * started activity and returns that intent so callers can check its extras.
     */
    static Intent route(Intent intent, Class<?> screen) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * An ACTION_VIEW intent with the parsed URI, as a tapped link delivers it.
     */
    static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void initThenTheLinkedScreen() throws Exception {
        Backend.ensureStarted();
        PrefsHelper.putString("token", "stale-token");
        // The number in the path becomes the int extra appid: 12 for app/12.
        assertEquals(12, route(link("sinemarket://app/12"), AppInfoActivity.class).getIntExtra("appid", 0));
        // The "?" default tells a missing key apart from an empty one: only a token that was
        // emptied passes.
        await(() -> PrefsHelper.getString("token", "?").isEmpty());

        // A trailing slash after the id still gives fatherid 7.
        assertEquals(7, route(link("sinemarket://reply/7/"), ReplyInfoActivity.class).getIntExtra("fatherid", 0));
        Intent tag = route(link("sinemarket://tag/3"), AppListActivity.class);
        // A tag link opens the list in tag mode: type 0, with the number passed as a string
        // keyword.
        assertEquals(0, tag.getIntExtra("type", -1));
        assertEquals("3", tag.getStringExtra("keyword"));
        assertEquals(2, route(link("sinemarket://page/2"), PageActivity.class).getIntExtra("pageid", 0));
        route(link("sinemarket://coin_history"), UserCoinActivity.class);
        route(link("sinemarket://login_history"), LoginHistoryActivity.class);
        route(link("sinemarket://other/1"), MainActivity.class);
        route(new Intent(), MainActivity.class);
    }
}
