/*
 * Lets a signed-in user edit the display name, description and avatar. onCreate leaves at once
 * when no token is stored; otherwise it fills the fields from SineMarket.current_user and wires
 * the avatar card and submit button to EditClickListener kinds 0 and 1. Avatar changes run through
 * onActivityResult in two steps. First, a result for request 22 carries a picked image, which is
 * sent to uCrop as request 23. Then the request 23 result is shown at once and passed to a
 * TaskRunnable on AsyncExecutor. A uCrop error result shows a toast.
 */
package moye.sine.market.newui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import unnamed.ViewUtils;
import unnamed.GlideOptions;
import unnamed.MineTouchListener;
import unnamed.PrefsHelper;
import unnamed.AsyncExecutor;
import unnamed.TopBarActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;
import unnamed.MarketBase;
import unnamed.EditClickListener;
import unnamed.TaskRunnable;

public class EditActivity extends TopBarActivity {
    /**
     * These are public so the click listeners, which receive this activity, can read the edits and
     * update the avatar views; all four stay null when onCreate leaves early.
     */
    public EditText nameEdit, describeEdit;
    public ImageView avatarView;
    public TextView avatarDesc;
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_user_edit);

        // Initialize
        initViews();
        setPageName("修改账号");
        // finish() does not stop onCreate, so the return is needed to avoid looking up views and
        // reading current_user on an activity that is already closing.
        if (PrefsHelper.getString("token", "").isEmpty()) {
            MarketBase.showToast(0, this, "还没有登录");
            finish();
            return;
        }
        avatarView = findViewById(R.id.avatar);
        avatarDesc = findViewById(R.id.avatar_desc);
        nameEdit = findViewById(R.id.displayname_edit);
        describeEdit = findViewById(R.id.describe_edit);

        // 加载头像
        try {
            // Skipping the disk cache means the avatar URL is fetched again rather than served
            // from a stored copy, so a replaced image at the same URL shows its new content.
            Glide.with(this)
                    .asBitmap()
                    .load(SineMarket.current_user.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .apply(GlideOptions.avatarOptions())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(avatarView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.avatar_card).setOnClickListener(new EditClickListener(this, 0));
				ViewUtils.setNoOpTouchListener(findViewById(R.id.avatar_card));
        nameEdit.setText(SineMarket.current_user.displayName);
        describeEdit.setText(SineMarket.current_user.describe);

        // Buttons
        findViewById(R.id.submit_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.submit_btn).setOnClickListener(new EditClickListener(this, 1));

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK and 96, such as a cancelled pick or crop, fall through both
        // branches and change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 22 && data != null) {
                // 接收选择的原始图片URI并启动uCrop裁剪
                Uri sourceUri = data.getData();
                if (sourceUri != null) {
                    try {
                        // 创建裁剪结果的输出URI
                        String destinationFileName = "cropped_avatar_" + System.currentTimeMillis() + ".jpg";
                        // The timestamp gives each crop its own file in the cache directory, named
                        // like cropped_avatar_<millis>.jpg, so the output of an earlier crop is
                        // not overwritten.
                        File destinationFile = new File(getCacheDir(), destinationFileName);
                        Uri destinationUri = Uri.fromFile(destinationFile);
                        
                        // 构建uCrop启动配置
                        Intent uCropIntent = new Intent();
                        Bundle uCropOptionsBundle = new Bundle();
                        
                        // 配置裁剪参数
                        uCropOptionsBundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                        uCropOptionsBundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
                        // A 1:1 ratio with an 800 by 800 limit yields a square avatar of at most
                        // 800 pixels per side.
                        uCropOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f); // 1:1宽高比
                        uCropOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f);
                        uCropOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeX", 800); // 最大宽度
                        uCropOptionsBundle.putInt("com.yalantis.ucrop.MaxSizeY", 800); // 最大高度
                        
                        // 配置输出压缩选项
                        Bundle compressionOptions = new Bundle();
                        compressionOptions.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                        compressionOptions.putInt("com.yalantis.ucrop.CompressionQuality", 90); // 90%质量
                        compressionOptions.putBoolean("com.yalantis.ucrop.ShowCropGrid", true);
                        compressionOptions.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
                        compressionOptions.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true); // 圆形裁剪预览
                        
                        // 配置裁剪界面颜色
                        try {
                            compressionOptions.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
                            compressionOptions.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.colorPrimaryDark));
                            compressionOptions.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", ContextCompat.getColor(this, R.color.colorAccent));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        compressionOptions.putString("com.yalantis.ucrop.UcropToolbarTitleText", "裁剪头像");
                        
                        // 合并配置到主Bundle
                        uCropOptionsBundle.putAll(compressionOptions);
                        
                        // 设置Intent并启动uCrop
                        uCropIntent.setClass(this, UCropActivity.class);
                        uCropIntent.putExtras(uCropOptionsBundle);
                        
                        // Request code 23 routes the crop result back to the second branch below.
                        startActivityForResult(uCropIntent, 23);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MarketBase.showToast(2, this, "启动裁剪失败");
                    }
                }
            } else if (requestCode == 23) {
                // 处理uCrop裁剪结果
                final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                // The output URI points to the cropped file; it is displayed right away while the
                // status text reports that the upload is running.
                if (resultUri != null) {
                    // 更新头像显示
                    avatarDesc.setText("正在上传头像...");
                    try {
                        Glide.with(this)
                                .asBitmap()
                                .load(resultUri) // 传递 Uri 对象
                                .placeholder(R.drawable.default_avatar)
                                .apply(GlideOptions.avatarOptions())
                                .into(avatarView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 上传头像
                    AsyncExecutor.execute(new TaskRunnable(16, EditActivity.this, resultUri));
                }
            }
        } else if (resultCode == 96) {
            // 处理uCrop裁剪错误
            final Throwable error = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
            // 96 is the result code uCrop uses for a failed crop; its Throwable, when present,
            // supplies the message appended to the toast.
            if (error != null) {
                MarketBase.showToast(2, this, "图片裁剪失败：" + error.getMessage());
            } else {
                MarketBase.showToast(2, this, "图片裁剪失败");
            }
        }
    }
}
