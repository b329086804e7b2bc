/*
 * Drives the copy screen with a ten-character text. The arrow buttons move the begin and end
 * indexes, and the chosen range is mirrored as the text field's selection. The copy button puts
 * that range on the clipboard or reports a bad range, and copy-all ignores the range.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** Copying part of a long text (About's update log long-press, the reply menu's copy). */
@RunWith(RobolectricTestRunner.class)
public class CopyActivityTest {

    @Test
    public void aChosenRangeOrAllIsCopied() {
        CopyActivity screen = Robolectric.buildActivity(CopyActivity.class,
                new Intent().putExtra("content", "0123456789")).setup().get();
        EditText content = screen.findViewById(R.id.content);
        EditText begin = screen.findViewById(R.id.begin_index_edit);
        EditText end = screen.findViewById(R.id.end_index_edit);

        // Begin's single step from 1 to 2 shows that a click moves an index by one. So the long
        // press must leave the end at 10, the text length, for two steps back to reach 8.
        begin.setText("1");
        screen.findViewById(R.id.begin_right).performClick();
        screen.findViewById(R.id.end_right).performLongClick();
        screen.findViewById(R.id.end_left).performClick();
        screen.findViewById(R.id.end_left).performClick();
        assertEquals("2", begin.getText().toString());
        assertEquals("8", end.getText().toString());
        assertEquals(2, content.getSelectionStart());
        assertEquals(8, content.getSelectionEnd());
        screen.findViewById(R.id.copy).performClick();
        // The range 2 to 8 of "0123456789" is the six characters "234567".
        assertEquals("234567", clipboard(screen));
        assertEquals("已复制", lastToast());

        // A begin of 9 lies past the end of 8, so the range is invalid and copying fails.
        begin.setText("9");
        screen.findViewById(R.id.copy).performClick();
        assertEquals("复制失败，请检查选择的范围", lastToast());

        screen.findViewById(R.id.copy_all).performClick();
        assertEquals("0123456789", clipboard(screen));
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
