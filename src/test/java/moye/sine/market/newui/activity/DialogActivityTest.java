/*
 * Starts the message screen with different extras. A markdown flag renders the content as
 * markdown, and without it the text is shown as given. A missing subtitle hides its view, and a
 * missing content extra closes the screen at once.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** The message screen as its callers start it: plain text, or markdown as the agreements are shown. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    @Test
    public void showsPlainOrMarkdownContentAndCloses() {
        Intent markdown = new Intent().putExtra("title", "隐私协议").putExtra("subtitle", "2025-01-01")
                .putExtra("content", "# 第一条\n\n**加粗**的文字").putExtra("markdown", true);
        DialogActivity screen = Robolectric.buildActivity(DialogActivity.class, markdown).setup().get();
        assertEquals("隐私协议", text(screen, R.id.title));
        assertEquals("2025-01-01", text(screen, R.id.sub_title));
        // Rendering drops the heading mark and the bold stars but keeps the paragraph break. The
        // result is trimmed of surrounding whitespace before comparing.
        assertEquals("第一条\n\n加粗的文字", text(screen, R.id.content).trim());
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());

        DialogActivity plain = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("title", "提示").putExtra("content", "**不是**标记")).setup().get();
        // Without the markdown flag the stars stay in the text.
        assertEquals("**不是**标记", text(plain, R.id.content));
        assertEquals(View.GONE, plain.findViewById(R.id.sub_title).getVisibility());

        // Only a title is given, with no content, so the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(DialogActivity.class, new Intent().putExtra("title", "t")).setup().get().isFinishing());
    }
}
