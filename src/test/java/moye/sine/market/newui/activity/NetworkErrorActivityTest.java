/*
 * Starts the error screen twice. As a retryable network error, retry restarts the splash and
 * closes the screen. As maintenance, retry is hidden and closing starts nothing.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** The network error / maintenance screen, started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorActivityTest {

    @Test
    public void retryRestartsAndMaintenanceOnlyCloses() {
        Intent error = new Intent().putExtra("title", "网络错误").putExtra("content", "连接失败").putExtra("can_retry", true);
        NetworkErrorActivity screen = Robolectric.buildActivity(NetworkErrorActivity.class, error).setup().get();
        assertEquals("网络错误", text(screen, R.id.title));
        assertEquals("连接失败", text(screen, R.id.content));
        // No subtitle extra was given, so its view is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.sub_title).getVisibility());
        screen.findViewById(R.id.retry_btn).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // can_retry is also true here, yet with is_maintenance set the retry button is hidden.
        Intent maintenance = new Intent().putExtra("title", "维护中").putExtra("subtitle", "今晚")
                .putExtra("content", "稍后再来").putExtra("can_retry", true).putExtra("is_maintenance", true);
        NetworkErrorActivity closed = Robolectric.buildActivity(NetworkErrorActivity.class, maintenance).setup().get();
        assertEquals("今晚", text(closed, R.id.sub_title));
        assertEquals(View.GONE, closed.findViewById(R.id.retry_btn).getVisibility());
        closed.findViewById(R.id.close_btn).performClick();
        assertTrue(closed.isFinishing());
        // Closing only finishes the screen; no intent was started.
        assertEquals(null, shadowOf(closed).getNextStartedActivity());
    }
}
