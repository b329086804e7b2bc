/*
 * Drives the about screen through one session against the Backend test server. It waits for the
 * fetched version line, then for the logo to turn at least 60 degrees, then long-presses the card
 * to stop it and taps the about card for an update check. Backend.reset first gives a known server
 * state, and the controller is driven through pause, stop and destroy at the end.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import moye.sine.market.R;

/** The old about screen: the version fetched at start, the turning logo, its long-press stop and the card's update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionTickEasterEggAndUpdateCheck() throws Exception {
        Backend.reset();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        // The version line is the app version and the update status joined by two spaces, a bar
        // and two spaces.
        await(() -> text(about, R.id.app_version).equals("1.0  |  已是最新版本"));
        View logo = about.findViewById(R.id.avatar);
        // Waiting for at least 60 degrees proves the logo is turning before the long-press tries
        // to stop it.
        await(() -> logo.getRotation() >= 60);

        about.findViewById(R.id.b_card).performLongClick();
        assertEquals("停下来了", lastToast());
        // The angle is read right after the stop, so any later turning would show up as a
        // difference.
        float stoppedAt = logo.getRotation();
        // The sleep gives a rotation that is still running time to move, and the zero delta below
        // then requires the angle to be exactly the one read after the stop.
        Thread.sleep(1500);
        await(() -> true);
        assertEquals(stoppedAt, logo.getRotation(), 0f);

        about.findViewById(R.id.about_card).performClick();
        await(() -> "已是最新版本".equals(lastToast()));
        controller.pause().stop().destroy();
    }
}
