/*
 * Compares each field of the device screen with the Build values Robolectric supplies, then checks
 * that a long press on the first card copies its label and value.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;

/** The device screen (Mine tab, device_btn: MenuClickListener 7, a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {

    @Test
    public void showsTheDeviceAndALongPressCopiesACard() {
        DeviceActivity screen = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        assertEquals(Build.MODEL, text(screen, R.id.model));
        assertEquals(Build.BRAND, text(screen, R.id.brand));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(screen, R.id.sdk));
        assertTrue(text(screen, R.id.android).startsWith("Android "));
        assertEquals(String.join("/", Build.SUPPORTED_ABIS), text(screen, R.id.abi));

        // The clipboard gets the card's label, a space and the model, that is "型号 " followed by
        // Build.MODEL.
        screen.findViewById(R.id.device_card_1).performLongClick();
        assertEquals("型号 " + Build.MODEL, clipboard(screen));
    }
}
