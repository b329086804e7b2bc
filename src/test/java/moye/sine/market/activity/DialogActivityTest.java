/*
 * Runs the dialog screen once with pref_round false and once with it true. Each run starts from an
 * intent with title, subtitle and content extras, and checks that the three texts are shown and
 * that the close button finishes the screen. The pref is written before each build, so that run
 * sees the matching layout.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The old message dialog, square and round layout (pref_round): its texts and the close button. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void showsTheMessageAndCloses() {
        for (boolean round : new boolean[]{false, true}) {
            PrefsHelper.putBoolean("pref_round", round);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                    .putExtra("title", "公告").putExtra("subtitle", "今天").putExtra("content", "服务器维护");
            DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
            // The round layout centres its texts.
            assertEquals(round, ((TextView) dialog.findViewById(R.id.title)).getGravity() == Gravity.CENTER);
            assertEquals("公告", text(dialog, R.id.title));
            assertEquals("今天", text(dialog, R.id.subtitle));
            assertEquals("服务器维护", text(dialog, R.id.content));
            dialog.findViewById(R.id.close_btn).performClick();
            // isFinishing is enough here; the activity is not driven further through its
            // lifecycle.
            assertTrue(dialog.isFinishing());
        }
    }
}
