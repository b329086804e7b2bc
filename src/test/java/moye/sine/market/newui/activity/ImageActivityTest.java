/*
 * Follows a screenshot from the app page into the full-screen viewer. The preview click passes all
 * preview URLs, and the viewer opens at the tapped index and shows a one-based position. A long
 * press on a loaded photo asks for confirmation before saving to the media store. Loading and
 * saving finish later, so each step waits with await.
 */
package moye.sine.market.newui.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppInfoFragment;
import unnamed.AppInfoFragmentTest;
import unnamed.ConfirmDialog;

/** Screenshots full screen (a screenshot of the app page): position, swipe, zoomable photo, save on long press. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void showsSwipesAndSavesTheScreenshots() throws Exception {
        AppInfoFragment page = AppInfoFragmentTest.open(2);
        ViewGroup previews = page.getView().findViewById(R.id.app_preview_list);
        // The second preview is tapped, so the viewer should open at index 1.
        previews.getChildAt(1).findViewById(R.id.cardView).performClick();
        Intent open = shadowOf(page.requireActivity()).getNextStartedActivity();
        ArrayList<String> urls = open.getStringArrayListExtra("image_urls");
        assertEquals(page.appInfo.previews, urls);

        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        assertEquals(1, screen.viewPager.getCurrentItem());
        // The tip is the position plus one over the count, so index 1 of two URLs gives "2 / 2".
        assertEquals("2 / 2", text(screen, R.id.tip_text));
        screen.viewPager.setCurrentItem(0);
        assertEquals("1 / 2", text(screen, R.id.tip_text));
        ImageActivity.ImagePageFragment first = (ImageActivity.ImagePageFragment) screen.fragments.get(0);
        // The photo loads asynchronously, and waiting for its drawable gives the long press an
        // image to save.
        await(() -> first.photoView.getDrawable() != null);

        first.photoView.performLongClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("save_image_dialog") != null);
        ConfirmDialog ask = (ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("save_image_dialog");
        ask.getView().findViewById(R.id.dialog_confirm).performClick();
        await(() -> "已保存到相册".equals(lastToast()));
        // Saving inserts a row into the media store; the first insert holds the album folder and a
        // .jpg file name.
        ContentValues saved = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/SineMarket", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
    }
}
