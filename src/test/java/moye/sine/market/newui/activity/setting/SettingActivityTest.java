/*
 * Exercises the main settings screen through clicks and Robolectric shadows, and checks the
 * results in PrefsHelper and in the intents the screen starts. Every test opens a fresh
 * SettingActivity through open(). startedClass consumes the next started intent, so each click
 * must be followed by exactly one read. Before each test the static root cache of FileProvider is
 * emptied by reflection, so the content URI built for the download folder uses this test's files
 * folder. The tests cover switches and orientation persisting across instances, typed and picked
 * folders, the sub-setting buttons, and the tutorial reset.
 */
package moye.sine.market.newui.activity.setting;

import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import moye.sine.market.R;
import unnamed.PrefsHelper;

/** The settings screen the Mine tab's settings button opens (MenuClickListener 1: a plain intent). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * FileProvider keeps the roots it read (files-path is the app's files folder) for the JVM, but
     * Robolectric gives each test new app folders: forget them so this test's folders are read.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // sCache is a private static map in FileProvider, so it is reached by reflection, and the
        // static get passes null.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * Pops the oldest intent the activity started; if none is queued, the null result fails on
     * getComponent.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesAndOrientationAreStoredAndReadBack() {
        SettingActivity settings = open();
        settings.findViewById(R.id.auto_delete_package).performClick();
        settings.findViewById(R.id.ban_back).performClick();
        settings.findViewById(R.id.swipe_to_dismiss).performClick();
        settings.findViewById(R.id.orientation_landscape).performClick();
        assertTrue(PrefsHelper.getBoolean("pref_auto_delete_apk", false));
        assertTrue(PrefsHelper.getBoolean("pref_ban_back", false));
        // swipe_to_dismiss starts on, so one click turns it off; the default of true here makes a
        // missed write fail.
        assertFalse(PrefsHelper.getBoolean("pref_swipe_to_dismiss", true));
        assertEquals("landscape", PrefsHelper.getString("pref_screen_orientation", ""));

        SettingActivity again = open();
        assertTrue(((SwitchMaterial) again.findViewById(R.id.auto_delete_package)).isChecked());
        assertTrue(((SwitchMaterial) again.findViewById(R.id.ban_back)).isChecked());
        assertFalse(((SwitchMaterial) again.findViewById(R.id.swipe_to_dismiss)).isChecked());
        assertEquals(R.id.orientation_landscape, ((RadioGroup) again.findViewById(R.id.screen_orientation_group)).getCheckedRadioButtonId());
    }

    @Test
    public void foldersAreTypedOrPickedAndTheDownloadFolderOpens() {
        SettingActivity settings = open();
        // The folder does not exist yet, and the isDirectory check below shows that submitting the
        // path creates it.
        File typed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        ((EditText) settings.findViewById(R.id.download_path_edit)).setText(typed.getPath());
        settings.findViewById(R.id.download_path_submit_btn).performClick();
        assertEquals(typed.getPath(), PrefsHelper.getString("pref_download_path", ""));
        assertTrue(typed.isDirectory());
        assertEquals("保存成功", lastToast());
        ((EditText) settings.findViewById(R.id.image_path_edit)).setText("  ");
        settings.findViewById(R.id.image_path_submit_btn).performClick();
        // A path of only spaces counts as empty and is refused.
        assertEquals("请输入路径", lastToast());

        // Browse: the system folder picker answers with a storage tree.
        settings.findViewById(R.id.image_path_browse_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        // The tree URI's document id primary:Pictures/Watch must map to the same path under
        // external storage, as the next lines assert.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures%2FWatch");
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        String picked = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Watch";
        assertEquals(picked, PrefsHelper.getString("pref_image_path", ""));
        assertEquals(picked, ((EditText) settings.findViewById(R.id.image_path_edit)).getText().toString());

        // Opening the download folder must go through a FileProvider content URI with the app's
        // authority, which is why the roots cache is cleared before each test.
        settings.findViewById(R.id.download_dir_btn).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("moye.sine.market.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void buttonsOpenTheSubSettingsAndResetTheTutorials() {
        SettingActivity settings = open();
        settings.findViewById(R.id.experimental_btn).performClick();
        // Each sub-setting button starts its screen by class, and the started intent is consumed
        // after every click.
        assertEquals(ExperimentalSettingActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.cache_management_btn).performClick();
        assertEquals(CacheManagementActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.vision_btn).performClick();
        assertEquals(VisionSettingActivity.class.getName(), startedClass(settings));
        settings.findViewById(R.id.api_select_btn).performClick();
        assertEquals(ApiSelectActivity.class.getName(), startedClass(settings));

        // Two tutorial flags are set first so the reset has keys to remove; the reset also
        // finishes the screen.
        PrefsHelper.putBoolean("tutorial_home_1", true);
        PrefsHelper.putBoolean("tutorial_appinfo_1", true);
        settings.findViewById(R.id.reset_tutorial_btn).performClick();
        assertFalse(PrefsHelper.getPrefs().contains("tutorial_home_1"));
        assertFalse(PrefsHelper.getPrefs().contains("tutorial_appinfo_1"));
        assertTrue(settings.isFinishing());
    }
}
