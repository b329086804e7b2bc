/*
 * Checks the API line picker. After Backend is started, the screen pings every address in the
 * api_address array, and the test waits for the loading indicator to leave before it reads any
 * row. Each row must show its address, the name the backend reports, a latency in whole
 * milliseconds, and a radio button that is checked only at index 0. Tapping row 1 must store index
 * 1 under api_chosen and make AppUtils.getApiAddress return that address.
 */
package moye.sine.market.newui.activity.setting;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppUtils;
import unnamed.PrefsHelper;

/** The API line choice (settings screen, api_select_btn): each line pinged, a tap chooses one. */
@RunWith(RobolectricTestRunner.class)
public class ApiSelectActivityTest {

    @Test
    public void everyLineIsPingedAndChoosingOneMovesTheRequests() throws Exception {
        Backend.ensureStarted();
        ApiSelectActivity screen = Robolectric.buildActivity(ApiSelectActivity.class).setup().get();
        View loading = screen.findViewById(R.id.loading_indicator);
        // Rows are read only once the indicator is no longer visible, which the test takes to mean
        // that the pings are done.
        await(() -> loading.getVisibility() != View.VISIBLE);

        RecyclerView list = screen.findViewById(R.id.recyclerview);
        String[] addresses = screen.getResources().getStringArray(R.array.api_address);
        assertEquals(addresses.length, list.getAdapter().getItemCount());
        for (int i = 0; i < addresses.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(addresses[i], ((TextView) row.findViewById(R.id.api_address)).getText().toString());
            assertEquals("backend stand-in", ((TextView) row.findViewById(R.id.api_name)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.api_status)).getText().toString().matches("\\d+ ms"));
            assertEquals(i == 0, ((RadioButton) row.findViewById(R.id.api_selected)).isChecked());
        }

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("API已切换", lastToast());
        assertEquals(1, PrefsHelper.getInt("api_chosen", 0));
        assertEquals(addresses[1], AppUtils.getApiAddress());
        // A fresh measure and layout rebinds the visible rows, so the radio buttons checked below
        // show the new choice rather than the state drawn before the tap.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        assertTrue(((RadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.api_selected)).isChecked());
        assertFalse(((RadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.api_selected)).isChecked());
    }
}
