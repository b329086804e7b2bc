package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;

/** The old share screen: the link built from text and path, copy, share and close. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void copiesSharesAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("text", "计算器").putExtra("path", "app/2");
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        String link = "【计算器】sinemarket://app/2";
        assertEquals(link, text(screen, R.id.content));
        screen.findViewById(R.id.copy_btn).performClick();
        assertEquals(link, clipboard(screen));
        screen.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser carries the real send intent under EXTRA_INTENT, so the text is read from
        // that inner intent.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
