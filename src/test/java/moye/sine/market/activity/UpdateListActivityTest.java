/*
 * Installs com.example.calc version 1 in the shadow package manager and stores an ignore list
 * naming version code 2 of it. The update screen then lists no updates and shows the ignored one
 * in its own layout. Tapping it empties the ignore list and removes its card, and the reload finds
 * one update shown as 1.0(1) -> 1.1(2).
 */
package moye.sine.market.activity;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The old update list: an ignored update is listed apart; a tap un-ignores it and it shows as an update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListActivityTest {

    /**
     * reset gives the server state that the update check below reads.
     */
    @Test
    public void aTapOnAnIgnoredUpdateListsItAgain() throws Exception {
        Backend.reset();
        PackageInfo calc = new PackageInfo();
        calc.packageName = "com.example.calc";
        calc.versionCode = 1;
        calc.versionName = "1.0";
        // Installed version code 1 below the listed version code 2 is what makes this an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(calc);
        // The ignore list is a JSON array of entries with app_name, package_name, version_code and
        // version_name.
        PrefsHelper.putString("data_appupdate_ignore",
                "[{\"app_name\":\"计算器\",\"package_name\":\"com.example.calc\",\"version_code\":2,\"version_name\":\"1.1\"}]");

        UpdateListActivity screen = Robolectric.buildActivity(UpdateListActivity.class).setup().get();
        View progress = screen.findViewById(R.id.progress);
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(0, screen.updates.size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tip).getVisibility());
        LinearLayout ignored = screen.findViewById(R.id.linearLayout);
        // The ignored card shows the new version name followed by a tap-to-remove hint.
        assertEquals("1.1  (点击移除)", ((android.widget.TextView) ignored.getChildAt(0).findViewById(R.id.appDescribe)).getText().toString());

        ignored.getChildAt(0).performClick();
        await(() -> progress.getVisibility() == View.GONE && screen.updates.size() == 1);
        // After the tap the stored list is written back as an empty JSON array rather than
        // deleted.
        assertEquals("[]", PrefsHelper.getString("data_appupdate_ignore", ""));
        assertEquals(0, ignored.getChildCount());
        // empty_tip2 shows once the ignored layout has no cards left.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_tip2).getVisibility());
        // The entry's versionName holds the joined text: installed name(code) -> new name(code).
        assertEquals("1.0(1) -> 1.1(2)", screen.updates.get(0).versionName);
    }
}
