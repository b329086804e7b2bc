/*
 * Builds each share screen from the intent its source actually starts. The app page's share button
 * leads to ShareActivity. The install dialog's share button leads to PanShareActivity.
 * copyShareOpen then checks both screens the same way: copy to the clipboard, share through a
 * chooser, open where the screen has that button, and close.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.clipboard;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.PanShareActivity;
import unnamed.AppInfoFragment;
import unnamed.AppInfoFragmentTest;
import unnamed.AppUtils;
import unnamed.InstallDialog;

/** Sharing an app: its link as text (the app page's share button) and its download share link (the routes dialog). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** Copy, share and (when the screen has it) open of the shown link. */
    static void copyShareOpen(Activity screen, String link) {
        // Copy must place exactly the shown link in the clipboard.
        screen.findViewById(R.id.copy_btn).performClick();
        assertEquals(link, clipboard(screen));
        screen.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share goes through a chooser; the real send intent sits inside it under EXTRA_INTENT and
        // carries the link as EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // A screen without open_btn skips this check; one with it must start a view whose data is
        // the link itself.
        if (screen.findViewById(R.id.open_btn) != null) {
            screen.findViewById(R.id.open_btn).performClick();
            assertEquals(Uri.parse(link), shadowOf(screen).getNextStartedActivity().getData());
        }
        screen.findViewById(R.id.close_btn).performClick();
        // Close only finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareTheAppAndItsDownloadLink() throws Exception {
        AppInfoFragment page = AppInfoFragmentTest.open(2);
        page.getView().findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(page.requireActivity()).getNextStartedActivity();
        ShareActivity text = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertEquals("【计算器】sinemarket://app/2", text(text, R.id.content));
        copyShareOpen(text, "【计算器】sinemarket://app/2");

        page.getView().findViewById(R.id.download_btn).performClick();
        // Download shows the routes dialog; its share button starts PanShareActivity with the same
        // appid.
        InstallDialog routes = AppInfoFragmentTest.dialog(page);
        routes.getView().findViewById(R.id.share_btn).performClick();
        Intent panShare = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(2, panShare.getIntExtra("appid", 0));
        PanShareActivity link = Robolectric.buildActivity(PanShareActivity.class, panShare).setup().get();
        String url = AppUtils.getApiAddress() + "files/apk/2.apk";
        // The download link loads in the background, so the test waits until the content shows the
        // API address plus files/apk/2.apk.
        await(() -> text(link, R.id.content).equals(url));
        copyShareOpen(link, url);
    }
}
