/*
 * Edits the account in three independent parts. The password button hands the old and new password
 * fields to the click-listener class LoginActivity uses, here with 2. A ProfileLoader task is
 * queued with the display-name and description fields. An image returned to onActivityResult is
 * shown in the avatar view and passed to an AvatarUploadTask.
 */
package moye.sine.market.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.GlideOptions;

import unnamed.AsyncExecutor;

import moye.sine.market.R;

import listener.AppRemoveListener;
import listener.AvatarUploadTask;

import unnamed.TopBarActivity;

import action.ProfileLoader;

import click.FinishClickListener;

public class UserEditActivity extends TopBarActivity {
    public static final int NONE = 0;
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 22 with RESULT_OK is handled; a cancelled pick or any other code
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == 22) {
            try {
                // A null data intent throws here before the screen changes; like any failure in
                // this block, it is only printed.
                Uri imageUri = data.getData();
                // 显示正在上传
                ((TextView) findViewById(R.id.avatar_desc)).setText("\u6b63\u5728\u4e0a\u4f20\u5934\u50cf...");
                // 读取图片
                com.bumptech.glide.Glide.with(this).load(imageUri).circleCrop().apply(GlideOptions.defaultOptions())
                        .into((ImageView) findViewById(R.id.user_avatar));

                // 上传文件
                AsyncExecutor.execute(new AvatarUploadTask(4, this, imageUri));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        setPageName("\u4fee\u6539\u4e2a\u4eba\u4fe1\u606f");

        initViews();

        EditText oldPasswordEdit = findViewById(R.id.old_password);
        EditText newPasswordEdit = findViewById(R.id.new_password);
        findViewById(R.id.password_btn).setOnClickListener(new AppRemoveListener(this, oldPasswordEdit, newPasswordEdit, 2));

        EditText displayNameEdit = findViewById(R.id.display_name);
        EditText describeEdit = findViewById(R.id.describe);
        AsyncExecutor.execute(new ProfileLoader(this, displayNameEdit, describeEdit, 0));

        findViewById(R.id.avatar_btn).setOnClickListener(new FinishClickListener(5, this));
    }
}
