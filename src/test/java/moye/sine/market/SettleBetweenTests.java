package moye.sine.market;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.util.Map;

/**
 * Before each test (loaded by Robolectric from META-INF/services): the previous test's background work, threads still
 * running the app's own classes or an OkHttp call, may finish, and what it posted to the main looper after that test
 * ended is dropped, so that none of it runs inside the next test.
 */
public final class SettleBetweenTests implements TestEnvironmentLifecyclePlugin {
    private static final String[] APP_SOURCES = {"src/main/java/", "stubs/libs/"};
    private static final String OKHTTP_CALL = "okhttp3.RealCall$AsyncCall";

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 20_000;
        String busy;
        while ((busy = appCodeRunning()) != null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (busy != null) System.err.println("Background work still running before the next test: " + busy);
        if (Looper.getMainLooper() != null) ShadowPausedLooper.resetLoopers();
    }

    private static String appCodeRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (ownCode(frame) || frame.getClassName().equals(OKHTTP_CALL)) {
                    return thread.getKey().getName() + "@" + frame;
                }
            }
        }
        return null;
    }

    private static boolean ownCode(StackTraceElement frame) {
        String name = frame.getClassName(), file = frame.getFileName();
        if (file == null) return false;
        String path = name.substring(0, name.lastIndexOf('.') + 1).replace('.', '/') + file;
        for (String root : APP_SOURCES) {
            if (new File(root + path).isFile()) return true;
        }
        return false;
    }
}
