/*
 * Loads icon.png from the Backend server through the img_url extra, waits for the PhotoView to get
 * a drawable and expects its intrinsic width to be 128. A second build with no extras must finish
 * at once.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppUtils;

/** The old image viewer: the img_url image loads at its original size; without img_url it closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void loadsTheImage() throws Exception {
        Backend.ensureStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("img_url", AppUtils.getApiAddress() + "icon.png");
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        PhotoView photo = screen.findViewById(R.id.photoView);
        // The image loads asynchronously, so the drawable is awaited rather than read right after
        // setup.
        await(() -> photo.getDrawable() != null);
        // Intrinsic width checks the loaded image itself, not the size of the view on screen.
        assertEquals(128, photo.getDrawable().getIntrinsicWidth());

        // Built with no intent at all, so img_url is absent.
        assertTrue(Robolectric.buildActivity(ImageActivity.class).setup().get().isFinishing());
    }
}
