/*
 * Checks the background download path. A DownloadActivity transfer is handed to DownloadService,
 * which shows a progress notification and then a finished one. The finished notification starts a
 * proxy activity that installs the file. A second test starts the service directly with
 * multithread download on, against a local server that answers a chunk request with the whole
 * file, and expects the failure notification. Both tests poll notification id 1002 while moving
 * the main looper's clock forward in 200 ms steps, so that delayed posts get to run.
 */
package moye.sine.market.service;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.sun.net.httpserver.HttpServer;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.DownloadActivityTest;
import unnamed.PrefsHelper;

/** With background download on, leaving the download screen hands the download to the service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Before
    public void storage() throws Exception {
        // Reuses the download screen test's storage setup, so files land where
        // DownloadActivity.getDownloadDir() points.
        new DownloadActivityTest().storage();
    }

    @Test
    public void backgroundDownloadNotifiesAndItsNotificationInstalls() throws Exception {
        Backend.reset();
        // With this preference on, the exit button hands the transfer over, as the toast below
        // confirms.
        PrefsHelper.putBoolean("pref_background_download", true);
        ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class,
                DownloadActivityTest.route(14, "map.apk")).setup();
        // The screen's own transfer opens (and empties) the file before its first write: leave
        // only once it writes, or that late opening would empty the file the service is filling.
        await(() -> screen.get().previousBytes > 0);
        screen.get().findViewById(R.id.exit_btn).performClick();
        assertEquals("已转入后台下载", lastToast());
        // The screen is fully destroyed, so the rest of the download can only come from the
        // service.
        screen.pause().stop().destroy();

        // Robolectric records started services without running them, so the test reads the
        // recorded intent and builds and starts the service itself.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        // While it runs, the service is in the foreground with a notification titled with the app
        // name.
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertEquals("计算器", progress.extras.getString(Notification.EXTRA_TITLE));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Finished means that notification 1002 exists and that the service has stopped itself;
        // both are required so that the file is complete before it is read.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return notifications.getNotification(1002) != null && shadowOf(service).isStoppedBySelf();
        });
        File file = new File(DownloadActivity.getDownloadDir(), "map.apk");
        // The file must match the served bytes for 14 exactly, which depends on the earlier wait
        // for previousBytes.
        assertArrayEquals(Files.readAllBytes(file.toPath()), DownloadActivityTest.served(14));
        Notification done = notifications.getNotification(1002);
        assertEquals("点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The finished notification's content intent targets the install proxy and carries the
        // file's absolute path.
        Intent proxy = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(file.getAbsolutePath(), proxy.getStringExtra("file_path"));
        DownloadService.InstallProxyActivity installer =
                Robolectric.buildActivity(DownloadService.InstallProxyActivity.class, proxy).setup().get();
        // The proxy starts an install intent typed as an Android package archive and finishes at
        // once.
        Intent install = shadowOf(installer).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void aChunkAnsweredWithTheWholeFileFailsTheDownload() throws Exception {
        Backend.reset();
        PrefsHelper.putBoolean("pref_multithread_download", true);
        // The test asks for a chunk but gets the whole file back, which the service must treat as
        // a failure.
        HttpServer whole = DownloadActivityTest.ignoringRange(DownloadActivityTest.served(3));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("app_name", "贪吃蛇").putExtra("file_name", "whole.apk")
                .putExtra("download_url", "http://127.0.0.1:" + whole.getAddress().getPort() + "/3.apk");
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(manager).getNotification(1002) != null;
        });
        // Stopping the server before the assertion frees it even when the assertion fails.
        whole.stop(0);
        assertEquals("请检查网络后重试", shadowOf(manager).getNotification(1002).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
