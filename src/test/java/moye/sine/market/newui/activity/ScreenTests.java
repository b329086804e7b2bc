package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import moye.sine.market.R;

/** Small waits and reads shared by the settings-side screen tests. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** Idles the main looper until done holds (background work posts its results there). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Asks a list for its next page twice before the first load runs, as two scroll callbacks do:
     * one request starting with the given text goes out, not two.
     */
    public static void oneLoadForTwoCalls(Runnable loadMore, String request) throws InterruptedException {
        long before = requestsStartingWith(request);
        loadMore.run();
        loadMore.run();
        await(() -> requestsStartingWith(request) > before);
        Thread.sleep(300);
        assertEquals(Backend.requests().toString(), before + 1, requestsStartingWith(request));
    }

    private static long requestsStartingWith(String request) {
        return Backend.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    /** The text of the newest toast (the app's toasts carry their own view), or null. */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }

    public static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
