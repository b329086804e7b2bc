/*
 * Before each test the backend is reset and com.example.calc is installed at version 1.0 (code 1)
 * through Robolectric's package manager. The seeded store offers 1.1 (code 2), which gives exactly
 * one update. The options helper lays out the list and clicks the first card, which shows
 * AppOptionsFragment under the tag "dialog". The first test opens that app, ignores its update,
 * and then un-ignores it by clicking the ignored card. The second test checks that the Mine tab
 * counts the update.
 */
package moye.sine.market.newui.activity.app;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.MainActivity;
import unnamed.AppCardHolder;
import unnamed.AppItem;
import unnamed.AppOptionsFragment;
import unnamed.MineFragment;
import unnamed.PrefsHelper;

/** Installed apps with newer versions (Mine tab, update_btn): open one, ignore one, un-ignore it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateListActivityTest {

    /**
     * Runs before each test, so both tests see the same installed package and seeded store.
     */
    @Before
    public void olderCalculatorInstalled() {
        Backend.reset();
        PackageInfo calc = new PackageInfo();
        calc.packageName = "com.example.calc";
        // Version code 1 against the store's code 2 is what makes this an update; the name and
        // code appear as "1.0(1)".
        calc.versionCode = 1;
        calc.versionName = "1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(calc);
    }

    static AppOptionsFragment options(AppUpdateListActivity screen) {
        // A RecyclerView creates holders only during layout, so without these two lines position 0
        // would have no holder to click.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 400, 2000);
        ((AppCardHolder) screen.recyclerView.findViewHolderForAdapterPosition(0)).cardView.performClick();
        // The dialog is added through a fragment transaction, so the looper is idled before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (AppOptionsFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void openIgnoreAndUnignore() throws Exception {
        AppUpdateListActivity screen = Robolectric.buildActivity(AppUpdateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppUpdateListActivity.class)).setup().get();
        // The list is shown only once the background comparison has finished.
        await(() -> screen.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(1, screen.items.size());
        AppItem update = (AppItem) screen.items.get(0);
        // The item's versionName holds "installed(code) -> latest(code)", not just the new name.
        assertEquals("1.0(1) -> 1.1(2)", update.versionName);

        // Each use calls options again, because each button click closes the dialog it came from.
        options(screen).getView().findViewById(R.id.open_btn).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("appid", 0));

        options(screen).getView().findViewById(R.id.ignore_btn).performClick();
        // Ignoring empties the list and stores the ignored version as JSON with version_code 2.
        await(() -> screen.recyclerView.getVisibility() == View.VISIBLE && screen.items.isEmpty());
        assertTrue(PrefsHelper.getString("data_appupdate_ignore", "").contains("\"version_code\":2"));
        // The ignored app is shown as one card in cardContainer, together with the empty tip.
        assertEquals(1, screen.cardContainer.getChildCount());
        assertEquals(View.VISIBLE, screen.emptyTip.getVisibility());

        // Clicking that card un-ignores the app: the stored list becomes "[]", the card goes, and
        // the update returns.
        screen.cardContainer.getChildAt(0).findViewById(R.id.cardView).performClick();
        await(() -> screen.recyclerView.getVisibility() == View.VISIBLE && screen.items.size() == 1);
        assertEquals("[]", PrefsHelper.getString("data_appupdate_ignore", ""));
        assertEquals(0, screen.cardContainer.getChildCount());
    }

    @Test
    public void theMineTabCountsTheUpdates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        MineFragment mine = (MineFragment) main.fragments.get(2);
        TextView count = mine.getView().findViewById(R.id.update_btn_title);
        // The count is filled in after a background check, so the test waits for the exact text.
        await(() -> count.getText().toString().equals("1个应用可更新"));
    }
}
