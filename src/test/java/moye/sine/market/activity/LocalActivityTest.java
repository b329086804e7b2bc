/*
 * Seeds Download/SineMarket, under the external storage set up by the newui DownloadActivityTest's
 * storage(), with one APK (the bytes served for app 3) and one text file. It then opens the local
 * list and expects a single card, named from the APK and described by its path. Tapping that card
 * starts an install intent.
 */
package moye.sine.market.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import moye.sine.market.R;

/** The old downloaded-APK list: one card per APK in Downloads/SineMarket; a tap installs it. */
@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {

    @Test
    public void listsTheApksAndInstallsOne() throws Exception {
        Backend.reset();
        // Reuses the newui test's storage setup so that Environment's public Downloads folder
        // points at its temp root.
        new moye.sine.market.newui.activity.DownloadActivityTest().storage();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
        // mkdirs may find the folder already there from another test; writing below works either
        // way.
        dir.mkdirs();
        File apk = new File(dir, "snake.apk");
        Files.write(apk.toPath(), moye.sine.market.newui.activity.DownloadActivityTest.served(3));
        // The non-APK file must be left out, and the single child count confirms it.
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1, 2, 3});

        LocalActivity screen = Robolectric.buildActivity(LocalActivity.class).setup().get();
        LinearLayout cards = screen.findViewById(R.id.linearLayout);
        assertEquals(1, cards.getChildCount());
        // The name comes from the APK's contents, not from its file name snake.apk.
        assertEquals("贪吃蛇", ((TextView) cards.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        assertEquals(apk.getPath(), ((TextView) cards.getChildAt(0).findViewById(R.id.appDescribe)).getText().toString());

        cards.getChildAt(0).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
