/*
 * Exercises the about screen in two tests. The first resets the backend and waits for the startup
 * version check to finish. It then checks the version line, the update log, the two agreement
 * links that open the dialog screen with markdown, the long press that opens the copy screen, and
 * the developer screen that opens on the seventh tap of the version line. The second calls
 * UpdateCheckTask directly, with a null answer and with a newer version, to check the failure text
 * and the new-version screen.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppUtils;
import unnamed.UpdateCheckTask;

/** The about screen (Mine tab, about_btn: MenuClickListener 5, a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Full setup runs the activity through its start-up lifecycle, which starts the version check
     * that both tests wait on.
     */
    private static AboutActivity open() {
        return Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
    }

    @Test
    public void versionCheckLogAgreementsAndTheDeveloperCard() throws Exception {
        Backend.reset();
        AboutActivity about = open();
        // The version line shows a checking message until the check answers, so the assertions
        // wait for it to change.
        await(() -> !text(about, R.id.app_version).contains("检查更新中"));
        assertEquals("1.0  |  已是最新版本", text(about, R.id.app_version));
        assertEquals("已是最新版本", lastToast());
        // The log text on screen and in the copy intent below are both compared with
        // AppUtils.getUploadLog.
        assertEquals(AppUtils.getUploadLog(about), text(about, R.id.update_log_content));

        about.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertTrue(privacy.getBooleanExtra("markdown", false));
        about.findViewById(R.id.agreement).performClick();
        assertEquals("用户协议", shadowOf(about).getNextStartedActivity().getStringExtra("title"));

        about.findViewById(R.id.update_log_card).performLongClick();
        Intent copy = shadowOf(about).getNextStartedActivity();
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(AppUtils.getUploadLog(about), copy.getStringExtra("content"));

        // Six taps start nothing and the seventh opens the developer screen, so the threshold is
        // exactly seven taps.
        for (int i = 0; i < 6; i++) about.findViewById(R.id.app_version).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.app_version).performClick();
        assertEquals(DeveloperTestActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckAnswers() throws Exception {
        AboutActivity about = open();
        await(() -> !text(about, R.id.app_version).contains("检查更新中"));
        // A failed check (no answer from the server) says so and opens nothing.
        new UpdateCheckTask(about, 1, null).run();
        assertEquals("1.0  |  检查更新失败", text(about, R.id.app_version));
        // A newer version opens the new-version screen with the server's data.
        JSONObject newer = new JSONObject().put("version_code", Long.MAX_VALUE).put("version_name", "9.9");
        // The started-activity queue is checked empty first, so the intent read after the next run
        // must come from that run.
        assertNull(shadowOf(about).getNextStartedActivity());
        new UpdateCheckTask(about, 1, newer).run();
        assertEquals("1.0  |  发现新版本", text(about, R.id.app_version));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(NewVersionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9.9", next.getStringExtra("version_name"));
    }
}
