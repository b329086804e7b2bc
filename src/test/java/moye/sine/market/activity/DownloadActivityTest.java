/*
 * Downloads files/apk/2.apk from the Backend server to Download/SineMarket/calc.apk under a temp
 * root. It checks that progress reaches 100, that the bytes match served(2) from the newui test,
 * and that an install intent with the APK MIME type was started. It then broadcasts PACKAGE_ADDED
 * for the package and expects the screen to finish and the file to be gone, since
 * pref_auto_delete_apk is on.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.AppUtils;
import unnamed.PrefsHelper;

/** Downloading one APK with progress, the install, and the screen closing once the package is installed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void downloadsInstallsAndCloses() throws Exception {
        Backend.ensureStarted();
        // One folder for the public folders and FileProvider's external root, as in the newui DownloadActivityTest.
        Path root = Paths.get(System.getProperty("java.io.tmpdir"), "market-external-storage");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // Any file left by an earlier run is deleted, so the byte comparison can only pass on a
        // fresh download.
        File file = root.resolve("Download/SineMarket/calc.apk").toFile();
        file.delete();
        // With this pref on, the install broadcast is expected to delete the APK and show a toast
        // about it.
        PrefsHelper.putBoolean("pref_auto_delete_apk", true);
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class,
                ReplyTests.intent(DownloadActivity.class).putExtra("title", "计算器").putExtra("filename", "calc.apk")
                        .putExtra("url", AppUtils.getApiAddress() + "files/apk/2.apk").putExtra("packagename", "com.example.calc")).setup();
        DownloadActivity screen = controller.get();
        // The wait needs both a registered receiver and the done text, so the broadcast sent later
        // has something listening.
        await(() -> screen.receiver != null && "下载完成".equals(text(screen, R.id.progress_text)));
        assertEquals(100, screen.progressBar.getProgress());
        assertArrayEquals(moye.sine.market.newui.activity.DownloadActivityTest.served(2), Files.readAllBytes(file.toPath()));
        assertEquals("application/vnd.android.package-archive", shadowOf(screen).getNextStartedActivity().getType());

        // The broadcast's data is package:com.example.calc, matching the packagename extra given
        // to the screen.
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.calc")));
        // Idling the main looper delivers the broadcast before the asserts read its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(file.exists());
        assertEquals("安装包已删除", lastToast());
        controller.pause().stop().destroy();
    }
}
