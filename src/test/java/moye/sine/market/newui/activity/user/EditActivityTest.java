/*
 * Checks the profile edit screen against the backend. After AccountTests logs in as the seed
 * tester, the name field shows the stored name, and a saved new name and description are read back
 * through MarketApi.getCurrentUser. The test then drives the avatar path by hand. It answers the
 * pick intent with a PNG written to the cache folder, runs the crop intent the screen starts as a
 * UCropActivity, and feeds its result back. The uploaded avatar URL is then fetched and must be an
 * 800 by 800 image.
 */
package moye.sine.market.newui.activity.user;

import static moye.sine.market.newui.activity.ScreenTests.await;
import static moye.sine.market.newui.activity.ScreenTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import moye.sine.market.R;
import unnamed.MarketApi;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void savesNameAndDescriptionAndUploadsTheCroppedAvatar() throws Exception {
        AccountTests.loggedIn();
        EditActivity edit = AccountTests.open(EditActivity.class);
        assertEquals("测试用户", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("新名字");
        edit.describeEdit.setText("手表 & 应用");
        edit.findViewById(R.id.submit_btn).performClick();
        // Saving is asynchronous, so the test waits for the success toast before reading the user
        // back.
        await(() -> "修改成功".equals(lastToast()));
        UserInfo saved = MarketApi.getCurrentUser();
        assertEquals("新名字", saved.displayName);
        assertEquals("手表 & 应用", saved.describe);

        // Pick a 1200x900 photo: the screen crops it square, 800 px at most, and uploads it.
        edit.findViewById(R.id.avatar_card).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is only created, never shown. Its result code and intent are read from its
        // shadow and handed to the edit screen as the crop's answer.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        await(() -> "头像上传成功".equals(edit.avatarDesc.getText().toString()));

        String avatar = MarketApi.getCurrentUser().avatar;
        // A changed URL shows the upload replaced the avatar, and the 1200x900 source must come
        // back square at 800 px.
        assertNotEquals(saved.avatar, avatar);
        BufferedImage uploaded = ImageIO.read(new URL(avatar));
        assertEquals(800, uploaded.getWidth());
        assertEquals(800, uploaded.getHeight());
    }
}
