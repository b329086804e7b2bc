/*
 * Checks that the privacy switch reflects the server's pub_favourite value and saves each change
 * back. The switch is first awaited to turn on after loading. One click turns favourites private,
 * which is checked after the save toast. A second click makes them public again, which is polled
 * on the server.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Test
    public void theSwitchShowsAndSavesWhetherFavouritesArePublic() throws Exception {
        AccountTests.loggedIn();
        PrivacySettingActivity privacy = AccountTests.open(PrivacySettingActivity.class);
        CompoundButton toggle = privacy.findViewById(R.id.privacy_switch);
        await(() -> toggle.isChecked());

        toggle.performClick();
        await(() -> "保存成功".equals(lastToast()));
        // After the "保存成功" toast, the server already holds 0, so a plain getInt check is enough.
        assertEquals(0, MarketApi.getUserMore(AccountTests.TESTER).getInt("pub_favourite"));
        toggle.performClick();
        // The second save has no toast to wait for, so the server value is polled until it reads
        // 1.
        await(() -> MarketApi.getUserMore(AccountTests.TESTER).optInt("pub_favourite") == 1);
        assertTrue(toggle.isChecked());
    }
}
