/*
 * Walks the splash flow of a fresh install, acting as the system between screens. SplashActivity
 * starts ConfirmActivity for a result. The test builds that screen from the captured intent,
 * presses one button, and feeds the result code and intent back through receiveResult. Agreeing to
 * the terms leads to the privacy screen, and agreeing again starts MainActivity, whose three tab
 * fragments are then checked. Declining the terms finishes the splash with the main screen never
 * started and the stored version left at 0.
 */
package moye.sine.market.newui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import moye.sine.market.R;
import unnamed.HomeFragment;
import unnamed.MineFragment;
import unnamed.PrefsHelper;
import unnamed.TagListFragment;

/** The start on a fresh install: both agreements, then the main screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Idles the main looper until SplashTask, which runs in the background, has started the next screen. */
    static ShadowActivity.IntentForResult awaitScreenForResult(Activity activity) throws InterruptedException {
        // 1000 rounds of 10 ms give roughly ten seconds. Each round idles the looper first so the
        // background task's posted results run before the check.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) return next;
            Thread.sleep(10);
        }
        fail("no screen was started");
        // fail throws, so this return is never reached; the compiler still needs one.
        return null;
    }

    /** Opens the confirm screen the splash asked for and presses one of its buttons; returns its result. */
    static ConfirmActivity answer(Intent request, int buttonId) {
        ConfirmActivity confirm = Robolectric.buildActivity(ConfirmActivity.class, request).setup().get();
        confirm.findViewById(buttonId).performClick();
        // Either button must finish the confirm screen.
        assertTrue(confirm.isFinishing());
        return confirm;
    }

    @Test
    public void freshInstallAsksForBothAgreementsThenOpensTheMainTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        ShadowActivity.IntentForResult terms = awaitScreenForResult(splash);
        assertEquals(ConfirmActivity.class.getName(), terms.intent.getComponent().getClassName());
        assertEquals("用户协议", terms.intent.getStringExtra("title"));
        ConfirmActivity agreed = answer(terms.intent, R.id.agree_btn);
        // The version is already 1 before any result reaches the splash, so the confirm screen
        // itself stores it.
        assertEquals(1, PrefsHelper.getInt("data_agreement_version", 0));
        // Without handing the result back, the splash would never move past the terms.
        shadowOf(splash).receiveResult(terms.intent, shadowOf(agreed).getResultCode(), shadowOf(agreed).getResultIntent());

        // No wait is needed: receiving the terms result starts the privacy screen at once.
        ShadowActivity.IntentForResult privacy = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("隐私协议", privacy.intent.getStringExtra("title"));
        agreed = answer(privacy.intent, R.id.agree_btn);
        assertEquals(1, PrefsHelper.getInt("data_privacy_version", 0));
        shadowOf(splash).receiveResult(privacy.intent, shadowOf(agreed).getResultCode(), shadowOf(agreed).getResultIntent());

        // peek keeps the intent so the main screen can be built from it below.
        Intent main = shadowOf(splash).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Idling lets the pager attach its fragments before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Fragment> pages = activity.fragments;
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertTrue(pages.get(0) instanceof HomeFragment);
        assertTrue(pages.get(1) instanceof TagListFragment);
        assertTrue(pages.get(2) instanceof MineFragment);
        // Every tab must be added and have a view, not merely be listed.
        for (Fragment page : pages) assertTrue(page.isAdded() && page.getView() != null);
    }

    @Test
    public void decliningTheAgreementClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult terms = awaitScreenForResult(splash);

        ConfirmActivity declined = answer(terms.intent, R.id.disagree_btn);
        // The disagree button reports RESULT_CANCELED, which is what the splash receives next.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
        shadowOf(splash).receiveResult(terms.intent, shadowOf(declined).getResultCode(), shadowOf(declined).getResultIntent());

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        // The newest screen started is still the agreement: the main screen never opens.
        assertEquals(ConfirmActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        // Declining stores nothing: the agreement version stays at its default of 0.
        assertEquals(0, PrefsHelper.getInt("data_agreement_version", 0));
    }
}
