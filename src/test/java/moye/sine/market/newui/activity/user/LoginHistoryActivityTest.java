package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.oneLoadForTwoCalls;
import static moye.sine.market.newui.activity.user.AccountTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import moye.sine.market.R;
import moye.sine.market.newui.activity.SplashActivity;
import unnamed.MarketApi;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest {

    @Test
    public void theDeepLinkListsTheSessionsAndOneIsKickedOutAfterConfirmation() throws Exception {
        AccountTests.loggedIn();
        // Both prefs are stored before SplashActivity is built, so that with them in place it goes
        // on to forward the deep link.
        PrefsHelper.putInt("data_agreement_version", 1);
        PrefsHelper.putInt("data_privacy_version", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sinemarket://login_history"))).setup().get();
        // A one-element array lets the await lambda store the intent it finds, because a lambda
        // cannot assign a local variable; polling stops at the first non-null intent.
        Intent[] link = new Intent[1];
        await(() -> (link[0] = shadowOf(splash).getNextStartedActivity()) != null);
        LoginHistoryActivity history = AccountTests.open(LoginHistoryActivity.class, link[0]);
        await(() -> history.adapter != null);
        List<String> rows = rows(history.recyclerView);
        assertEquals(3, rows.size());
        // Newest first: this watch, the phone, an expired watch.
        assertTrue(rows.get(0), rows.get(0).contains("Watch S1") && rows.get(0).contains("点击踢出登录"));
        assertTrue(rows.get(1), rows.get(1).contains("Phone P2") && rows.get(1).contains("点击踢出登录"));
        assertTrue(rows.get(2), rows.get(2).contains("[已过期]"));

        // loadData is handed to oneLoadForTwoCalls with the request line of the login history
        // endpoint, so repeated loads of this list are checked against that path.
        oneLoadForTwoCalls(history::loadData, "GET user/login_history?page=");

        // Row 1 is the phone's session, and after tapping and confirming, its detail text is
        // polled until it reads [已失效].
        history.recyclerView.getChildAt(1).findViewById(R.id.card).performClick();
        AccountTests.confirm(history);
        TextView status = history.recyclerView.getChildAt(1).findViewById(R.id.detail_text);
        await(() -> "[已失效]".equals(status.getText().toString()));

        // The phone's session no longer works.
        PrefsHelper.putString("token", "seed-token-tester-phone");
        assertNull(MarketApi.getCurrentUser());
    }
}
