/*
 * Builds the newui NewVersionActivity from extras alone: version name, update log, URL and file
 * name. It waits for the version text and checks the log, then checks that close finishes the
 * screen and that the download button starts the newui DownloadActivity with the same url and
 * filename.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DownloadActivity;

/** The old new-version screen, filled from its intent: the version, the close and download buttons. */
@RunWith(RobolectricTestRunner.class)
public class NewVersionActivityTest {

    @Test
    public void showsTheVersionClosesAndDownloads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewVersionActivity.class)
                .putExtra("version_name", "2.0").putExtra("update_log", "新的界面")
                .putExtra("url", "http://localhost/self.apk").putExtra("filename", "market_2.0.apk");
        NewVersionActivity screen = Robolectric.buildActivity(NewVersionActivity.class, intent).setup().get();
        // The version text is awaited rather than asserted right after setup.
        await(() -> text(screen, R.id.version_name).equals("2.0"));
        assertEquals("新的界面", text(screen, R.id.update_log));
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());

        // Close only marks the activity as finishing; its views still take this click, so the
        // download intent can be read afterwards.
        screen.findViewById(R.id.download_btn).performClick();
        Intent download = shadowOf(screen).getNextStartedActivity();
        // The class name is compared as a string, so the check does not depend on the package of
        // the intent's component.
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("http://localhost/self.apk", download.getStringExtra("url"));
        assertEquals("market_2.0.apk", download.getStringExtra("filename"));
    }
}
