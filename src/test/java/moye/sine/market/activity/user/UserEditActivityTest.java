/*
 * Runs the profile edit screen through three actions as a logged-in user. Editing the description
 * and pressing the keyboard's done action saves the profile. Filling the old and new passwords and
 * clicking the password button changes the password and clears the new-password field. Clicking
 * the avatar button starts a pick intent, and returning a generated PNG file as its result uploads
 * it and changes the user's avatar value. Each step waits on its own toast or status text because
 * the requests finish asynchronously.
 */
package moye.sine.market.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static moye.sine.market.newui.activity.ScreenTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import moye.sine.market.R;
import moye.sine.market.newui.activity.reply.ReplyTests;
import unnamed.MarketApi;

@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {

    @Test
    public void savesTheProfileChangesThePasswordAndUploadsAnAvatar() throws Exception {
        ReplyTests.loggedIn();
        UserEditActivity edit = ReplyTests.open(UserEditActivity.class, ReplyTests.intent(UserEditActivity.class));
        // The edits start only after the loaded display name is shown, so the values the test
        // types are the last ones written into the fields.
        await(() -> "测试用户".equals(text(edit, R.id.display_name)));
        ((EditText) edit.findViewById(R.id.display_name)).setText("新名字");
        EditText describe = edit.findViewById(R.id.describe);
        describe.setText("手表 & 应用");
        // The done action on the description field is what sets off the save here; no save button
        // is clicked.
        describe.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "修改成功".equals(lastToast()));
        assertEquals("手表 & 应用", MarketApi.getCurrentUser().describe);

        ((EditText) edit.findViewById(R.id.old_password)).setText("test1234");
        ((EditText) edit.findViewById(R.id.new_password)).setText("newpass1");
        edit.findViewById(R.id.password_btn).performClick();
        await(() -> "密码修改成功".equals(lastToast()));
        // The new-password field is emptied after a successful change.
        assertEquals("", text(edit, R.id.new_password));

        // Kept so the upload's effect can be shown as a changed avatar value at the end.
        String before = MarketApi.getCurrentUser().avatar;
        edit.findViewById(R.id.avatar_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 64 ARGB bitmap compressed as PNG at quality 100 gives a real image file that
            // the screen can read from the returned file URI.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked image is handed back as the data URI of a RESULT_OK result for the pick
        // intent, which is what starts the upload.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> "头像上传成功".equals(text(edit, R.id.avatar_desc)));
        assertNotEquals(before, MarketApi.getCurrentUser().avatar);
    }
}
