/*
 * Static helpers used across the app's screens: permission and unknown-source install prompts,
 * clipboard copy, a JSON-driven action runner, colours derived from theme attributes, link
 * decoration in text views, and launching the image viewer and the APK installer. Most methods
 * stand alone and act on the Context or Activity passed in. The colour helpers chain together:
 * resolveAccentColor falls back through several theme colours and passes most of its picks through
 * normalizeColor. The only shared state is the static version-name table and the grey fallback
 * colour, both set when the class loads.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moye.sine.market.FeatureConfig;
import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.DialogActivity;
import moye.sine.market.newui.activity.ImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AppUtils {

    /** Android version names by API level, e.g. 24 -> "Android 7.0". */
    public static final SparseArray<String> androidVersionNames = new SparseArray<>();

    static {
        // Entries run from API level 1 upward with no gaps, so index i is stored under level i +
        // 1; for example names[23], "7.0", becomes key 24. A new release must be appended at the
        // end, or every later level shifts, and a lookup above the last key finds no entry.
        String[] names = {"1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3", "3.0", "3.1",
                "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0", "5.1", "6.0", "7.0", "7.1", "8.0",
                "8.1", "9", "10", "11", "12", "12L", "13", "14", "15", "16"};
        for (int i = 0; i < names.length; i++) androidVersionNames.put(i + 1, "Android " + names[i]);
    }

    /**
     * Light grey returned by the colour resolvers when there is no attribute object or no usable
     * theme colour.
     */
    public static final int grayColor = Color.rgb(200, 200, 200);


    /**
     * Each permission not yet granted gets its own request, and all of them use request code 1, so
     * a result callback cannot tell them apart by code.
     */
    public static void requestStoragePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.QUERY_ALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.QUERY_ALL_PACKAGES}, 1);
        }
        // The SDK check comes before canRequestPackageInstalls, which exists only from API 26, so
        // the short-circuit keeps older devices from calling it; when install permission is
        // missing, a toast is shown and the unknown-sources settings screen for this package is
        // opened.
        if (FeatureConfig.instance.requestPackageInstalls && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                // "是否允许安装未知应用"
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            ToastUtil.showToast(Toast.LENGTH_SHORT, activity, "需要安装权限");
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            activity.startActivity(settingsIntent);
        }
    }

    /**
     * Replaces the system primary clip with content as plain text under a fixed label.
     */
    public static void copyToClipboard(TopBarActivity activity, String content) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", content);
        clipboard.setPrimaryClip(clip);
    }

    // 执行命令列表
    public static void runActions(Context context, JSONArray actions) {
        // The "action" field of each entry picks a case, and names not listed fall through the
        // switch and are skipped. The try wraps the whole loop, so a missing key or any other
        // exception in one action stops every later action and only prints a stack trace.
        try {
            for (int i = 0; i < actions.length(); i++) {
                JSONObject action = actions.getJSONObject(i);
                switch (action.getString("action")) {
                    case "alert":
                        AsyncExecutor.execute(new AlertRunnable(9, context, action));
                        break;
                    case "dialog":
                        // title, subtitle and content are all required; getString throws on a
                        // missing key, which ends the whole run.
                        Intent intent = new Intent(context, DialogActivity.class);
                        intent.putExtra("title", action.getString("title"));
                        intent.putExtra("subtitle", action.getString("subtitle"));
                        intent.putExtra("content", action.getString("content"));
                        context.startActivity(intent);
                        break;

                    case "open":
                        // The uri string is parsed as is, and any app that handles ACTION_VIEW for
                        // it may open it; if none does, the ActivityNotFoundException ends the
                        // run.
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getString("uri")));
                        context.startActivity(viewIntent);
                        break;

                    case "toast":
                        ToastUtil.showToast(Toast.LENGTH_SHORT, context, action.getString("content"));
                        break;

                    case "exit":
                        // With the remote-exit flag off, this action does nothing and the loop
                        // continues.
                        if (FeatureConfig.instance.allowCloudControlToExit) {
                            // The cast sits in its own try so that a non-Activity context, whose
                            // cast throws ClassCastException, still reaches killProcess.
                            try {
                                ((Activity) context).finish();
                            } catch (Exception ignored) {
                            }
                            // Killing this process ends everything, so no later action in the
                            // array runs.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                        break;

                    case "finish":
                        // Unlike exit, this only closes an Activity context and leaves the process
                        // and later actions running.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        break;

                    case "open_package":
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(action.getString("package_name"));
                        // getLaunchIntentForPackage returns null when the package is missing or
                        // has no launcher entry, and such actions are skipped.
                        if (launchIntent != null) {
                            context.startActivity(launchIntent);
                        }
                        break;

                    case "http":
                        // Any result of the request is discarded here.
                        HttpHelper.request(action.getString("url"), HttpHelper.getClient());
                        break;

                    case "wait":
                        // Sleeps the calling thread for the given number of milliseconds, which
                        // delays every later action; a negative time throws and ends the run.
                        Thread.sleep(action.getLong("time"));
                        break;

                    case "uninstall":
                        // The key here is packagename with no underscore, unlike package_name in
                        // open_package.
                        final String pkgName = action.getString("packagename");
                        final PackageManager pm = context.getPackageManager();
                        PackageInfo packageInfo = null;
                        // A package that is not installed is skipped, and the next actions still run.
                        try {
                            packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        // Only an installed package leads to the system uninstall screen.
                        if (packageInfo != null) {
                            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                            Uri packageUri = Uri.parse("package:" + action.getString("packagename"));
                            uninstallIntent.setData(packageUri);
                            context.startActivity(uninstallIntent);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将颜色的透明度设为 60
    public static int toTranslucentColor(final int color) {
        // 60 out of 255 is about 24% opacity, and the original alpha is dropped; for example
        // 0xFF2196F3 becomes 0x3C2196F3.
        return Color.argb(60, Color.red(color), Color.green(color), Color.blue(color));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String[] getSupportedAbis() {
        // Before Lollipop there is no SUPPORTED_ABIS list, so the two legacy ABI fields are
        // returned as a two-element array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
    }

    /**
     * A BitmapDrawable hands back the bitmap it holds rather than a copy, so changing or recycling
     * the result affects the drawable too.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = drawable.getIntrinsicWidth();
        final int height = drawable.getIntrinsicHeight();
        // 无固有尺寸时至少使用 1x1
        Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width,
                height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds fill the whole bitmap, so a drawable with no intrinsic size, such as a colour
        // drawable that reports -1, is drawn into a single pixel.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static String getApiAddress() {
        // The stored api_chosen preference indexes the api_address string array, defaulting to the
        // first entry; a stored index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        return SineMarket.getAppContext().getResources().getStringArray(R.array.api_address)[PrefsHelper.getInt("api_chosen", 0)];
    }

    /**
     * Clamps a colour in HSV space and keeps its hue. Saturation from 0.3 to 0.8 is kept, above
     * 0.8 drops to 0.6 and below 0.3 rises to 0.4. Brightness is clamped to the range 0.7 to 0.9.
     * The one-argument HSVToColor returns an opaque colour, so alpha is lost. For example pure red
     * (s 1, v 1) becomes s 0.6, v 0.9, roughly #E65C5C.
     */
    public static int normalizeColor(int colorAccent) {
        float[] hsv = new float[3];
        Color.colorToHSV(colorAccent, hsv);
        float s = hsv[1]; // 0~1颜色饱和度
        if (s > 0.8f) hsv[1] = 0.6f;
        else if (s < 0.3f) hsv[1] = 0.4f;
        float v = hsv[2]; // 0~1颜色亮度
        if (v < 0.7f) {
            hsv[2] = 0.7f;
        } else if (v > 0.9f) {
            hsv[2] = 0.9f;
        }
        return Color.HSVToColor(hsv);
    }

    /**
     * In each non-empty TextView, finds http, https and the app's own scheme links, puts a link
     * icon before each one and covers icon and URL with a DialogLinkSpan. Empty views are left as
     * they are, including their movement method and touch listener.
     */
    public static void linkifyTextViews(TextView... textViews) {
        for (TextView textView : textViews) {
            if (!textView.getText().toString().isEmpty()) {
                final String text = textView.getText().toString();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                String regex = "(https?|sinemarket)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
                final Pattern pattern = Pattern.compile(regex);
                final Matcher matcher = pattern.matcher(text);
                final int resId = R.drawable.icon_link;
                final Context context = textView.getContext();
                final Drawable drawable = ContextCompat.getDrawable(context, resId);
                if (drawable != null) {
                    // The bounds are set once, before any ImageSpan uses the drawable, because the
                    // span sizes the icon from them; the same drawable instance is shared by every
                    // link in the view.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                }
                // The matcher scans the original text while the replacements make the builder
                // longer, so lengthDiff holds the total growth so far and shifts each match into
                // builder positions.
                int lengthDiff = 0;
                while (matcher.find()) {
                    final int start = matcher.start(), oldEnd = matcher.end();
                    final String group = text.substring(start, oldEnd);
                    final int newStart = start + lengthDiff;
                    final int newEnd = oldEnd + lengthDiff;
                    //imagespan要放在最开头
                    final SpannableStringBuilder stringWithDrawable =
                            new SpannableStringBuilder();
                    if (drawable != null) {
                        final ImageSpan image = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                        // The icon span sits on a placeholder space, and a second plain space
                        // separates the icon from the URL text.
                        stringWithDrawable.append(" ");
                        stringWithDrawable.setSpan(
                                image,
                                stringWithDrawable.length() - 1,
                                stringWithDrawable.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringWithDrawable.append(" ");
                    }
                    stringWithDrawable.append(group);
                    spannableString.replace(newStart, newEnd, stringWithDrawable);
                    // The link span covers both icon and URL, so tapping the icon also triggers
                    // it, and it receives the raw URL text.
                    spannableString.setSpan(new DialogLinkSpan(textView.getContext(), group), newStart, newStart + stringWithDrawable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // With the icon present, each link grows by two characters, so for links at
                    // 10–20 and 30–40 the second one is replaced at 32–42.
                    lengthDiff += stringWithDrawable.length() - (oldEnd - start);
                }
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // setOnTouchListener replaces any earlier touch listener on the view.
                textView.setOnTouchListener(new SpanTouchListener(1));
            }
        }
    }

    /**
     * The raw list goes in as a Serializable extra, so its elements must be serializable as well.
     * The scene transition from the tapped view is used only on API 21 and above, and only while
     * the pref_transition_image preference (default true) is on.
     */
    public static void openImageViewer(View view, ArrayList imageUrls, int activityPosition,
                                       HostActivity context) {
        // 初始化
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("initial_position", activityPosition);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && PrefsHelper.getBoolean("pref_transition_image", true)) {
            // 转场
            context.startActivity(intent, ActivityOptionsUtils.makeSceneTransition(context, view).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A colour value of 0 counts as unset, so a fully transparent black theme colour is skipped
     * just like a missing one, and a null attribute object gives grey.
     */
    public static int resolveAccentColor(ThemeAttributes attrs) {
        if (attrs == null) return grayColor;

        final int colorPrimary = attrs.getColor(ThemeAttrKeys.colorPrimary, 0);

        boolean isSuitable = false;

        if (colorPrimary != 0) {
            float[] hsv = new float[3];
            Color.colorToHSV(colorPrimary, hsv);
            float s = hsv[1]; // 0~1颜色饱和度
            float v = hsv[2]; // 0~1颜色亮度

            // 检查饱和度是否在合适范围内
            boolean saturationValid = s >= 0.3f && s <= 0.7f;

            // 检查亮度是否在合适范围内
            boolean valueValid = v >= 0.65f && v <= 0.95f;

            // colorPrimary is returned unchanged only when its saturation is within 0.3–0.7 and
            // its brightness within 0.65–0.95; for example a mid blue with s 0.5 and v 0.8 passes.
            isSuitable = saturationValid && valueValid;
        }

        if (isSuitable) {
            // 饱和度合适，直接使用 colorPrimary
            return colorPrimary;
        }
        // 饱和度不合适，优先使用 colorAccent
        final int colorAccent = attrs.getColor(ThemeAttrKeys.colorAccent, 0);
        // From here on, the first non-zero of colorAccent, colorPrimary, colorSecondary and
        // colorTertiary is returned through normalizeColor, and grey is the result if all of them
        // are 0.
        if (colorAccent != 0) {
            return normalizeColor(colorAccent);
        }
        // 次选使用 colorPrimary，即使饱和度不合适
        if (colorPrimary != 0) {
            return normalizeColor(colorPrimary);
        }
        final int colorSecondary = attrs.getColor(ThemeAttrKeys.colorSecondary, 0);
        if (colorSecondary != 0) {
            return normalizeColor(colorSecondary);
        }
        final int colorTertiary = attrs.getColor(ThemeAttrKeys.colorTertiary, 0);
        if (colorTertiary != 0) {
            return normalizeColor(colorTertiary);
        }
        return grayColor;
    }

    public static int resolveThemeColor(ThemeAttributes attrs) {
        if (attrs == null) return grayColor;
        // Each inner lookup supplies the default for the one around it, so all three lookups are
        // evaluated every time; unlike resolveAccentColor, the result is not normalized.
        return attrs.getColor(ThemeAttrKeys.colorSecondaryVariant,
                attrs.getColor(ThemeAttrKeys.colorPrimaryVariant,
                        attrs.getColor(ThemeAttrKeys.colorAccent, grayColor)));
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input; for
        // example 3 dp at density 2.625 is 7.875, which gives 8 px.
        return (int) (dp * density + 0.5f);
    }

    public static void installApk(final Context context, final File apkFile) {
        try {
            final Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Uri fileUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                fileUri =
                        FileProvider.getUriForFile(context, "moye.sine.market.fileprovider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apkFile);
            }
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (ActivityNotFoundException ignored) {
            // Only a missing installer activity is caught here; other exceptions, such as those
            // from getUriForFile, reach the caller.
            ToastUtil.showToast(Toast.LENGTH_SHORT, context, "没有可用的安装器");
        }
    }

    public static String getUploadLog(Context context) {
        final String[] strings = context.getResources().getStringArray(R.array.upload_log);
        StringBuilder result = new StringBuilder();
        for (String str : strings) {
            // A newline follows every entry, so the result ends with one, and an empty array gives
            // an empty string.
            result.append(str).append("\n");
        }
        return result.toString();
    }

    public static int verifyApkChecksum(Context context) {
        try {
            // Computes the signature hash from this app's installed APK path; on any failure an
            // error dialog opens and 0 is returned.
            return MarketApi.getApkSignatureHash(context.getPackageCodePath());
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("title", "发生错误");
            intent.putExtra("subtitle", "无法正常进行校验");
            intent.putExtra("content", "我们无法保证您使用的是官方版本的弦-应用商店");
            context.startActivity(intent);
        }
        return 0;
    }

}
