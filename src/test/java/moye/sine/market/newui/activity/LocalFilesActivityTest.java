/*
 * Puts one APK served by the fake backend and one text file in the download folder. Then checks
 * that the local files screen lists both and reads the APK's name and package. Tapping the APK
 * opens an install dialog whose button starts the package installer.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppCardViewHolder;
import unnamed.AppItem;
import unnamed.InstallDialog;

/** The downloaded files (Mine tab, local_btn): an APK offers to install itself. */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesActivityTest {

    @Test
    public void listsTheFolderAndInstallsAnApk() throws Exception {
        Backend.reset();
        // Reuses the download test's setup: one fixed external storage folder with an emptied
        // download folder.
        new DownloadActivityTest().storage();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SineMarket");
        Files.write(new File(dir, "snake.apk").toPath(), DownloadActivityTest.served(3));
        Files.write(new File(dir, "notes.txt").toPath(), new byte[]{1, 2, 3});

        LocalFilesActivity screen = Robolectric.buildActivity(LocalFilesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalFilesActivity.class)).setup().get();
        await(() -> screen.fileList.size() == 2);
        AppItem apk = null;
        // The test does not fix the list order, so the APK item is looked up by file name.
        for (Object item : screen.fileList) if (((AppItem) item).file.getName().equals("snake.apk")) apk = (AppItem) item;
        assertEquals("贪吃蛇", apk.appName);
        assertEquals("com.example.snake", apk.packageName);

        // A manual measure and layout makes the list bind its rows; without it there would be no
        // view holder to click.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 400, 2000);
        ((AppCardViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(screen.fileList.indexOf(apk))).card.performClick();
        // Idling commits the dialog fragment so it can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        InstallDialog dialog = (InstallDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(apk.file, dialog.apkFile);
        dialog.getView().findViewById(R.id.install_btn).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
