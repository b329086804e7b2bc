/*
 * Checks the developer screen against a crash log store that is filled before the screen is built,
 * so the screen reads two entries at start. The count card shows the store's size and opens the
 * log list. Clearing goes through a confirm dialog found by its fragment tag, and each test button
 * raises its own error.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import unnamed.ConfirmDialog;
import unnamed.CrashLogStore;

/** The developer screen (About: seven quick taps on the version). */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTestActivityTest {

    /**
     * The dialog fragment is shown through a fragment transaction, so the main looper is idled
     * first to run it before the tag lookup. The result is the fragment's own Dialog.
     */
    private static Dialog confirm(DeveloperTestActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm_clear_logs")).getDialog();
    }

    @Test
    public void countOpensTheListClearingAsksFirstAndTestButtonsCrash() {
        CrashLogStore store = new CrashLogStore(org.robolectric.RuntimeEnvironment.getApplication(), 3);
        store.reportCrash("空指针异常", "a", "stack a", true);
        store.reportCrash("网络异常", "b", "stack b", false);
        DeveloperTestActivity screen = Robolectric.buildActivity(DeveloperTestActivity.class).setup().get();
        assertEquals("2 条", text(screen, R.id.crash_log_count));

        screen.findViewById(R.id.crash_log_count_card).performClick();
        assertEquals(CrashLogListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.clear_logs_btn).performClick();
        Dialog dialog = confirm(screen);
        assertEquals("清除日志", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("清除", ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString());
        // Cancelling leaves the store alone, so the count stays at two.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("2 条", text(screen, R.id.crash_log_count));
        screen.findViewById(R.id.clear_logs_btn).performClick();
        // Only confirming empties the store and refreshes the count to zero.
        confirm(screen).findViewById(R.id.dialog_confirm).performClick();
        assertEquals("0 条", text(screen, R.id.crash_log_count));
        assertEquals("已清除所有日志", lastToast());

        // These five buttons throw straight out of their click handlers, so each exception
        // surfaces from performClick itself.
        assertThrows(NullPointerException.class, () -> screen.findViewById(R.id.test_null_pointer).performClick());
        assertThrows(IndexOutOfBoundsException.class, () -> screen.findViewById(R.id.test_index_out_of_bounds).performClick());
        assertThrows(RuntimeException.class, () -> screen.findViewById(R.id.test_runtime_exception).performClick());
        assertThrows(IllegalStateException.class, () -> screen.findViewById(R.id.test_fragment_not_attached).performClick());
        assertThrows(OutOfMemoryError.class, () -> screen.findViewById(R.id.test_memory_leak).performClick());
        // This button posts its failure to the main thread instead, so the click returns normally
        // and the exception only comes out when the looper is idled.
        screen.findViewById(R.id.test_ui_thread_exception).performClick();
        assertThrows(RuntimeException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }
}
