/*
 * Stores a self-version answer in the fake backend, starts the main screen and waits for its
 * update check to start the new-version screen. That screen is then built from the same intent. It
 * shows the version name, time and log. Its download button hands a download intent to the
 * download screen and finishes, and cancel only finishes.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppUtils;

/** The store's own update: the check at the main screen's start opens it; download or cancel. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionActivityTest {

    @Test
    public void aNewerVersionIsShownAndDownloaded() throws Exception {
        Backend.reset();
        Backend.setSelfVersion("{\"version_code\": 2099010100, \"version_name\": \"2.0\", \"update_time\": 1767225600000,"
                + " \"update_log\": \"新的界面\", \"filename\": \"market_2.0.apk\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // A one-element array lets the lambda keep the last started intent.
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent, so any other screens the main screen starts are
        // skipped until the new-version one appears.
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && new ComponentName(main, NewVersionActivity.class).equals(next[0].getComponent()));

        NewVersionActivity screen = Robolectric.buildActivity(NewVersionActivity.class, next[0]).setup().get();
        assertEquals("2.0", text(screen, R.id.version_name));
        // The expected time is formatted the same way in the test machine's time zone, so the
        // check does not depend on that zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(1767225600000L), text(screen, R.id.update_time));
        assertEquals("新的界面", text(screen, R.id.update_log));
        screen.findViewById(R.id.download_btn).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The download URL is the fixed self APK path, while the backend's filename is used only
        // as the saved file name.
        assertEquals(AppUtils.getApiAddress() + "files/apk/self.apk", download.getStringExtra("url"));
        assertEquals("market_2.0.apk", download.getStringExtra("filename"));
        assertEquals(AppUtils.getApiAddress() + "icon.png", download.getStringExtra("app_icon"));
        assertTrue(screen.isFinishing());

        // The same intent builds a second screen to check cancel.
        NewVersionActivity again = Robolectric.buildActivity(NewVersionActivity.class, next[0]).setup().get();
        again.findViewById(R.id.cancel_btn).performClick();
        assertTrue(again.isFinishing());
    }
}
