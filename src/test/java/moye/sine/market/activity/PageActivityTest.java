/*
 * Opens the topic page with pageid 1, waits for the loading indicator to hide, and checks the
 * title, a phrase in the content and that the app list lays out three rows. A build without pageid
 * must finish.
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;

/** The old topic page (the splash "page" link's `pageid`): its title, text and apps; no id closes it. */
@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    @Test
    public void showsThePageOfItsId() throws Exception {
        Backend.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("pageid", 1);
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // The indicator turning GONE is the signal that the page data has arrived.
        await(() -> page.findViewById(R.id.loading_indicator).getVisibility() == View.GONE);
        assertEquals("新手必装", text(page, R.id.title));
        assertTrue(text(page, R.id.content).contains("先装这些"));
        RecyclerView apps = page.findViewById(R.id.app_list);
        // Child count only counts laid-out rows, so the app list is awaited on its own after the
        // texts.
        await(() -> apps.getChildCount() == 3);

        // Built with no intent, so pageid is absent.
        assertTrue(Robolectric.buildActivity(PageActivity.class).setup().get().isFinishing());
    }
}
