package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import com.sun.net.httpserver.HttpServer;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppUtils;
import unnamed.PrefsHelper;

/** Downloading one APK (a download route of the app page, the new-version screen), then install, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Robolectric puts the public folders and the external storage root (FileProvider's
     * external-path, cached for the JVM) in different per-test folders; here they are one fixed
     * folder, as on a device, with an empty download folder.
     */
    @Before
    public void storage() throws Exception {
        Path root = Paths.get(System.getProperty("java.io.tmpdir"), "market-external-storage");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        File[] left = DownloadActivity.getDownloadDir().listFiles();
        if (left != null) for (File f : left) f.delete();
    }

    /** The intent a download route builds (ActionClickListener 9). */
    public static Intent route(int appId, String fileName) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("app_icon", AppUtils.getApiAddress() + "files/icon/com.example.calc.png")
                .putExtra("app_name", "计算器").putExtra("url", AppUtils.getApiAddress() + "files/apk/" + appId + ".apk")
                .putExtra("filename", fileName).putExtra("packagename", "com.example.calc");
    }

    /** Lets background work and the one-second progress ticker run until the screen shows its end. */
    static void awaitEnd(DownloadActivity screen) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return screen.completed && text(screen, R.id.progress_text).startsWith("下载");
        });
    }

    public static byte[] served(int appId) throws Exception {
        try (InputStream in = new URL(AppUtils.getApiAddress() + "files/apk/" + appId + ".apk").openStream()) {
            return in.readAllBytes();
        }
    }

    /** A file server on this machine that ignores Range: every answer is 200 with the whole body. */
    public static HttpServer ignoringRange(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean head = ex.getRequestMethod().equals("HEAD");
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, head ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (!head) out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void downloadInstallOpenAndAutoDelete() throws Exception {
        Backend.reset();
        PrefsHelper.putBoolean("pref_auto_delete_apk", true);
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, route(2, "calc.apk")).setup().get();
        awaitEnd(screen);
        assertEquals("下载完成", text(screen, R.id.progress_text));
        File file = new File(DownloadActivity.getDownloadDir(), "calc.apk");
        assertArrayEquals(served(2), Files.readAllBytes(file.toPath()));

        screen.findViewById(R.id.install_btn).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("moye.sine.market.fileprovider", install.getData().getAuthority());

        // The installer reports the package: the open button leads to it and the APK goes.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.calc";
        shadowOf(screen.getPackageManager()).installPackage(installed);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.calc";
        main.activityInfo.name = "Main";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.calc"), main);
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.calc")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("安装包已删除", lastToast());
        screen.findViewById(R.id.open_btn).performClick();
        assertEquals("com.example.calc", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void chunksDeleteCancelAndDiskError() throws Exception {
        Backend.reset();
        // Multi-thread download: three Range requests build the same file.
        PrefsHelper.putBoolean("pref_multithread_download", true);
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, route(3, "snake.apk")).setup().get();
        awaitEnd(screen);
        assertEquals("下载完成", text(screen, R.id.progress_text));
        File file = new File(DownloadActivity.getDownloadDir(), "snake.apk");
        assertArrayEquals(served(3), Files.readAllBytes(file.toPath()));
        assertEquals(3, Backend.requests().stream().filter(r -> r.startsWith("GET files/apk/3.apk bytes=")).count());
        screen.findViewById(R.id.del_btn).performClick();
        assertFalse(file.exists());
        assertTrue(screen.isFinishing());

        // A server that ignores Range sends each chunk the whole file: the download fails
        // rather than writing it at every chunk's offset.
        HttpServer whole = ignoringRange(served(3));
        Intent wholeRoute = route(3, "whole.apk").putExtra("url", "http://127.0.0.1:" + whole.getAddress().getPort() + "/3.apk");
        DownloadActivity ignored = Robolectric.buildActivity(DownloadActivity.class, wholeRoute).setup().get();
        awaitEnd(ignored);
        whole.stop(0);
        assertEquals("下载失败", text(ignored, R.id.progress_text));
        PrefsHelper.putBoolean("pref_multithread_download", false);

        // Leaving during the download stops it and deletes the partial file.
        ActivityController<DownloadActivity> slow = Robolectric.buildActivity(DownloadActivity.class, route(14, "map.apk")).setup();
        File partial = new File(DownloadActivity.getDownloadDir(), "map.apk");
        await(partial::exists);
        slow.get().findViewById(R.id.exit_btn).performClick();
        slow.pause().stop().destroy();
        assertEquals("下载已取消", lastToast());
        await(() -> slow.get().completed);
        assertFalse(slow.get().paused);
        assertFalse(partial.exists());

        // A download folder that cannot be made: the download fails.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocker");
        blocker.createNewFile();
        PrefsHelper.putString("pref_download_path", new File(blocker, "sub").getPath());
        DownloadActivity failed = Robolectric.buildActivity(DownloadActivity.class, route(2, "calc.apk")).setup().get();
        awaitEnd(failed);
        assertEquals("下载失败", text(failed, R.id.progress_text));
    }
}
