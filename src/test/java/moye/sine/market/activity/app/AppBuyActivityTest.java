/*
 * Logs in through ReplyTests, opens the purchase screen for app 11 and waits for its name, then
 * checks the price and balance texts. Confirming gives a toast with code 402 while the screen
 * stays open, and the user's bought list stays empty. Exit and teardown then lead to
 * AppInfoActivity started with appid 11.
 */
package moye.sine.market.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;

/** Buying a paid app: its price, a purchase the stand-in answers unpaid, and leaving reopens the app. */
@RunWith(RobolectricTestRunner.class)
public class AppBuyActivityTest {

    @Test
    public void showsThePriceAndBuyingStaysUnpaid() throws Exception {
        ReplyTests.loggedIn();
        ActivityController<AppBuyActivity> controller = Robolectric.buildActivity(AppBuyActivity.class,
                ReplyTests.intent(AppBuyActivity.class).putExtra("appid", 11)).setup();
        AppBuyActivity buy = controller.get();
        // The name is filled after setup returns, so it is awaited before the texts are read.
        await(() -> !text(buy, R.id.app_name).isEmpty());
        assertEquals("方块", text(buy, R.id.app_name));
        assertEquals("价格：10 金币", text(buy, R.id.price_text));
        assertEquals("余额：100 金币", text(buy, R.id.coin_text));

        buy.findViewById(R.id.confirm_btn).performClick();
        // The failure reply appears as a toast, and the screen must not close on it.
        await(() -> "402:未支付".equals(lastToast()));
        assertFalse(buy.isFinishing());
        // Asks user/bought directly through MarketApi so the check does not depend on the screen;
        // a length of 0 means no purchase was recorded.
        assertEquals(0, MarketApi.requestGet("user/bought").json.getJSONObject("data").getJSONArray("list").length());

        buy.findViewById(R.id.exit_btn).performClick();
        controller.pause().stop().destroy();
        // Reading the started intent after teardown accepts it whether the exit click or the
        // lifecycle started it.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("appid", -1));
    }
}
