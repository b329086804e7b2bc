package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.noties.markwon.Markwon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.AppListActivity;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.ImageActivity;
import moye.sine.market.newui.activity.ImageTarget;
import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.PageActivity;
import moye.sine.market.newui.activity.ReportActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.app.AppUpdateListActivity;
import moye.sine.market.newui.activity.app.PanShareActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.review.CreateReviewActivity;
import moye.sine.market.newui.activity.user.EditActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.RegisterActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;
import moye.sine.market.view.MyLinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// 按任务代码执行对应界面或后台操作的 Runnable
public final class TaskRunnable implements Runnable {
    /**
     * taskCode picks the branch in run(), and target and argument must be of the types that branch
     * casts to, or run() throws ClassCastException. Any code not matched by a case, including
     * every value above 28, falls to the default branch, which expects a ReviewFragment.
     */
    public final int taskCode;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int taskCode, Object target, Object argument) {
        this.taskCode = taskCode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Some branches block on network or disk and then hand results back with runOnUiThread, a
        // Handler or AsyncExecutor. These must run off the main thread. The branches that only
        // touch views must run on the UI thread.
        switch (taskCode) {
            case 1: {
                AppListActivity view = ((AppListActivity) this.target);
                Throwable e = (Exception) argument;
                e.printStackTrace();
                MarketBase.showToast(0, view, "加载时出错");
                view.finishLoading();
                break;
            }
            case 2: {
                DownloadActivity view = (DownloadActivity) this.target;
                File file = (File) this.argument;
                view.installButton.setOnClickListener(new ActionClickListener(2, view, file));
                view.installButton.setAlpha(1.0f);
                view.installButton.setOnTouchListener(new MineTouchListener());
                view.setupDeleteButton();
                view.installReceiver = new DownloadActivity.InstallReceiver(view.packageName, view);
                IntentFilter filter = new IntentFilter();
                // Package added and replaced broadcasts carry a "package:" data URI. Without this
                // scheme the filter would match neither action.
                filter.addDataScheme("package");
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                // The receiver is stored on the activity so it can later be unregistered with the
                // same instance.
                view.registerReceiver(view.installReceiver, filter);
                break;
            }
            case 3: {
                ImageTarget imageTarget = (ImageTarget) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                ImageActivity.ImagePageFragment fragment = imageTarget.holder;
                boolean success = false;
                // Saving is skipped when the fragment has lost its host activity or no bitmap was
                // decoded, and the result is reported as a failure.
                if (fragment.getHostActivity() == null || bitmap == null) {
                    success = false;
                } else {
                    try {
                        // The millisecond timestamp keeps repeated saves from reusing a file name.
                        String fileName = "SineMarket_" + System.currentTimeMillis() + ".jpg";
                        // From Android Q on, images are written through MediaStore, and older
                        // releases use the legacy path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            success = fragment.saveImageToMediaStore(bitmap, fileName);
                        } else {
                            success = fragment.saveImageLegacy(bitmap, fileName);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        success = false;
                    }
                }
                // The host activity is checked again because it may have gone away during the
                // save. If it has, no result is shown.
                if (imageTarget.holder.getHostActivity() != null) {
                    Activity activity = imageTarget.holder.getHostActivity();
                    final Runnable uiTask = new UiUpdateRunnable(imageTarget, success, 1);
                    activity.runOnUiThread(uiTask);
                }
                break;
            }
            case 4: {
                LocalFilesActivity view = (LocalFilesActivity) this.target;
                File folder = (File) this.argument;
                List<AppItem> fileList = new ArrayList<>();
                // listFiles returns null when the folder is not a directory or cannot be read, and
                // the list is then posted empty.
                File[] files = folder.listFiles();
                if (files != null) {
                    PackageManager manager = view.getPackageManager();
                    for (File f1 : files) {
                        if (f1.isFile()) {
                            AppItem tempInfo = new AppItem();
                            tempInfo.file = f1;
                            // The name is lowercased only for the extension test, so "App.APK" is
                            // treated as a package.
                            String name = f1.getName().toLowerCase();
                            if (name.endsWith(".apk")) {
                                try {
                                    // getPackageArchiveInfo returns null for an archive it cannot
                                    // parse. Such files are left out of the list, as are any that
                                    // throw.
                                    PackageInfo packageInfo = manager.getPackageArchiveInfo(
                                            f1.getAbsolutePath(),
                                            0);
                                    if (packageInfo != null) {
                                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                                        // Both source paths must point at the archive, or
                                        // loadLabel and loadIcon cannot read the label and icon
                                        // from the uninstalled file.
                                        appInfo.sourceDir = f1.getAbsolutePath();
                                        appInfo.publicSourceDir = f1.getAbsolutePath();
                                        tempInfo.appName = appInfo.loadLabel(manager).toString();
                                        tempInfo.iconBitmap = AppUtils.drawableToBitmap(appInfo.loadIcon(manager));
                                        tempInfo.source = "本地";
                                        tempInfo.packageName = appInfo.packageName;
                                        tempInfo.versionName = packageInfo.versionName;
                                        tempInfo.versionCode = packageInfo.versionCode;
                                        tempInfo.description = "安装包";
                                        fileList.add(tempInfo);
                                    }
                                } catch (Exception ignored) { /* 跳过损坏文件 */ }
                            } else {
                                // A file that is not a package is still listed, with the launcher
                                // icon, versionCode -1 and "未知" as its version.
                                tempInfo.appName = f1.getName();
                                tempInfo.iconBitmap = AppUtils.drawableToBitmap(ColorCompat.getDrawable(view, R.mipmap.ic_launcher));
                                tempInfo.description = "文件";
                                tempInfo.source = "本地";
                                tempInfo.versionName = "未知";
                                tempInfo.versionCode = -1;
                                fileList.add(tempInfo);
                            }
                        }
                    }
                }
                // The scan runs in the background, and the adapter is updated only through case 5
                // on the main handler.
                view.mainHandler.post(new TaskRunnable(5, view, fileList));
                break;
            }
            case 5: {
                LocalFilesActivity view2 = (LocalFilesActivity) this.target;
                List<AppItem> fileList2 = (List<AppItem>) this.argument;
                // The whole list is replaced, not appended to, so rescanning a folder leaves no
                // stale entries.
                view2.fileList.clear();
                view2.fileList.addAll(fileList2);
                view2.fileAdapter.notifyDataSetChanged();
                break;
            }

            case 6: {
                TopBarActivity view = (TopBarActivity) this.target;
                PageDetail detail = (PageDetail) this.argument;
                // A null detail means the page could not be loaded. The activity then closes after
                // the toast.
                if (detail == null) {
                    MarketBase.showToast(0, view, "专题不存在");
                    view.finish();
                } else {
                    view.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                    Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    ((TextView) view.findViewById(R.id.title)).setText(detail.title);
                    Markwon.create(view).setMarkdown((TextView) view.findViewById(R.id.content), detail.content);
                    ((TextView) view.findViewById(R.id.time)).setText(format.format(Long.valueOf(detail.time)));
                    AppCardAdapter adapter = new AppCardAdapter(view, detail.appList);
                    RecyclerView list = (RecyclerView) view.findViewById(R.id.app_list);
                    list.setHasFixedSize(true);
                    list.setLayoutManager(new MyLinearLayoutManager());
                    list.setAdapter(adapter);
                    list.setPadding(0, 0, 0, view.getResources().getDimensionPixelSize(R.dimen.list_spacing));
                    list.setClipToPadding(false);
                    // One image view is added per URL, and an empty list hides the image container
                    // instead.
                    if (!detail.imgList.isEmpty()) {
                        for (int i1 = 0; i1 < detail.imgList.size(); i1++) {
                            String imageUrl = (String) detail.imgList.get(i1);
                            ImageFilterView img = new ImageFilterView(view);
                            img.setAdjustViewBounds(true);
                            // A failed image request is only logged, and the empty view is still
                            // added so its click target stays in place.
                            try {
                                Glide.with(view).asBitmap().load(imageUrl)
                                        .diskCacheStrategy(CachePolicy.ALL).into(img);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            // This margin is 4 raw pixels, not dp, so the gap shrinks on dense
                            // screens.
                            layoutParams.bottomMargin = 4;
                            img.setLayoutParams(layoutParams);
                            img.setOnClickListener(new ActionClickListener(3, view, imageUrl));
                            ((LinearLayout) view.findViewById(R.id.images_list)).addView(img);
                        }
                        break;
                    } else {
                        view.findViewById(R.id.images_list).setVisibility(View.GONE);
                        break;
                    }
                }
                break;
            }
            case 7: {
                final ReportActivity view = ((ReportActivity) this.target);
                AppDetail info = (AppDetail) this.argument;
                View cell = LayoutInflater.from(view).inflate(R.layout.newui_cell_appcard, view.container, false);
                try {
                    ImageView imageView = cell.findViewById(R.id.appIcon);
                    GlideOptions options = new GlideOptions()
                            .transform(new RoundedCornersTransform(AppUtils.dpToPx(view, view.getResources().getInteger(R.integer.icon_radius))), true);
                    Glide.with(view).asDrawable().load(info.appIcon).diskCacheStrategy(CachePolicy.ALL)
                            .apply(options).into(imageView);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.appName)).setText(info.appName);
                ((TextView) cell.findViewById(R.id.appDescribe)).setText(info.appType + " | " + info.versionName + "(" + info.versionCode + ")");
                view.container.addView(cell);
                break;
            }
            case 8: {
                ReportActivity view = (ReportActivity) this.target;
                UserInfo user = (UserInfo) this.argument;
                View cell = LayoutInflater.from(view).inflate(R.layout.newui_cell_user_simple, view.container, false);
                try {
                    ImageView imageView = cell.findViewById(R.id.user_avatar);
                    Glide.with(view).asBitmap().load(user.avatar).placeholder(R.drawable.default_avatar)
                            .apply(GlideOptions.defaultOptions())
                            .diskCacheStrategy(CachePolicy.ALL).into(imageView);
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.user_name)).setText(user.displayName);
                ((TextView) cell.findViewById(R.id.user_desc)).setText(TextBuilder.of("用户名：").append(user.username).toString());
                view.container.addView(cell);
                break;
            }
            case 9: {
                ReportActivity view = (ReportActivity) this.target;
                Comment comment = (Comment) this.argument;
                View cell = LayoutInflater.from(view).inflate(R.layout.newui_cell_reply_card, view.container, false);
                try {
                    ImageView avatarView = cell.findViewById(R.id.userAvatar);
                    Glide.with(view).asBitmap().load(comment.sender.avatar).placeholder(R.drawable.default_avatar)
                            .apply(GlideOptions.defaultOptions())
                            .diskCacheStrategy(CachePolicy.ALL).into(avatarView);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.userName)).setText(comment.sender.displayName);
                ((TextView) cell.findViewById(R.id.userDesc)).setText(TextBuilder.of("设备：").append(comment.sendDevices).toString());
                try {
                    ((TextView) cell.findViewById(R.id.content)).setText(URLDecoder.decode(comment.content, "UTF-8"));
                } catch (Exception e5) {
                    ((TextView) cell.findViewById(R.id.content)).setText(comment.content);
                }
                Format format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                ((TextView) cell.findViewById(R.id.extraText)).setText(format2.format(Long.valueOf(comment.sendTime)));
                view.container.addView(cell);
                break;
            }
            case 10: {
                AppSearchActivity view = (AppSearchActivity) this.target;
                String q = (String) this.argument;
                try {
                    // A search started after this one was queued has the page counter now.
                    if (view.request != this) break;
                    // view.page advances as soon as the request is made, whether or not it
                    // succeeds. The page is read into a list of its own, which joins view.items on
                    // the UI thread only while this is still the last search queued.
                    ArrayList found = new ArrayList();
                    LoadResult result = MarketApi.searchApps(view.page++, q, found);
                    view.runOnUiThread(() -> {
                        if (view.request != this) return;
                        int before = view.items.size();
                        view.items.addAll(found);
                        new LoadResultTask(before, 2, view, result).run();
                    });
                    break;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    view.runOnUiThread(new DelayedTask(12, view));
                }
                break;
            }
            case 11: {
                final AppUpdateListActivity view = (AppUpdateListActivity) this.target;
                ArrayList result = (ArrayList) this.argument;
                // Results that arrive after the activity is destroyed are dropped without touching
                // its views.
                if (view.isDestroyed()) {
                    break;
                } else {
                    view.items.clear();
                    view.items.addAll(result);
                    // The adapter is created on the first result and only notified after that.
                    if (view.adapter == null) {
                        view.adapter = new AppListAdapter2(view, view.items);
                        view.recyclerView.setAdapter(view.adapter);
                    } else {
                        view.adapter.notifyDataSetChanged();
                    }
                    view.swipeRefresh.setRefreshing(false);
                    view.progress.setVisibility(View.GONE);
                    view.recyclerView.setVisibility(View.VISIBLE);
                    // The empty tip follows the list after replacement, so a refresh that returns
                    // nothing shows it again.
                    if (view.items.isEmpty()) {
                        view.emptyTip.setVisibility(View.VISIBLE);
                    } else {
                        view.emptyTip.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            case 12: {
                PanShareActivity view = (PanShareActivity) this.target;
                String result = (String) this.argument;
                ((TextView) view.findViewById(R.id.content)).setText(result);
                view.findViewById(R.id.copy_btn).setOnTouchListener(new MineTouchListener());
                view.findViewById(R.id.copy_btn).setOnClickListener(new PanActionListener(view, result, 0));
                view.findViewById(R.id.share_btn).setOnTouchListener(new MineTouchListener());
                view.findViewById(R.id.share_btn).setOnClickListener(new PanActionListener(view, result, 1));
                view.findViewById(R.id.open_btn).setOnTouchListener(new MineTouchListener());
                view.findViewById(R.id.open_btn).setOnClickListener(new PanActionListener(view, result, 2));
                break;
            }
            case 13: {
                ReplyInfoActivity view = (ReplyInfoActivity) this.target;
                ArrayList result = (ArrayList) this.argument;
                view.replies.clear();
                view.replies.addAll(result);
                if (view.adapter == null) {
                    view.adapter = new ReplyAdapter(view, view.replies, false, view.fatherId, -1, view.emptyTip);
                    view.recyclerView.setAdapter(view.adapter);
                } else {
                    view.adapter.notifyDataSetChanged();
                }
                // The tip shows when the list holds at most one entry, not only when it is empty.
                if (view.replies.size() <= 1) {
                    view.emptyTip.setVisibility(View.VISIBLE);
                } else {
                    view.emptyTip.setVisibility(View.GONE);
                }
                break;
            }
            case 14: {
                CreateReviewActivity view = (CreateReviewActivity) this.target;
                String result = (String) this.argument;
                try {
                    boolean success = MarketApi.postRequest("review/send", "appid=" + view.appId + "&rating=" + view.rating
                            + "&content=" + URLEncoder.encode(result, "UTF-8")).success;
                    view.runOnUiThread(new UiUpdateRunnable(view, success, 2));
                } catch (Exception e5) {
                    e5.printStackTrace();
                    // Failures go to case 15 on the UI thread, which re-enables the submit button
                    // and shows the message.
                    view.runOnUiThread(new TaskRunnable(15, view, e5));
                }
                break;
            }
            case 15: {
                CreateReviewActivity view = (CreateReviewActivity) this.target;
                Throwable e = (Exception) this.argument;
                // Re-enabling the button lets the user try again after a failed submit.
                view.findViewById(R.id.submit_btn).setEnabled(true);
                MarketBase.showToast(0, view, "评价失败: " + e.getMessage());
                break;
            }
            case 16: {
                // 读取所选图片并上传为用户头像
                EditActivity view = (EditActivity) this.target;
                Uri uri = (Uri) this.argument;
                InputStream inputStream = null;
                try {
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                    multipartBuilder.setType(MultipartBody.FORM);
                    try {
                        File file = null;
                        // A file: URI is read directly and must exist. Any other scheme goes
                        // through the ContentResolver, which may return a null stream.
                        if ("file".equals(uri.getScheme())) {
                            file = new File(uri.getPath());
                            if (!file.exists()) {
                                throw new Exception("文件不存在: " + file.getPath());
                            }
                            inputStream = new FileInputStream(file);
                        } else {
                            inputStream = view.getContentResolver().openInputStream(uri);
                        }
                        if (inputStream == null) {
                            throw new Exception("无法打开文件流");
                        }
                        // The whole image is buffered in memory because the request body is built
                        // from a byte array of known length.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] bRay2 = new byte[1024];
                        int len;
                        while ((len = inputStream.read(bRay2)) != -1) {
                            buffer.write(bRay2, 0, len);
                        }
                        byte[] fileData = buffer.toByteArray();
                        buffer.close();
                        String filename = null;
                        // A file: URI supplies its own name. Otherwise the provider's DISPLAY_NAME
                        // is used, with a timestamped fallback name when none is available.
                        if (file != null) {
                            filename = file.getName();
                        } else {
                            ContentResolver resolver = view.getContentResolver();
                            try {
                                Cursor cursor = resolver.query(uri, null, null, null, null);
                                try {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                        if (nameIndex >= 0) {
                                            filename = cursor.getString(nameIndex);
                                        }
                                    }
                                } catch (Throwable th) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                    throw th;
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (Exception e7) {
                                e7.printStackTrace();
                            }
                            if (filename == null) {
                                filename = "avatar_" + System.currentTimeMillis() + ".jpg";
                            }
                        }
                        MediaType mediaType = null;
                        try {
                            // If the type string cannot be parsed, mediaType stays null and the
                            // body is sent without a type.
                            mediaType = MediaType.get("image/jpeg");
                        } catch (IllegalArgumentException illegalArgumentException) {
                        }
                        multipartBuilder.addFormDataPart("file", filename, RequestBody.create(mediaType, fileData));
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    MultipartBody requestBody = multipartBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(AppUtils.getApiAddress() + "user/avatar");
                    requestBuilder.method("POST", requestBody);
                    // The header list is flat: name, value, name, value. It is walked two at a
                    // time, so its size must be even. For example, [n0, v0, n1, v1] adds n0: v0
                    // and n1: v1.
                    for (int i = 0; i < HttpHelper.getHeaders().size(); i = i + 2) {
                        requestBuilder.addHeader((String) HttpHelper.getHeaders().get(i), (String) HttpHelper.getHeaders().get(i + 1));
                    }
                    Request request = requestBuilder.build();
                    JSONObject responseJson;
                    try (Response response = HttpHelper.getClient().newCall(request).execute()) {
                        responseJson = new JSONObject(response.body().string());
                    }
                    // The upload counts as successful only when code is 0 and data is 1. Anything
                    // else shows the server's msg, or a default text.
                    if (responseJson.optInt("code") == 0 && responseJson.optInt("data") == 1) {
                        view.runOnUiThread(new AvatarUpdateRunnable(view, 0));
                        Glide.get(view.getApplicationContext()).clearDiskCache();
                        // If refreshing the current user fails, the error is ignored and the
                        // previous user object is kept.
                        try {
                            SineMarket.current_user = MarketApi.getCurrentUser();
                        } catch (Exception e8) {
                        }
                    } else {
                        view.runOnUiThread(new ProfileUpdateRunnable(view, "上传失败：" + responseJson.optString("msg", "上传失败"), 1));
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    view.runOnUiThread(new ProfileUpdateRunnable(view, "上传头像时发生错误: " + e4.getMessage(), 1));
                }
                break;
            }
            case 17: {
                ForgetActivity view = (ForgetActivity) this.target;
                JSONObject response = (JSONObject) this.argument;
                try {
                    // A "msg" field marks a failed send. The button is re-enabled and no password
                    // fields are shown.
                    if (response.has("msg")) {
                        view.tipText.setText(response.getString("msg"));
                        MarketBase.showToast(0, view, "验证码发送失败");
                        view.sendCodeView.setEnabled(true);
                    } else {
                        view.sendCodeView.setVisibility(8);
                        // The "id" value from the response is stored in countdownSeconds as it
                        // stands.
                        view.countdownSeconds = response.getInt("id");
                        view.tipText.setText("验证码已发送，请检查该账号对应的邮箱。");
                        view.passwordCard.setVisibility(0);
                        view.submitButton.setVisibility(0);
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    view.sendCodeView.setEnabled(true);
                }
                break;
            }
            case 18: {
                ForgetActivity view = (ForgetActivity) this.target;
                String result = (String) this.argument;
                // A null result means the reset succeeded. The activity is replaced by an
                // information dialog, and any string is an error to show.
                if (result == null) {
                    Intent intent = new Intent(view, DialogActivity.class);
                    intent.putExtra("title", "提醒");
                    intent.putExtra("subtitle", "找回账号");
                    intent.putExtra("content", "您的账号密码已进行重置，用户名已在验证码邮件中给予，请使用用户名登录。");
                    view.startActivity(intent);
                    view.finish();
                } else {
                    view.tipText.setText(result);
                }
                break;
            }
            case 19: {
                LoginActivity view = (LoginActivity) this.target;
                String result = (String) this.argument;
                // As in the other account screens, null means success and a string is the error
                // message.
                if (result == null) {
                    MarketBase.showToast(0, view, "登录成功");
                    view.finish();
                } else {
                    MarketBase.showToast(0, view, result);
                }
                break;
            }
            case 20: {
                RegisterActivity view = (RegisterActivity) this.target;
                String error = (String) this.argument;
                if (error == null) {
                    MarketBase.showToast(0, view, "注册成功");
                    view.finish();
                } else {
                    MarketBase.showToast(0, view, error);
                }
                break;
            }
            case 21: {
                SafeActivity view = ((SafeActivity) this.target);
                String error = (String) this.argument;
                if (error != null) {
                    MarketBase.showToast(0, view, error);
                } else {
                    MarketBase.showToast(0, view, "密码修改成功");
                    // After a password change the user is logged out as by the Mine tab's logout.
                    AsyncExecutor.execute(new LoadTask(3));
                    PrefsHelper.putString("token", "");
                    SineMarket.current_user = null;
                    view.finish();
                }
                break;
            }
            case 22: {
                SafeVerifyActivity view = ((SafeVerifyActivity) this.target);
                View sendButton = (View) this.argument;
                try {
                    JSONObject jsonObject = MarketBase.sendVerification();
                    view.runOnUiThread(new BackgroundTask(view, jsonObject, sendButton, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketBase.showToast(0, view, "发送验证码失败");
                    view.runOnUiThread(new DelayedTask(14, sendButton));
                }
                break;
            }
            case 23: {
                SafeVerifyActivity view = ((SafeVerifyActivity) this.target);
                EditText codeInput = (EditText) this.argument;
                try {
                    int state = view.codeState;
                    // codeState is passed with the code, and a null result means the code was
                    // accepted.
                    String result = MarketBase.verifyCode(codeInput.getText().toString(), state);
                    view.runOnUiThread(new TaskRunnable(24, view, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketBase.showToast(0, view, "验证时发送错误");
                }
                break;
            }
            case 24: {
                SafeVerifyActivity view = ((SafeVerifyActivity) this.target);
                String result = (String) this.argument;
                if (result == null) {
                    view.showVerified();
                    // This assumes a logged-in user, since current_user is written without a null
                    // check.
                    SineMarket.current_user.verifyEmail = 1;
                } else {
                    ((TextView) view.findViewById(R.id.tip_text)).setText(result);
                }
                break;
            }
            case 25: {
                UserSearchActivity view = (UserSearchActivity) this.target;
                String q = (String) this.argument;
                try {
                    int before = view.items.size();
                    // As with the app search, the page advances on every request and the earlier
                    // size is captured first.
                    LoadResult result = MarketApi.searchUsers(view.page++, q, view.items);
                    view.runOnUiThread(new LoadResultTask(before, 13, view, result));
                } catch (Exception e5) {
                    e5.printStackTrace();
                    view.runOnUiThread(new DelayedTask(15, view));
                }
                break;
            }
            case 26: {
                AppCardAdapter view = ((AppCardAdapter) this.target);
                Intent intent = (Intent) this.argument;
                view.context.startActivity(intent);
                break;
            }
            case 27: {
                InstallDialog view = (InstallDialog) this.target;
                DownloadListAdapter adapter = (DownloadListAdapter) this.argument;
                view.recyclerView.setAdapter(adapter);
                // An empty route list (an app not owned) shows a toast and closes the dialog. The
                // adapter is set first so the view has it either way.
                if (view.links.isEmpty()) {
                    MarketBase.showToast(0, view.getContext(), "路线列表为空，请检查是否拥有");
                    view.dismiss();
                }
                break;
            }
            case 28: {
                SearchFragment view = (SearchFragment) this.target;
                String keyword = (String) this.argument;
                LoadResult item = null;
                ArrayList<UserInfo> userList = new ArrayList<>();
                try {
                    // Keywords that are null or shorter than 2 characters are rejected without any
                    // network request.
                    if (keyword == null || keyword.length() < 2) {
                        item = LoadResult.error("关键词太短");
                    } else {
                        String encodedKeyword = URLEncoder.encode(keyword);
                        ApiResponse httpResult = MarketApi.requestGet("user/quick_search?keyword=" + encodedKeyword);
                        // When scheduled is false, updateTask holds the error text passed on.
                        if (!httpResult.success) {
                            item = LoadResult.error(httpResult.message);
                        } else {
                            JSONObject jsonObject = httpResult.json;
                            if (jsonObject == null || jsonObject.isNull("data")) {
                                item = LoadResult.error("No data");
                            } else {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // Entries that parse to null are skipped, so userList may hold
                                // fewer users than the data array.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    UserInfo user = MarketApi.parseUser(dataArray.getJSONObject(i));
                                    if (user != null) {
                                        userList.add(user);
                                    }
                                }
                                item = LoadResult.success();
                            }
                        }
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                    item = LoadResult.error(e5.getMessage());
                }
                // The result and user list are always handed on, even on failure, and userList is
                // then empty or partial.
                // The result fills the fragment's views, so it goes to the UI thread.
                Activity host = view.getActivity();
                if (host != null) host.runOnUiThread(new BackgroundTask(view, item, userList, 7));
                break;
            }
            default: {
                ReviewFragment view = (ReviewFragment) this.target;
                Review item = (Review) this.argument;
                // A null item means the load failed. A toast is shown and the fragment retries.
                if (item != null) {
                    view.loadingView.setVisibility(8);
                    view.contentView.setVisibility(0);
                    View headerView = view.titleView;
                    // If the header or review card view is missing, the method stops filling in
                    // the card and leaves the remaining fields unchanged.
                    if (headerView != null) {
                        TextView titleText = headerView.findViewById(R.id.title);
                        if (item.user != null) {
                            titleText.setText(item.user.displayName + "的评价");
                        } else {
                            titleText.setText("评价详情");
                        }
                        View reviewViewElement = view.contentView.findViewById(R.id.review_card);
                        if (reviewViewElement != null) {
                            ImageView userAvatar = reviewViewElement.findViewById(R.id.user_avatar);
                            TextView userName = reviewViewElement.findViewById(R.id.user_name);
                            TextView appVersion = reviewViewElement.findViewById(R.id.app_version);
                            TextView badge = reviewViewElement.findViewById(R.id.not_counted_badge);
                            if (item.user != null) {
                                try {
                                    Context ctx = view.getContextSafe();
                                    Glide.with(ctx).load(item.user.avatar).transform(new AvatarTransform())
                                            .placeholder(R.drawable.default_avatar).into(userAvatar);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                userName.setText(item.user.displayName);
                                userAvatar.setOnTouchListener(new MineTouchListener());
                                // The avatar is clickable only when the review has a user. Without
                                // one it shows the default avatar and a blank name.
                                userAvatar.setOnClickListener(new ActionClickListener(18, view, item));
                            } else {
                                userAvatar.setImageResource(R.drawable.default_avatar);
                                userName.setText("");
                            }
                            if (item.version != null && !item.version.isEmpty()) {
                                appVersion.setText(TextBuilder.of("版本 ").append(item.version).toString());
                                appVersion.setVisibility(0);
                            } else {
                                appVersion.setVisibility(8);
                            }
                            // The badge shows only for reviews with counted set to false.
                            if (!item.counted) {
                                badge.setVisibility(0);
                            } else {
                                badge.setVisibility(8);
                            }
                            ImageView[] stars = new ImageView[]{
                                    reviewViewElement.findViewById(R.id.star1),
                                    reviewViewElement.findViewById(R.id.star2),
                                    reviewViewElement.findViewById(R.id.star3),
                                    reviewViewElement.findViewById(R.id.star4),
                                    reviewViewElement.findViewById(R.id.star5)
                            };
                            // The first item.stars icons are filled and the rest are outlined. For
                            // example, stars 3 gives three filled and two outlined. Values above 5
                            // fill all five, and values below 1 fill none.
                            for (int i2 = 0; i2 < 5; ++i2) {
                                if (i2 < item.stars) {
                                    stars[i2].setImageResource(R.drawable.icon_star);
                                } else {
                                    stars[i2].setImageResource(R.drawable.icon_star_outline);
                                }
                            }
                            TextView content = reviewViewElement.findViewById(R.id.review_content);
                            if (item.content != null && !item.content.isEmpty()) {
                                content.setText(item.content);
                                content.setVisibility(0);
                            } else {
                                content.setVisibility(8);
                            }
                            TextView date = reviewViewElement.findViewById(R.id.review_time);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                            // item.time is in seconds and is scaled to milliseconds. For example,
                            // 60 becomes 60000L. The long literal keeps the product from
                            // overflowing int.
                            date.setText(formatter.format(new Date(item.time * 1000L)));
                            TextView upvoteCount = reviewViewElement.findViewById(R.id.upvote_count);
                            TextView downvoteCount = reviewViewElement.findViewById(R.id.downvote_count);
                            upvoteCount.setText(String.valueOf(item.upvotes));
                            downvoteCount.setText(String.valueOf(item.downvotes));
                            ImageView upvoteIcon = reviewViewElement.findViewById(R.id.upvote_icon);
                            ImageView downvoteIcon = reviewViewElement.findViewById(R.id.downvote_icon);
                            // Vote state 1 highlights the upvote and -1 the downvote. Any other
                            // value dims both equally.
                            if (item.voteState == 1) {
                                upvoteIcon.setAlpha(1.0f);
                                downvoteIcon.setAlpha(0.5f);
                            } else if (item.voteState == -1) {
                                upvoteIcon.setAlpha(0.5f);
                                downvoteIcon.setAlpha(1.0f);
                            } else {
                                upvoteIcon.setAlpha(0.7f);
                                downvoteIcon.setAlpha(0.7f);
                            }
                            View deleteBtn = reviewViewElement.findViewById(R.id.delete_btn);
                            // Delete is hidden and both vote listeners are cleared, so this card
                            // is read-only.
                            deleteBtn.setVisibility(8);
                            View upvoteBtn = reviewViewElement.findViewById(R.id.upvote_btn);
                            View downvoteBtn = reviewViewElement.findViewById(R.id.downvote_btn);
                            upvoteBtn.setOnClickListener(null);
                            downvoteBtn.setOnClickListener(null);
                            break;
                        }
                        break;
                    }
                    break;
                } else {
                    MarketBase.showToast(0, view.getContextSafe(), "加载评价详情失败");
                    view.retry();
                    break;
                }
            }
        }
    }
}
