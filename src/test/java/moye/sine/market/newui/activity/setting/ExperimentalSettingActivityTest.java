/*
 * Checks that the experimental settings screen writes its two switches and the download chunk
 * number to PrefsHelper, and that a second instance reads them back. The chunk field starts at 3,
 * and submitting 2 stores it. Out-of-range, non-numeric and empty input is refused with a toast
 * and leaves 2 in place.
 */
package moye.sine.market.newui.activity.setting;

import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The experimental settings (settings screen, experimental_btn). */
@RunWith(RobolectricTestRunner.class)
public class ExperimentalSettingActivityTest {

    @Test
    public void switchesAndChunkNumberAreStoredAndABadNumberIsRefused() {
        ExperimentalSettingActivity screen = Robolectric.buildActivity(ExperimentalSettingActivity.class).setup().get();
        EditText chunks = screen.findViewById(R.id.chunk_number_edit);
        assertEquals("3", chunks.getText().toString());
        // Each click flips a switch from its initial state, and the reopened screen below must
        // show both of them checked.
        screen.findViewById(R.id.multithread_download).performClick();
        screen.findViewById(R.id.background_download).performClick();
        chunks.setText("2");
        screen.findViewById(R.id.chunk_number_submit_btn).performClick();
        // The key is read with a default of 0, so a submit that saved nothing would fail this
        // check.
        assertEquals(2, PrefsHelper.getInt("pref_download_chunk_number", 0));
        assertEquals("已保存", lastToast());

        // The downloads split into at most three chunks; anything else is refused and the stored value stays.
        for (String bad : new String[]{"0", "4", "abc", ""}) {
            chunks.setText(bad);
            screen.findViewById(R.id.chunk_number_submit_btn).performClick();
            assertEquals(2, PrefsHelper.getInt("pref_download_chunk_number", 0));
            assertEquals("请输入 1 到 3 之间的数值", lastToast());
        }

        // A new activity instance can only read the stored prefs, so this proves the values
        // persist and are not just held in memory.
        ExperimentalSettingActivity again = Robolectric.buildActivity(ExperimentalSettingActivity.class).setup().get();
        assertTrue(((SwitchMaterial) again.findViewById(R.id.multithread_download)).isChecked());
        assertTrue(((SwitchMaterial) again.findViewById(R.id.background_download)).isChecked());
        assertEquals("2", ((EditText) again.findViewById(R.id.chunk_number_edit)).getText().toString());
    }
}
