/*
 * Runs one of many small jobs picked by taskCode, acting on target (an activity, fragment, adapter
 * or dialog) with argument as its input, both cast to the types that branch expects. Several
 * branches do disk or network work and then hand their result to the UI thread, either by queueing
 * another TaskRunnable (4 posts 5, 14 posts 15, 23 posts 24) or a helper runnable such as
 * UiUpdateRunnable, BackgroundTask, LoadResultTask or DelayedTask. The other branches change views
 * directly, so Android requires them to run on the UI thread. Every branch ends with break, and
 * every taskCode not listed falls into the default branch, which fills a ReviewFragment.
 */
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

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
     * Picks the branch in run(). A code with no case of its own is handled by the default branch,
     * which casts target to ReviewFragment.
     */
    public final int taskCode;
    /**
     * The object the branch acts on. Each case casts it to its own type, so a code paired with the
     * wrong target fails with ClassCastException.
     */
    public final Object target;
    /**
     * The branch's input (an exception, file, list, string, JSON object, URI, view or model
     * object). Several branches read a null here as success or as a failed load.
     */
    public final Object argument;

    /**
     * Stores the three values unchanged. The work is done later, when run() is called on whatever
     * thread or handler the instance is posted to.
     */
    public TaskRunnable(int taskCode, Object target, Object argument) {
        this.taskCode = taskCode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Dispatches on taskCode. No branch returns a value; each reports back only by changing views
     * or fields of target or by posting further runnables.
     */
    @Override
    public final void run() {
        switch (taskCode) {
            // Load failure in the app list: logs the exception, shows a toast, then calls
            // finishLoading so the activity leaves its loading state.
            case 1: {
                AppListActivity activity = ((AppListActivity) this.target);
                Throwable e = (Exception) argument;
                e.printStackTrace();
                MarketBase.showToast(0, activity, "加载时出错");
                activity.finishLoading();
                break;
            }
            // Download finished: arms the install button for the downloaded file and starts
            // listening for the package being installed.
            case 2: {
                DownloadActivity activity = (DownloadActivity) this.target;
                File file = (File) this.argument;
                // Action code 2 carries the downloaded file to the click handler. Setting alpha to
                // 1.0 then shows the button as active.
                activity.installButton.setOnClickListener(new ActionClickListener(2, activity, file));
                activity.installButton.setAlpha(1.0f);
                activity.installButton.setOnTouchListener(new MineTouchListener());
                activity.setupDeleteButton();
                // The receiver is kept on the activity so the same instance can be unregistered
                // later.
                activity.installReceiver = new DownloadActivity.InstallReceiver(activity.packageName, activity);
                IntentFilter filter = new IntentFilter();
                // Package added and replaced broadcasts carry a package: data URI, so without this
                // scheme the filter would not match them.
                filter.addDataScheme("package");
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
                activity.registerReceiver(activity.installReceiver, filter);
                break;
            }
            // Saves a bitmap from the image viewer to storage and reports the outcome. success
            // stays false when the fragment is detached, the bitmap is null or saving throws.
            case 3: {
                ImageTarget imageTarget = (ImageTarget) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                ImageActivity.ImagePageFragment fragment = imageTarget.holder;
                boolean success = false;
                if (fragment.getActivity() == null || bitmap == null) {
                    success = false;
                } else {
                    try {
                        // The current time in milliseconds gives each save a different name, for
                        // example SineMarket_1700000000000.jpg.
                        String fileName = "SineMarket_" + System.currentTimeMillis() + ".jpg";
                        // From Android Q on, images are written through MediaStore. Older versions
                        // use the legacy file path method.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            success = fragment.saveImageToMediaStore(bitmap, fileName);
                        } else {
                            success = fragment.saveImageLegacy(bitmap, fileName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                }
                // Checked again because the fragment may detach while the file is written. If it
                // has detached, no result is reported.
                if (imageTarget.holder.getActivity() != null) {
                    Activity activity = imageTarget.holder.getActivity();
                    // Mode 1 tells UiUpdateRunnable which kind of result it is showing.
                    activity.runOnUiThread(new UiUpdateRunnable(imageTarget, success, 1));
                }
                break;
            }
            // Builds the list of files in a folder and hands it to code 5 through
            // activity.mainHandler, which then updates the adapter. Only plain files are listed;
            // subfolders are skipped.
            case 4: {
                LocalFilesActivity activity = (LocalFilesActivity) this.target;
                File folder = (File) this.argument;
                List<AppItem> fileList = new ArrayList<>();
                // listFiles returns null when folder is not a readable directory. In that case an
                // empty list is still posted, which clears the screen.
                File[] files = folder.listFiles();
                if (files != null) {
                    PackageManager manager = activity.getPackageManager();
                    for (File file : files) {
                        if (file.isFile()) {
                            AppItem item = new AppItem();
                            item.file = file;
                            // Lowercased so that names such as APP.APK also count as installers.
                            String name = file.getName().toLowerCase();
                            if (name.endsWith(".apk")) {
                                try {
                                    // Flags 0 asks only for basic package data. A null result
                                    // means the archive could not be parsed, and that file is left
                                    // out.
                                    PackageInfo packageInfo = manager.getPackageArchiveInfo(
                                            file.getAbsolutePath(),
                                            0);
                                    if (packageInfo != null) {
                                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                                        // Both source paths point at the archive so that loadLabel
                                        // and loadIcon can read the APK's own resources instead of
                                        // returning defaults.
                                        appInfo.sourceDir = file.getAbsolutePath();
                                        appInfo.publicSourceDir = file.getAbsolutePath();
                                        item.appName = appInfo.loadLabel(manager).toString();
                                        item.iconBitmap = AppUtils.drawableToBitmap(appInfo.loadIcon(manager));
                                        item.source = "本地";
                                        item.packageName = appInfo.packageName;
                                        item.versionName = packageInfo.versionName;
                                        item.versionCode = packageInfo.versionCode;
                                        item.description = "安装包";
                                        fileList.add(item);
                                    }
                                } catch (Exception ignored) { /* 跳过损坏文件 */ }
                            } else {
                                // Files that are not APKs get the launcher icon, version "未知" and
                                // versionCode -1, so the adapter can tell them from parsed
                                // packages.
                                item.appName = file.getName();
                                item.iconBitmap = AppUtils.drawableToBitmap(ContextCompat.getDrawable(activity, R.mipmap.ic_launcher));
                                item.description = "文件";
                                item.source = "本地";
                                item.versionName = "未知";
                                item.versionCode = -1;
                                fileList.add(item);
                            }
                        }
                    }
                }
                activity.mainHandler.post(new TaskRunnable(5, activity, fileList));
                break;
            }
            // Replaces the activity's list contents with the scanned items and redraws. It touches
            // the adapter, so it runs where code 4 posts it.
            case 5: {
                LocalFilesActivity activity = (LocalFilesActivity) this.target;
                List<AppItem> files = (List<AppItem>) this.argument;
                // The list is cleared and refilled instead of replaced, because fileAdapter holds
                // a reference to this same list object.
                activity.fileList.clear();
                activity.fileList.addAll(files);
                activity.fileAdapter.notifyDataSetChanged();
                break;
            }

            // Fills a topic page from a PageDetail. A null detail means the topic does not exist:
            // a toast is shown and the activity closes.
            case 6: {
                TopBarActivity activity = (TopBarActivity) this.target;
                PageDetail detail = (PageDetail) this.argument;
                if (detail == null) {
                    MarketBase.showToast(0, activity, "专题不存在");
                    activity.finish();
                } else {
                    activity.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                    // Passing a Long to SimpleDateFormat.format treats it as epoch milliseconds,
                    // so detail.time must be in milliseconds, unlike review.time in the default
                    // branch.
                    Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    ((TextView) activity.findViewById(R.id.title)).setText(detail.title);
                    Markwon.create(activity).setMarkdown(activity.findViewById(R.id.content), detail.content);
                    ((TextView) activity.findViewById(R.id.time)).setText(format.format(Long.valueOf(detail.time)));
                    AppCardAdapter adapter = new AppCardAdapter(activity, detail.appList);
                    RecyclerView list = activity.findViewById(R.id.app_list);
                    list.setHasFixedSize(true);
                    list.setLayoutManager(new MyLinearLayoutManager());
                    list.setAdapter(adapter);
                    // Bottom padding equal to list_spacing, with clipToPadding off, lets the last
                    // card scroll clear of the edge without clipping the list.
                    list.setPadding(0, 0, 0, activity.getResources().getDimensionPixelSize(R.dimen.list_spacing));
                    list.setClipToPadding(false);
                    // Each image URL gets its own view appended to images_list. When there are no
                    // images, the container is hidden.
                    if (!detail.imgList.isEmpty()) {
                        for (int i = 0; i < detail.imgList.size(); i++) {
                            String imageUrl = detail.imgList.get(i);
                            ImageFilterView img = new ImageFilterView(activity);
                            img.setAdjustViewBounds(true);
                            try {
                                // A Glide failure is only logged, so the empty view is still added
                                // and still clickable.
                                Glide.with(activity).asBitmap().load(imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            // Raw pixels, not dp: each image is followed by a 4 px gap.
                            layoutParams.bottomMargin = 4;
                            img.setLayoutParams(layoutParams);
                            // Action code 3 with the URL opens this image when tapped.
                            img.setOnClickListener(new ActionClickListener(3, activity, imageUrl));
                            ((LinearLayout) activity.findViewById(R.id.images_list)).addView(img);
                        }
                        break;
                    } else {
                        activity.findViewById(R.id.images_list).setVisibility(View.GONE);
                        break;
                    }
                }
                break;
            }
            // Appends an app summary card to the report screen's container for the AppDetail being
            // reported.
            case 7: {
                final ReportActivity activity = ((ReportActivity) this.target);
                AppDetail info = (AppDetail) this.argument;
                View cell = LayoutInflater.from(activity).inflate(R.layout.newui_cell_appcard, activity.container, false);
                try {
                    ImageView imageView = cell.findViewById(R.id.appIcon);
                    GlideOptions options = new GlideOptions()
                            .transform(new RoundedCornersTransform(AppUtils.dpToPx(activity, activity.getResources().getInteger(R.integer.icon_radius))), true);
                    Glide.with(activity).asDrawable().load(info.appIcon).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.appName)).setText(info.appName);
                ((TextView) cell.findViewById(R.id.appDescribe)).setText(info.appType + " | " + info.versionName + "(" + info.versionCode + ")");
                activity.container.addView(cell);
                break;
            }
            // Appends a card for the reported user, with avatar, display name and a "用户名：" line.
            case 8: {
                ReportActivity activity = (ReportActivity) this.target;
                UserInfo user = (UserInfo) this.argument;
                View cell = LayoutInflater.from(activity).inflate(R.layout.newui_cell_user_simple, activity.container, false);
                try {
                    ImageView imageView = cell.findViewById(R.id.user_avatar);
                    // default_avatar shows until the image loads. An exception while starting the
                    // load is only logged.
                    Glide.with(activity).asBitmap().load(user.avatar).placeholder(R.drawable.default_avatar)
                            .apply(GlideOptions.defaultOptions())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.user_name)).setText(user.displayName);
                ((TextView) cell.findViewById(R.id.user_desc)).setText(TextBuilder.of("用户名：").append(user.username).toString());
                activity.container.addView(cell);
                break;
            }
            // Appends a card for the reported reply: sender, device, decoded text and send time.
            case 9: {
                ReportActivity activity = (ReportActivity) this.target;
                Comment comment = (Comment) this.argument;
                View cell = LayoutInflater.from(activity).inflate(R.layout.newui_cell_reply_card, activity.container, false);
                try {
                    ImageView avatarView = cell.findViewById(R.id.userAvatar);
                    Glide.with(activity).asBitmap().load(comment.sender.avatar).placeholder(R.drawable.default_avatar)
                            .apply(GlideOptions.defaultOptions())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(avatarView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((TextView) cell.findViewById(R.id.userName)).setText(comment.sender.displayName);
                ((TextView) cell.findViewById(R.id.userDesc)).setText(TextBuilder.of("设备：").append(comment.sendDevices).toString());
                // Reply text is stored URL-encoded, so "%E4%BD%A0" becomes its UTF-8 character. If
                // decoding throws, the raw text is shown.
                try {
                    ((TextView) cell.findViewById(R.id.content)).setText(URLDecoder.decode(comment.content, "UTF-8"));
                } catch (Exception e) {
                    ((TextView) cell.findViewById(R.id.content)).setText(comment.content);
                }
                // As in code 6, sendTime is formatted as epoch milliseconds.
                Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                ((TextView) cell.findViewById(R.id.extraText)).setText(format.format(Long.valueOf(comment.sendTime)));
                activity.container.addView(cell);
                break;
            }
            // Fetches the next page of app search results for the given query and appends it in
            // order. This branch makes a network call, so it runs off the UI thread, and it
            // reports back through runOnUiThread.
            case 10: {
                AppSearchActivity activity = (AppSearchActivity) this.target;
                String query = (String) this.argument;
                try {
                    // A search started after this one was queued has the page counter now.
                    if (activity.request != this) break;
                    // activity.page advances as soon as the request is made, whether or not it
                    // succeeds. The page is read into a list of its own, which joins activity.items on
                    // the UI thread only while this is still the last search queued.
                    ArrayList found = new ArrayList();
                    // For example, with page at 3 the request asks for page 3, and page becomes 4
                    // even if the call then throws.
                    LoadResult result = MarketApi.searchApps(activity.page++, query, found);
                    activity.runOnUiThread(() -> {
                        // Checked again on the UI thread because a newer search may have been
                        // started while the request was running; its items must not mix with
                        // these.
                        if (activity.request != this) return;
                        int before = activity.items.size();
                        activity.items.addAll(found);
                        // before is the index where the new page starts, which LoadResultTask mode
                        // 2 uses when reporting the inserted range.
                        new LoadResultTask(before, 2, activity, result).run();
                    });
                    // This break exits before the catch block. Only an exception reaches the
                    // DelayedTask below.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    // DelayedTask 12 takes the activity back out of its loading state after a
                    // failed page.
                    activity.runOnUiThread(new DelayedTask(12, activity));
                }
                break;
            }
            // Shows the list of apps that have updates. Nothing is done if the activity was
            // destroyed while the list was being built.
            case 11: {
                final AppUpdateListActivity activity = (AppUpdateListActivity) this.target;
                ArrayList result = (ArrayList) this.argument;
                if (activity.isDestroyed()) {
                    break;
                } else {
                    activity.items.clear();
                    activity.items.addAll(result);
                    // The adapter is created on the first result and reused afterwards, with the
                    // list contents replaced in place.
                    if (activity.adapter == null) {
                        activity.adapter = new AppListAdapter2(activity, activity.items);
                        activity.recyclerView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.swipeRefresh.setRefreshing(false);
                    activity.progress.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    // The empty tip shows only when no updates were found. The list stays visible
                    // either way.
                    if (activity.items.isEmpty()) {
                        activity.emptyTip.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyTip.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            // Shows the share text and wires the copy, share and open buttons. Each gets a
            // PanActionListener with the same text and a different mode: 0, 1 and 2.
            case 12: {
                PanShareActivity activity = (PanShareActivity) this.target;
                String result = (String) this.argument;
                ((TextView) activity.findViewById(R.id.content)).setText(result);
                activity.findViewById(R.id.copy_btn).setOnTouchListener(new MineTouchListener());
                activity.findViewById(R.id.copy_btn).setOnClickListener(new PanActionListener(activity, result, 0));
                activity.findViewById(R.id.share_btn).setOnTouchListener(new MineTouchListener());
                activity.findViewById(R.id.share_btn).setOnClickListener(new PanActionListener(activity, result, 1));
                activity.findViewById(R.id.open_btn).setOnTouchListener(new MineTouchListener());
                activity.findViewById(R.id.open_btn).setOnClickListener(new PanActionListener(activity, result, 2));
                break;
            }
            // Fills the reply detail list. The adapter is created once, with fatherId and
            // emptyTip, and is notified on later loads.
            case 13: {
                ReplyInfoActivity activity = (ReplyInfoActivity) this.target;
                ArrayList result = (ArrayList) this.argument;
                activity.replies.clear();
                activity.replies.addAll(result);
                if (activity.adapter == null) {
                    activity.adapter = new ReplyAdapter(activity, activity.replies, false, activity.fatherId, -1, activity.emptyTip);
                    activity.recyclerView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                // The tip shows when replies holds zero or one entries, so a list with a single
                // entry is treated as having no replies.
                if (activity.replies.size() <= 1) {
                    activity.emptyTip.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyTip.setVisibility(View.GONE);
                }
                break;
            }
            // Posts a review with the activity's appId and rating. This is network work; the
            // result goes back to the UI thread as UiUpdateRunnable mode 2.
            case 14: {
                CreateReviewActivity activity = (CreateReviewActivity) this.target;
                String result = (String) this.argument;
                try {
                    boolean success = MarketApi.postRequest("review/send", "appid=" + activity.appId + "&rating=" + activity.rating
                            + "&content=" + URLEncoder.encode(result, "UTF-8")).success;
                    activity.runOnUiThread(new UiUpdateRunnable(activity, success, 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Code 15 re-enables the submit button and shows the error message.
                    activity.runOnUiThread(new TaskRunnable(15, activity, e));
                }
                break;
            }
            // Review send failed: submit_btn is enabled again so the user can retry, and the
            // exception's message is shown.
            case 15: {
                CreateReviewActivity activity = (CreateReviewActivity) this.target;
                Throwable e = (Exception) this.argument;
                activity.findViewById(R.id.submit_btn).setEnabled(true);
                MarketBase.showToast(0, activity, "评价失败: " + e.getMessage());
                break;
            }
            case 16: {
                // 读取所选图片并上传为用户头像
                EditActivity activity = (EditActivity) this.target;
                Uri uri = (Uri) this.argument;
                InputStream inputStream = null;
                try {
                    // The upload body is a multipart form holding a single part named file.
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                    multipartBuilder.setType(MultipartBody.FORM);
                    try {
                        File file = null;
                        // file: URIs are read directly from disk and fail early if the file is
                        // gone. Any other scheme is opened through the content resolver.
                        if ("file".equals(uri.getScheme())) {
                            file = new File(uri.getPath());
                            if (!file.exists()) {
                                throw new Exception("文件不存在: " + file.getPath());
                            }
                            inputStream = new FileInputStream(file);
                        } else {
                            inputStream = activity.getContentResolver().openInputStream(uri);
                        }
                        if (inputStream == null) {
                            throw new Exception("无法打开文件流");
                        }
                        // The whole image is read into memory in 1024-byte chunks before the
                        // request is built, so the stream can be closed before any network call.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[1024];
                        int len;
                        while ((len = inputStream.read(chunk)) != -1) {
                            buffer.write(chunk, 0, len);
                        }
                        byte[] fileData = buffer.toByteArray();
                        buffer.close();
                        String filename = null;
                        // The part's filename comes from the file itself, or else from the
                        // provider's DISPLAY_NAME column.
                        if (file != null) {
                            filename = file.getName();
                        } else {
                            ContentResolver resolver = activity.getContentResolver();
                            try {
                                Cursor cursor = resolver.query(uri, null, null, null, null);
                                // The cursor is closed both on success and when reading it throws.
                                // A failed query only leaves filename unset.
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
                                    } catch (Throwable suppressed) {
                                        th.addSuppressed(suppressed);
                                    }
                                    throw th;
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Fallback when the provider gives no name, for example
                            // avatar_1700000000000.jpg.
                            if (filename == null) {
                                filename = "avatar_" + System.currentTimeMillis() + ".jpg";
                            }
                        }
                        MediaType mediaType = null;
                        try {
                            // The part is always labelled image/jpeg, whatever format the chosen
                            // image is in.
                            mediaType = MediaType.get("image/jpeg");
                        } catch (IllegalArgumentException ignored) {
                        }
                        multipartBuilder.addFormDataPart("file", filename, RequestBody.create(mediaType, fileData));
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    MultipartBody requestBody = multipartBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(AppUtils.getApiAddress() + "user/avatar");
                    requestBuilder.method("POST", requestBody);
                    // getHeaders is a flat list of alternating names and values, walked two at a
                    // time: [A, a, B, b] adds A: a and B: b.
                    for (int i = 0; i < HttpHelper.getHeaders().size(); i = i + 2) {
                        requestBuilder.addHeader(HttpHelper.getHeaders().get(i), HttpHelper.getHeaders().get(i + 1));
                    }
                    Request request = requestBuilder.build();
                    JSONObject responseJson;
                    // try-with-resources closes the response after its body has been read as a
                    // string.
                    try (Response response = HttpHelper.getClient().newCall(request).execute()) {
                        responseJson = new JSONObject(response.body().string());
                    }
                    // Upload counts as done only when code is 0 and data is 1. Otherwise the
                    // server's msg, or "上传失败", is shown.
                    if (responseJson.optInt("code") == 0 && responseJson.optInt("data") == 1) {
                        activity.runOnUiThread(new AvatarUpdateRunnable(activity, 0));
                        // Glide requires clearDiskCache to run off the main thread, which this
                        // branch already does. Clearing the cache drops any cached copy of the old
                        // avatar.
                        Glide.get(activity.getApplicationContext()).clearDiskCache();
                        try {
                            // Reloads the current user so it carries the new avatar. A failure
                            // here is ignored because the upload has already succeeded.
                            SineMarket.current_user = MarketApi.getCurrentUser();
                        } catch (Exception ignored) {
                        }
                    } else {
                        activity.runOnUiThread(new ProfileUpdateRunnable(activity, "上传失败：" + responseJson.optString("msg", "上传失败"), 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new ProfileUpdateRunnable(activity, "上传头像时发生错误: " + e.getMessage(), 1));
                }
                break;
            }
            // Handles the reply to a password-reset code request. A reply with msg is a failure:
            // its text is shown and the send button is enabled again.
            case 17: {
                ForgetActivity activity = (ForgetActivity) this.target;
                JSONObject response = (JSONObject) this.argument;
                try {
                    if (response.has("msg")) {
                        activity.tipText.setText(response.getString("msg"));
                        MarketBase.showToast(0, activity, "验证码发送失败");
                        activity.sendCodeView.setEnabled(true);
                    } else {
                        activity.sendCodeView.setVisibility(View.GONE);
                        // The reply's id value is stored in countdownSeconds before the password
                        // fields are shown.
                        activity.countdownSeconds = response.getInt("id");
                        activity.tipText.setText("验证码已发送，请检查该账号对应的邮箱。");
                        activity.passwordCard.setVisibility(View.VISIBLE);
                        activity.submitButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.sendCodeView.setEnabled(true);
                }
                break;
            }
            // Result of the password reset. null means success: a dialog explains that the
            // username is in the code email, and this screen closes.
            case 18: {
                ForgetActivity activity = (ForgetActivity) this.target;
                String result = (String) this.argument;
                if (result == null) {
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.putExtra("title", "提醒");
                    intent.putExtra("subtitle", "找回账号");
                    intent.putExtra("content", "您的账号密码已进行重置，用户名已在验证码邮件中给予，请使用用户名登录。");
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.tipText.setText(result);
                }
                break;
            }
            // Login result. null means success and closes the screen; any other value is the error
            // text shown as a toast.
            case 19: {
                LoginActivity activity = (LoginActivity) this.target;
                String result = (String) this.argument;
                if (result == null) {
                    MarketBase.showToast(0, activity, "登录成功");
                    activity.finish();
                } else {
                    MarketBase.showToast(0, activity, result);
                }
                break;
            }
            // Register result. It follows the same rule as login: null closes the screen, and text
            // is shown as the error.
            case 20: {
                RegisterActivity activity = (RegisterActivity) this.target;
                String error = (String) this.argument;
                if (error == null) {
                    MarketBase.showToast(0, activity, "注册成功");
                    activity.finish();
                } else {
                    MarketBase.showToast(0, activity, error);
                }
                break;
            }
            // Password change result. A non-null value is an error shown as-is. null means the
            // change succeeded.
            case 21: {
                SafeActivity activity = ((SafeActivity) this.target);
                String error = (String) this.argument;
                if (error != null) {
                    MarketBase.showToast(0, activity, error);
                } else {
                    MarketBase.showToast(0, activity, "密码修改成功");
                    // After a password change the user is logged out as by the Mine tab's logout.
                    AsyncExecutor.execute(new LoadTask(3));
                    // The stored token is cleared and current_user is set to null, so the app sees
                    // the user as logged out from here on.
                    PrefsHelper.putString("token", "");
                    SineMarket.current_user = null;
                    activity.finish();
                }
                break;
            }
            // Asks the server to send a verification code; this is network work. The reply goes to
            // BackgroundTask mode 5 on the UI thread, together with the send button.
            case 22: {
                SafeVerifyActivity activity = ((SafeVerifyActivity) this.target);
                View sendButton = (View) this.argument;
                try {
                    JSONObject jsonObject = MarketBase.sendVerification();
                    activity.runOnUiThread(new BackgroundTask(activity, jsonObject, sendButton, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketBase.showToast(0, activity, "发送验证码失败");
                    // DelayedTask 14 gets the send button so it can restore it after the failure.
                    activity.runOnUiThread(new DelayedTask(14, sendButton));
                }
                break;
            }
            // Checks the entered code against codeState, read from the activity at this moment,
            // then passes the result to code 24 on the UI thread.
            case 23: {
                SafeVerifyActivity activity = ((SafeVerifyActivity) this.target);
                EditText codeInput = (EditText) this.argument;
                try {
                    int state = activity.codeState;
                    String result = MarketBase.verifyCode(codeInput.getText().toString(), state);
                    activity.runOnUiThread(new TaskRunnable(24, activity, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    MarketBase.showToast(0, activity, "验证时发送错误");
                }
                break;
            }
            // Verification result. null means the email is verified, so the screen switches to its
            // verified view and the cached user is marked to match.
            case 24: {
                SafeVerifyActivity activity = ((SafeVerifyActivity) this.target);
                String result = (String) this.argument;
                if (result == null) {
                    activity.showVerified();
                    // Updates the cached user in place, so other screens see verifyEmail as 1
                    // without a reload.
                    SineMarket.current_user.verifyEmail = 1;
                } else {
                    ((TextView) activity.findViewById(R.id.tip_text)).setText(result);
                }
                break;
            }
            // Fetches the next page of user search results. searchUsers appends straight into
            // activity.items, and page advances even if the call fails.
            case 25: {
                UserSearchActivity activity = (UserSearchActivity) this.target;
                String query = (String) this.argument;
                try {
                    // For example, with 20 items before and 10 found, LoadResultTask mode 13 gets
                    // 20 as the start of the new range.
                    int before = activity.items.size();
                    LoadResult result = MarketApi.searchUsers(activity.page++, query, activity.items);
                    activity.runOnUiThread(new LoadResultTask(before, 13, activity, result));
                } catch (Exception e) {
                    e.printStackTrace();
                    // DelayedTask 15 takes the activity back out of its loading state after a
                    // failed page.
                    activity.runOnUiThread(new DelayedTask(15, activity));
                }
                break;
            }
            // Starts the given intent from the adapter's context, the context the adapter was
            // built with.
            case 26: {
                AppCardAdapter adapter = ((AppCardAdapter) this.target);
                Intent intent = (Intent) this.argument;
                adapter.context.startActivity(intent);
                break;
            }
            case 27: {
                InstallDialog dialog = (InstallDialog) this.target;
                DownloadListAdapter adapter = (DownloadListAdapter) this.argument;
                dialog.recyclerView.setAdapter(adapter);
                // An empty route list (an app not owned) shows a toast and closes the dialog. The
                // adapter is set first so the view has it either way.
                if (dialog.links.isEmpty()) {
                    MarketBase.showToast(0, dialog.getContext(), "路线列表为空，请检查是否拥有");
                    dialog.dismiss();
                }
                break;
            }
            // Quick user search for the search fragment. It builds a LoadResult and a user list,
            // both handed to BackgroundTask mode 7 for display.
            case 28: {
                SearchFragment fragment = (SearchFragment) this.target;
                String keyword = (String) this.argument;
                LoadResult result = null;
                ArrayList<UserInfo> userList = new ArrayList<>();
                try {
                    // Keywords shorter than two characters, for example "a", fail at once without
                    // a request.
                    if (keyword == null || keyword.length() < 2) {
                        result = LoadResult.error("关键词太短");
                    } else {
                        String encodedKeyword = URLEncoder.encode(keyword);
                        ApiResponse response = MarketApi.requestGet("user/quick_search?keyword=" + encodedKeyword);
                        // When success is false, message holds the error text passed on.
                        if (!response.success) {
                            result = LoadResult.error(response.message);
                        } else {
                            JSONObject jsonObject = response.json;
                            if (jsonObject == null || jsonObject.isNull("data")) {
                                result = LoadResult.error("No data");
                            } else {
                                JSONArray dataArray = jsonObject.getJSONArray("data");
                                // Entries that parseUser returns as null are skipped, so the list
                                // can be shorter than the data array.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    UserInfo user = MarketApi.parseUser(dataArray.getJSONObject(i));
                                    if (user != null) {
                                        userList.add(user);
                                    }
                                }
                                result = LoadResult.success();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = LoadResult.error(e.getMessage());
                }
                // The result and user list are always handed on, even on failure, and userList is
                // then empty or partial.
                // The result fills the fragment's views, so it goes to the UI thread.
                Activity host = fragment.getActivity();
                // If the fragment has detached there is no activity to post to, and the result is
                // dropped.
                if (host != null) host.runOnUiThread(new BackgroundTask(fragment, result, userList, 7));
                break;
            }
            default: {
                ReviewFragment fragment = (ReviewFragment) this.target;
                Review review = (Review) this.argument;
                // A null review means the load failed. A toast is shown and the fragment retries.
                if (review != null) {
                    // The loading view is swapped for the content view before any field is filled.
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.contentView.setVisibility(View.VISIBLE);
                    View headerView = fragment.titleView;
                    // Without the header view nothing else is filled. Without the review card only
                    // the title is set.
                    if (headerView != null) {
                        TextView titleText = headerView.findViewById(R.id.title);
                        if (review.user != null) {
                            // For example, display name "小明" gives the title "小明的评价".
                            titleText.setText(review.user.displayName + "的评价");
                        } else {
                            titleText.setText("评价详情");
                        }
                        View reviewViewElement = fragment.contentView.findViewById(R.id.review_card);
                        if (reviewViewElement != null) {
                            ImageView userAvatar = reviewViewElement.findViewById(R.id.user_avatar);
                            TextView userName = reviewViewElement.findViewById(R.id.user_name);
                            TextView appVersion = reviewViewElement.findViewById(R.id.app_version);
                            TextView badge = reviewViewElement.findViewById(R.id.not_counted_badge);
                            if (review.user != null) {
                                try {
                                    Context ctx = fragment.getContextSafe();
                                    // The avatar is cropped to a circle, with default_avatar shown
                                    // while it loads. A load error is only logged.
                                    Glide.with(ctx).load(review.user.avatar).transform(new CircleCrop())
                                            .placeholder(R.drawable.default_avatar).into(userAvatar);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                userName.setText(review.user.displayName);
                                userAvatar.setOnTouchListener(new MineTouchListener());
                                // Action code 18 with the review opens its author when the avatar
                                // is tapped.
                                userAvatar.setOnClickListener(new ActionClickListener(18, fragment, review));
                            } else {
                                userAvatar.setImageResource(R.drawable.default_avatar);
                                userName.setText("");
                            }
                            if (review.version != null && !review.version.isEmpty()) {
                                appVersion.setText(TextBuilder.of("版本 ").append(review.version).toString());
                                appVersion.setVisibility(View.VISIBLE);
                            } else {
                                appVersion.setVisibility(View.GONE);
                            }
                            // The not-counted badge shows for reviews whose counted flag is false.
                            if (!review.counted) {
                                badge.setVisibility(View.VISIBLE);
                            } else {
                                badge.setVisibility(View.GONE);
                            }
                            ImageView[] stars = new ImageView[]{
                                    reviewViewElement.findViewById(R.id.star1),
                                    reviewViewElement.findViewById(R.id.star2),
                                    reviewViewElement.findViewById(R.id.star3),
                                    reviewViewElement.findViewById(R.id.star4),
                                    reviewViewElement.findViewById(R.id.star5)
                            };
                            // The first review.stars icons are filled and the rest are outlined. For
                            // example, stars 3 gives three filled and two outlined. Values above 5
                            // fill all five, and values below 1 fill none.
                            for (int i = 0; i < 5; ++i) {
                                if (i < review.stars) {
                                    stars[i].setImageResource(R.drawable.icon_star);
                                } else {
                                    stars[i].setImageResource(R.drawable.icon_star_outline);
                                }
                            }
                            TextView content = reviewViewElement.findViewById(R.id.review_content);
                            if (review.content != null && !review.content.isEmpty()) {
                                content.setText(review.content);
                                content.setVisibility(View.VISIBLE);
                            } else {
                                content.setVisibility(View.GONE);
                            }
                            TextView date = reviewViewElement.findViewById(R.id.review_time);
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                            // review.time is in seconds and is scaled to milliseconds. For example,
                            // 60 becomes 60000L. The long literal keeps the product from
                            // overflowing int.
                            date.setText(formatter.format(new Date(review.time * 1000L)));
                            TextView upvoteCount = reviewViewElement.findViewById(R.id.upvote_count);
                            TextView downvoteCount = reviewViewElement.findViewById(R.id.downvote_count);
                            upvoteCount.setText(String.valueOf(review.upvotes));
                            downvoteCount.setText(String.valueOf(review.downvotes));
                            ImageView upvoteIcon = reviewViewElement.findViewById(R.id.upvote_icon);
                            ImageView downvoteIcon = reviewViewElement.findViewById(R.id.downvote_icon);
                            // voteState 1 highlights the upvote icon and -1 the downvote icon,
                            // dimming the other to 0.5. Any other value leaves both at 0.7.
                            if (review.voteState == 1) {
                                upvoteIcon.setAlpha(1.0f);
                                downvoteIcon.setAlpha(0.5f);
                            } else if (review.voteState == -1) {
                                upvoteIcon.setAlpha(0.5f);
                                downvoteIcon.setAlpha(1.0f);
                            } else {
                                upvoteIcon.setAlpha(0.7f);
                                downvoteIcon.setAlpha(0.7f);
                            }
                            View deleteBtn = reviewViewElement.findViewById(R.id.delete_btn);
                            // Deleting and voting are turned off on this card: the delete button
                            // is hidden and both vote buttons lose their click listeners.
                            deleteBtn.setVisibility(View.GONE);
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
                    MarketBase.showToast(0, fragment.getContextSafe(), "加载评价详情失败");
                    // retry is called straight after the toast, so a failed load is retried at
                    // once.
                    fragment.retry();
                    break;
                }
            }
        }
    }
}
