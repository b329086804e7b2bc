/*
 * Drives the info page, fragment index 1 of AppInfoActivity, against the test backend for several
 * app ids. The open helper resets the backend, stores a token and waits until the details are
 * loaded and visible. The next helper takes the activity that Robolectric saw started most
 * recently. The dialog helper polls for the fragment tagged "dialog" until it has a view. The
 * first test walks the details, the first-use hint, what each card opens and the download route
 * list. The second covers the favourite toggle, the incompatible-app question, an app with no
 * route and an installed app's open and uninstall buttons.
 */
package unnamed;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import moye.sine.market.R;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.user.UserInfoActivity;

/** The info page of the app screen: details, then what its buttons, cards and texts do. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoFragmentTest {

    /** Opens the app screen as an app card does and waits for the details. */
    public static AppInfoFragment open(int appId) throws Exception {
        // The second test calls open several times, and each call starts again from a reset
        // backend with the token written anew.
        Backend.reset();
        // The token is in preferences before the activity is built, so it is there when the page
        // first loads.
        PrefsHelper.putString("token", "seed-token-tester");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("appid", appId);
        AppInfoActivity screen = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        AppInfoFragment page = (AppInfoFragment) screen.fragments.get(1);
        // Requiring a visible details container as well as appInfo means the views have been
        // filled, not only that the data has arrived.
        await(() -> page.appInfo != null && page.detailsContainer.getVisibility() == View.VISIBLE);
        return page;
    }

    static Intent next(AppInfoFragment page) {
        // Each call takes one started intent off the queue, so the calls must follow the clicks
        // one for one.
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    /** The newest dialog of the screen, once its list (if any) has rows. */
    public static <T extends DialogFragment> T dialog(AppInfoFragment page) throws Exception {
        // The one-element array lets the lambda keep what it found, since a captured local must be
        // effectively final. The cast to T is unchecked, so a wrong dialog type fails only at the
        // caller's assignment.
        @SuppressWarnings("unchecked")
        T[] found = (T[]) new DialogFragment[1];
        // A view is also required, so callers can look up the dialog's widgets straight away.
        await(() -> (found[0] = (T) page.requireActivity().getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && found[0].getView() != null);
        return found[0];
    }

    @Test
    public void showsTheDetailsAndDownloadsThroughARoute() throws Exception {
        AppInfoFragment page = open(2);
        AppInfoActivity screen = (AppInfoActivity) page.requireActivity();
        assertEquals("计算器", text(screen, R.id.app_name));
        assertEquals("新增科学计算", text(screen, R.id.app_update_log));
        assertEquals("适配圆屏", text(screen, R.id.upload_message));
        assertTrue(text(screen, R.id.app_source).contains("https://example.com/calc"));
        // The verify field shows the verifying user's display name.
        assertEquals(page.appInfo.verifyUser.displayName, text(screen, R.id.app_verify));
        assertEquals(View.GONE, screen.findViewById(R.id.app_developer_card).getVisibility());
        assertTrue(text(screen, R.id.extra_text).contains("com.example.calc"));
        assertEquals("已收藏", text(screen, R.id.favourite_title));
        // The page adds one child to the preview list per preview, two for this app.
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.app_preview_list)).getChildCount());
        // The first-use hint stays until the page is shown again; then it is gone for good.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tutorial).getVisibility());
        // Leaving the page and coming back hides the hint and writes tutorial_appinfo_1, the same
        // flag AppVersionListFragmentTest sets before it opens the app screen.
        screen.viewPager.setCurrentItem(2);
        screen.viewPager.setCurrentItem(1);
        assertEquals(View.GONE, screen.findViewById(R.id.tutorial).getVisibility());
        assertTrue(PrefsHelper.getBoolean("tutorial_appinfo_1", false));

        // A long press on the description card opens CopyActivity with the description as
        // "content".
        screen.findViewById(R.id.app_describe_card).performLongClick();
        Intent copy = next(page);
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals(page.appInfo.describe, copy.getStringExtra("content"));
        // The uploader card, the verify card and the verify title each start an activity with a
        // user id; only the verify card's target class is checked.
        screen.findViewById(R.id.uploader_card).performClick();
        assertEquals(page.appInfo.user.id, next(page).getIntExtra("userid", 0));
        screen.findViewById(R.id.app_verify_card).performClick();
        Intent verifier = next(page);
        assertEquals(UserInfoActivity.class.getName(), verifier.getComponent().getClassName());
        assertEquals(page.appInfo.verifyUser.id, verifier.getIntExtra("userid", 0));
        screen.findViewById(R.id.app_verify_title).performClick();
        assertEquals(page.appInfo.verifyUser.id, next(page).getIntExtra("userid", 0));
        screen.findViewById(R.id.report_btn).performClick();
        Intent report = next(page);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("appid", 0));
        TextView tags = screen.findViewById(R.id.tag_label);
        ((Spanned) tags.getText()).getSpans(0, tags.length(), TagClickSpan.class)[0].onClick(tags);
        Intent tagList = next(page);
        assertEquals(AppListActivity.class.getName(), tagList.getComponent().getClassName());
        assertEquals(String.valueOf(page.appInfo.tags.get(0).id), tagList.getStringExtra("keyword"));

        screen.findViewById(R.id.download_btn).performClick();
        // The download button opens an InstallDialog, whose routes arrive asynchronously, hence
        // the wait on links.
        InstallDialog routes = dialog(page);
        await(() -> routes.recyclerView.getAdapter() != null && !routes.links.isEmpty());
        RecyclerView list = routes.recyclerView;
        // measure(0, 0) passes unspecified specs; the explicit 400 by 800 layout gives position 0
        // a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        // The first route starts DownloadActivity with the APK url and the file name
        // com.example.calc_1.1.apk, the package name and the version joined by an underscore.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        Intent download = next(page);
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").endsWith("files/apk/2.apk"));
        assertEquals("com.example.calc_1.1.apk", download.getStringExtra("filename"));
    }

    @Test
    public void favouriteCompatibilityAndInstalledState() throws Exception {
        AppInfoFragment page = open(2);
        AppInfoActivity screen = (AppInfoActivity) page.requireActivity();
        // The favourite toggles on the server and the card follows.
        screen.findViewById(R.id.favourite_card).performClick();
        await(() -> text(screen, R.id.favourite_title).equals("未收藏"));
        assertEquals("已有 0 人收藏此包名", text(screen, R.id.favourite_desc));
        assertEquals(0, MarketApi.getAppDetail(2).isFavourite);

        // A WearOS-only app asks first; going on opens the routes.
        page = open(4);
        page.requireActivity().findViewById(R.id.download_btn).performClick();
        ConfirmDialog ask = dialog(page);
        assertEquals("不兼容的应用", ((TextView) ask.getView().findViewById(R.id.dialog_title)).getText().toString());
        ask.getView().findViewById(R.id.dialog_confirm).performClick();
        InstallDialog routes = dialog(page);
        // Confirming replaces the question with the route dialog for app 4.
        assertEquals(4, routes.detail.id);

        // A paid app not bought gets no route: the dialog says so and closes.
        page = open(11);
        page.requireActivity().findViewById(R.id.download_btn).performClick();
        // The toast is awaited because the empty route list arrives asynchronously; by then no
        // dialog is left under the tag.
        await(() -> "路线列表为空，请检查是否拥有".equals(lastToast()));
        assertEquals(null, page.requireActivity().getSupportFragmentManager().findFragmentByTag("dialog"));

        // An installed app offers open and uninstall.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.snake";
        installed.versionName = "1.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.snake");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                new android.content.pm.ResolveInfo() {{
                    activityInfo = new android.content.pm.ActivityInfo();
                    activityInfo.packageName = "com.example.snake";
                    activityInfo.name = "Main";
                }});
        page = open(3);
        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.uninstall_btn).getVisibility());
        root.findViewById(R.id.open_btn).performClick();
        // Open launches the installed package, and uninstall starts ACTION_DELETE with a data URI.
        assertEquals("com.example.snake", next(page).getComponent().getPackageName());
        root.findViewById(R.id.uninstall_btn).performClick();
        Intent uninstall = next(page);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertNotNull(uninstall.getData());
    }
}
