package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import unnamed.ConfirmDialog;
import unnamed.PrefsHelper;

/** With both agreements accepted, the splash routes a sinemarket:// link as handleLink says. */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {

    @Before
    public void acceptAgreements() {
        PrefsHelper.putInt("data_agreement_version", 1);
        PrefsHelper.putInt("data_privacy_version", 1);
    }

    private static SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper and takes the next started intent, sleeping 10 ms between up to 1000
     * tries, about ten seconds in all. fail throws, so the null return only satisfies the
     * compiler.
     */
    private static Intent awaitScreen(SplashActivity splash) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        fail("no screen was started");
        return null;
    }

    private static Intent route(String link) throws InterruptedException {
        return awaitScreen(start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        Intent app = route("sinemarket://app/12");
        assertEquals(AppInfoActivity.class.getName(), app.getComponent().getClassName());
        assertEquals(12, app.getIntExtra("appid", 0));

        // A page id that is not a number arrives as -1.
        assertEquals(-1, route("sinemarket://page/x").getIntExtra("pageid", 0));

        Intent tag = route("sinemarket://tag/a/b");
        assertEquals(AppListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(0, tag.getIntExtra("type", -1));
        // Everything after the tag host is kept as the keyword, slash included, with list type 0.
        assertEquals("a/b", tag.getStringExtra("keyword"));

        assertEquals(LoginActivity.class.getName(), route("sinemarket://login").getComponent().getClassName());
        // A link with an unknown host falls back to the main screen.
        assertEquals(MainActivity.class.getName(), route("sinemarket://nothing/1").getComponent().getClassName());
    }

    @Test
    public void clipboardLinkIsFollowedAfterConfirming() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside other text, so the splash has to find it within the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "look: sinemarket://reply/7"));
        SplashActivity splash = start(new Intent());

        ConfirmDialog dialog = null;
        // The loop idles and polls up to 1000 times, sleeping between tries, until the dialog
        // tagged clipboard_dialog appears.
        for (int i = 0; i < 1000 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (ConfirmDialog) splash.getSupportFragmentManager().findFragmentByTag("clipboard_dialog");
            if (dialog == null) Thread.sleep(10);
        }
        // The dialog's view must exist before its confirm button can be clicked.
        assertTrue("the confirmation was not shown", dialog != null && dialog.getView() != null);
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();

        Intent reply = awaitScreen(splash);
        assertEquals(ReplyInfoActivity.class.getName(), reply.getComponent().getClassName());
        // The reply link's number is passed as the father id.
        assertEquals(7, reply.getIntExtra("fatherid", 0));
    }
}
