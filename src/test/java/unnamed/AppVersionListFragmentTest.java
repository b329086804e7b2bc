/*
 * Walks from an app search to the version picker and on to a single version. The search opens
 * AppListActivity with a keyword, and a tap on the first card opens AppVersionListFragment as the
 * "dialog" fragment. A tap on the picker's second row starts AppInfoActivity for that version's
 * id. The test then loads again to check that an empty further page leaves two versions, and that
 * a click on the root view closes the picker.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;

/** An app card of an app with several versions opens the version picker; a row opens that version. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionListFragmentTest {

    /**
     * measure(0, 0) passes unspecified specs; a 400 by 2000 layout is tall enough for the clicked
     * positions to get view holders.
     */
    static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
    }

    @Test
    public void pickAVersion() throws Exception {
        Backend.reset();
        // Sets the flag that the app info page writes once its first-use hint has gone.
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        Intent search = new Intent(RuntimeEnvironment.getApplication(), AppListActivity.class)
                .putExtra("type", 1).putExtra("keyword", "计算器");
        AppListActivity list = Robolectric.buildActivity(AppListActivity.class, search).setup().get();
        // A non-empty adapter means the search results have been bound.
        await(() -> list.adapter != null && list.adapter.getItemCount() > 0);
        layout(list.recyclerView);
        ((AppCardViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).card.performClick();

        await(() -> list.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        AppVersionListFragment picker = (AppVersionListFragment) list.getSupportFragmentManager().findFragmentByTag("dialog");
        // A set versionAdapter with loading false means the first page of versions is in.
        await(() -> picker.versionAdapter != null && !picker.loading);
        assertEquals("该应用有 2 个版本", ((TextView) picker.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(2, picker.versions.size());
        layout(picker.recyclerView);
        // The expected id is read from the version at position 1 before the click, so the id is
        // not written into the test.
        AppItem second = (AppItem) picker.versions.get(1);
        ((AppCardViewHolder) picker.recyclerView.findViewHolderForAdapterPosition(1)).card.performClick();
        Intent version = shadowOf(list).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), version.getComponent().getClassName());
        assertEquals(second.id, version.getIntExtra("appid", 0));

        // The next page is empty: the list is complete. A tap beside the list closes the picker.
        picker.loadVersions();
        await(() -> picker.loaded);
        assertEquals(2, picker.versions.size());
        picker.getView().findViewById(R.id.root).performClick();
        // Dismissing commits its fragment transaction later, so the main looper is idled before
        // the tag is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }
}
