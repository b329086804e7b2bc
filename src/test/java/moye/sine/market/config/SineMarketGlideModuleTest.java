/*
 * Tears Glide down so it is built again with the app's configuration. It checks that the first
 * model loader for a server image URL comes from the app's HTTP loader factory. It then opens the
 * details for app 2 and waits until the icon is drawn and the backend has logged both the preview
 * and icon requests. Finally it confirms the glide_cache directory exists under the cache dir.
 */
package moye.sine.market.config;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import moye.sine.market.R;
import unnamed.AppInfoFragment;
import unnamed.AppInfoFragmentTest;

/** Glide as the app configures it: its own HTTP loader and disk cache, and the app page's images from the server. */
@RunWith(RobolectricTestRunner.class)
public class SineMarketGlideModuleTest {

    @Test
    public void theAppPageImagesComeThroughTheModule() throws Exception {
        // Without the teardown, a Glide instance built by an earlier test would be reused for the
        // registry check below.
        Glide.tearDown();
        Context context = RuntimeEnvironment.getApplication();
        String icon = "http://127.0.0.1:18080/files/icon/com.example.calc.png";
        assertTrue(Glide.get(context).getRegistry().getModelLoaders(new GlideUrl(icon)).get(0)
                .getClass().getName().startsWith("unnamed.HttpUrlLoaderFactory"));

        AppInfoFragment page = AppInfoFragmentTest.open(2);
        ImageView iconView = page.getView().findViewById(R.id.app_icon);
        // The backend's request log shows both images were actually fetched from the server, not
        // just that a drawable was set.
        await(() -> iconView.getDrawable() != null && Backend.requests().contains("GET files/preview/com.example.calc_1.png")
                && Backend.requests().contains("GET files/icon/com.example.calc.png"));
        assertTrue(new File(context.getCacheDir(), "glide_cache").isDirectory());
    }
}
