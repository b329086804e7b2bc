/*
 * Drives the app's crash handler end to end in one test: a NullPointerException is handed to it
 * directly, then the stored log, the CrashReportActivity it starts and the CrashLogListActivity
 * that lists and deletes the log are checked. Each step reads state left by the step before, so
 * the order matters. A second test builds the report screen from a hand-made intent for a
 * non-critical error. The test expects the app's CrashHandler to already be the default
 * uncaught-exception handler when the test application starts.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.CrashLogListActivity;
import moye.sine.market.newui.activity.CrashReportActivity;
import moye.sine.market.newui.activity.SplashActivity;

/** An uncaught crash: stored, reported on CrashReportActivity, listed and deleted on CrashLogListActivity. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsStoredReportedListedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.getInstance();
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        // The handler ends the process after its 300 ms pause; an interrupted pause hands over to the previous
        // handler instead, which keeps the test JVM alive.
        List<Throwable> handedOver = new ArrayList<>();
        // Swapping in this lambda records what is handed over, instead of letting the JVM's own
        // handler run.
        handler.defaultHandler = (t, e) -> handedOver.add(e);
        // With the interrupt flag already set, the handler's pause throws at once, which takes the
        // hand-over path asserted below.
        Thread.currentThread().interrupt();
        handler.uncaughtException(Thread.currentThread(), new NullPointerException("boom"));
        assertEquals(1, handedOver.size());

        // A new store reads back what the handler wrote, so the log reached storage and was not
        // only held in memory.
        ArrayList<CrashLogEntry> logs = new CrashLogStore(app, 3).readCrashLogs();
        assertEquals(1, logs.size());
        // The NullPointerException is stored under its translated type name, with its message and
        // the critical flag set.
        assertEquals("空指针异常", logs.get(0).type);
        assertEquals("boom", logs.get(0).message);
        assertTrue(logs.get(0).critical);

        // The handler starts the report screen without an activity, so the intent is taken from
        // the application's shadow.
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), report.getComponent().getClassName());
        // The screen is built from that same intent, so its texts come from the extras the handler
        // put there.
        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, report).setup().get();
        assertEquals("空指针异常", text(screen, R.id.error_type));
        assertEquals("boom", text(screen, R.id.error_message));
        assertEquals("重启应用", text(screen, R.id.primary_action_text));
        screen.findViewById(R.id.show_full_stack).performClick();
        assertEquals("收起堆栈", text(screen, R.id.show_full_stack_text));
        // The trace names this test class because the exception was created here.
        assertTrue(text(screen, R.id.stack_trace).contains("CrashHandlerTest"));
        screen.findViewById(R.id.copy_btn).performClick();
        assertTrue(clipboard(screen).startsWith("错误类型: 空指针异常\n错误信息: boom"));
        // Back does not finish the report screen; only the primary button leaves it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // For a critical crash the primary button restarts the app at SplashActivity and finishes
        // the report.
        screen.findViewById(R.id.primary_action_btn).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The list screen reads the same store, so it shows the one log written above, marked
        // fatal.
        CrashLogListActivity list = Robolectric.buildActivity(CrashLogListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.crash_log_recycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("空指针异常（致命）", ((android.widget.TextView) row.findViewById(R.id.crash_type)).getText().toString());
        row.performLongClick();
        // Idling the main looper lets the confirm dialog's fragment transaction commit before the
        // dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = (ConfirmDialog) list.getSupportFragmentManager().findFragmentByTag("confirm_delete_log");
        // Confirming removes the only log: the list hides, the empty state shows, and a fresh read
        // of the store finds nothing.
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_state).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
        assertTrue(new CrashLogStore(app, 3).readCrashLogs().isEmpty());
    }

    @Test
    public void aNonCriticalCrashOffersExit() {
        // The screen reads these extras directly; with is_critical false its primary button reads
        // 退出.
        Intent intent = new Intent().putExtra("error_type", "网络异常").putExtra("error_message", "timeout")
                .putExtra("stack_trace", "at x").putExtra("is_critical", false);
        CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class, intent).setup().get();
        assertEquals("退出", text(screen, R.id.primary_action_text));
        screen.findViewById(R.id.primary_action_btn).performClick();
        assertTrue(screen.isFinishing());
        // Exiting only finishes the screen and starts no other activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
