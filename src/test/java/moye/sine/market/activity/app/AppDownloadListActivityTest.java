/*
 * Drives the download-line screen for app 2 with no user logged in. It waits for the list adapter
 * and checks that there is one row, the local line. It then clicks that row's card and reads the
 * next started intent, which must open the download screen with the APK address and the package
 * name.
 */
package moye.sine.market.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.AppUtils;

/** An app's download lines; a line starts its download. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadListActivityTest {

    @Test
    public void listsTheLinesAndALineDownloads() throws Exception {
        ReplyTests.loggedOut();
        AppDownloadListActivity lines = ReplyTests.open(AppDownloadListActivity.class,
                ReplyTests.intent(AppDownloadListActivity.class).putExtra("appid", 2));
        // The adapter is only set once the lines have loaded, so reading rows before this wait
        // could see an empty or missing list.
        await(() -> lines.adapter != null);
        List<String> rows = ReplyTests.rows(lines.recyclerView);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("本地线路"));

        ReplyTests.row(lines.recyclerView, 0).findViewById(R.id.cardView).performClick();
        Intent download = org.robolectric.Shadows.shadowOf(lines).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The expected URL is the API base address with files/apk/2.apk appended, so for appid 2
        // the path matches whatever base address AppUtils reports.
        assertEquals(AppUtils.getApiAddress() + "files/apk/2.apk", download.getStringExtra("url"));
        assertEquals("com.example.calc", download.getStringExtra("packagename"));
    }
}
