/*
 * Static helpers shared across the app: color-science tables and conversions, theme attribute
 * lookups, a themed toast, a confirm dialog, and calls to MarketApi that turn JSON responses into
 * lists or results. The network helpers catch exceptions themselves and report failure as an empty
 * list, a message string, a JSON object holding msg, or a LoadResult error. showToast may be
 * called from any thread, and the view work in showToastNow runs on the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import moye.sine.market.R;
import moye.sine.market.SineMarket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MarketBase {
   /**
    * Converts XYZ to the CAM16 RGB space; CAM16_RGB_TO_XYZ on the next line maps back the other
    * way.
    */
   public static final float[][] XYZ_TO_CAM16_RGB = new float[][]{{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
   public static final float[][] CAM16_RGB_TO_XYZ = new float[][]{{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
   /**
    * D65 reference white in XYZ, scaled so Y is 100 to match the 0-100 range of linearized and
    * yFromMidLightness.
    */
   public static final float[] WHITE_POINT_D65 = new float[]{95.047F, 100.0F, 108.883F};
   /**
    * Maps linear sRGB, as produced by linearized, to XYZ. The middle row sums to 1, so white (100,
    * 100, 100) gives Y = 100.
    */
   public static final float[][] SRGB_TO_XYZ = new float[][]{{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};
   public static int[] ANIMATED_STATE_LIST_ATTRS = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
   public static int[] STATE_ITEM_ATTRS = new int[]{android.R.attr.id, android.R.attr.drawable};
   public static int[] TRANSITION_ATTRS = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
   public static int[] RECYCLER_VIEW_ATTRS = new int[]{android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

   /**
    * Capacity for a hash map that should hold size entries without rehashing at load factor 0.75.
    * Size 12 gives 12 / 0.75 + 1 = 17, and sizes below 3 just add one (2 gives 3). Sizes from 2^30
    * up give Integer.MAX_VALUE, and a negative size is returned unchanged.
    */
   public static final int mapCapacity(int size) {
      if (size >= 0) {
         if (size < 3) {
            ++size;
         } else if (size < 1073741824) {
            size = (int)((float)size / 0.75F + 1.0F);
         } else {
            size = Integer.MAX_VALUE;
         }
      }

      return size;
   }

   /**
    * Undoes the sRGB transfer curve for one 0-255 channel and scales the result to 0-100. 255
    * gives 100, while 10 falls in the linear segment: 10 / 255 = 0.0392, divided by 12.92 gives
    * 0.0030, which scales to 0.30.
    */
   public static float linearized(int component) {
      float normalized = (float)component / 255.0F;
      if (normalized <= 0.04045F) {
         normalized /= 12.92F;
      } else {
         normalized = (float)Math.pow((double)((normalized + 0.055F) / 1.055F), 2.4000000953674316D);
      }

      return normalized * 100.0F;
   }

   public static TypedValue resolveThemeAttribute(Context context, int attr) {
      TypedValue value = new TypedValue();
      // Passing true follows references to the final value; a null result means the theme does not
      // define attr.
      return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
   }

   public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
      TypedValue value = resolveThemeAttribute(context, attr);
      boolean result = defaultValue;
      if (value != null) {
         result = defaultValue;
         // Only a boolean-typed value overrides defaultValue; an attribute of any other type
         // returns the default.
         if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
            if (value.data != 0) {
               result = true;
            } else {
               result = false;
            }
         }
      }

      return result;
   }

   /**
    * Inverse of the CIE L* formula at L* = 50: (66 / 116)^3 * 100 is about 18.42.
    */
   public static float yFromMidLightness() {
      double lightness = 50.0F;
      return (float)Math.pow((lightness + 16.0D) / 116.0D, 3.0D) * 100.0F;
   }

   /**
    * Asks the server to send a verification code. On success with data, the result holds id; a
    * failed response or an exception gives msg. The result is empty when the call succeeds without
    * data or when the error object cannot be built.
    */
   public static JSONObject sendVerification() {
      try {
         ApiResponse response = MarketApi.requestGet("verify/send");
         JSONObject result = new JSONObject();
         if (!response.success) {
            result.put("msg", response.message);
         } else if (response.hasData()) {
            // getInt throws if data is not a number; the catch then returns msg instead.
            result.put("id", response.json.getInt("data"));
         }

         return result;
      } catch (Exception e) {
         e.printStackTrace();
         try {
            JSONObject error = new JSONObject();
            error.put("msg", e.getMessage());
            return error;
         } catch (JSONException jsonError) {
            return new JSONObject();
         }
      }
   }

   /**
    * Like resolveThemeAttribute but fails fast: a missing attribute throws
    * IllegalArgumentException naming componentName and the attribute's resource name.
    */
   public static TypedValue resolveOrThrow(int attr, Context context, String componentName) {
      TypedValue value = resolveThemeAttribute(context, attr);
      if (value == null) {
         throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attr)));
      }

      return value;
   }

   // Shows the toast on the main thread, posting it there when called from another thread.
   public static void showToast(int type, Context context, String message) {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         new Handler(Looper.getMainLooper()).post(() -> showToastNow(type, context, message));
      } else {
         showToastNow(type, context, message);
      }
   }

   /**
    * A cancelable confirm dialog whose button runs action; dismissing it runs nothing.
    */
   public static ConfirmDialog confirmDialog(String title, String message, String button, ActionListener action) {
      return ConfirmDialog.newInstance(title, message, confirmed -> {
         if (confirmed) action.execute();
      }, button, true);
   }

   /** The users with the most uploads (leaderboard/user_upload). */
   public static ArrayList loadUploadLeaderboard() {
      return loadUserLeaderboard("leaderboard/user_upload", "\u4e0a\u4f20\u6570:");
   }

   /**
    * The users ranked at path, each with countLabel and its count as summary. Returns an empty list
    * on any failure. If one entry fails to parse, the entries read before it are still returned.
    */
   public static ArrayList loadUserLeaderboard(String path, String countLabel) {
      ArrayList list = new ArrayList<>();
      try {
         ApiResponse response = MarketApi.requestGet(path);
         if (!response.success) {
            return list;
         }

         JSONObject body = response.json;
         if (body == null || body.isNull("data")) {
            return list;
         }

         JSONArray jsonArray = body.getJSONObject("data").getJSONArray("list");
         for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            // Each entry is added only after all its fields parse, so a bad entry never appears
            // half-filled in the list.
            UserInfo entry = new UserInfo();
            entry.displayName = jsonObject.getString("display_name");
            entry.avatar = jsonObject.getString("user_avatar");
            entry.id = jsonObject.getInt("id");
            entry.summary = countLabel + jsonObject.getInt("count");
            list.add(entry);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return list;
   }

   // Returns null on success, otherwise an error message.
   public static String verifyCode(String code, int id) {
      try {
         ApiResponse response = MarketApi.requestGet("verify/verify?id=" + id + "&code=" + code);
         if (!response.success) {
            return response.message;
         }

         return null;
      } catch (Exception e) {
         e.printStackTrace();
         // Request failures are returned as a fixed prefix followed by the exception message
         // rather than thrown.
         return "\u9a8c\u8bc1\u9519\u8bef: " + e.getMessage();
      }
   }

   /**
    * Touches views and creates a Toast directly, so it must run on a thread with a looper, which
    * showToast ensures by posting to the main looper. It returns silently when context or the
    * inflater is null.
    */
   public static void showToastNow(int type, Context context, String message) {
      if (context == null) {
         return;
      }

      // Inflating through a ContextThemeWrapper makes the layout resolve its attributes against
      // Theme_SineMarket, whatever the caller's theme is.
      LayoutInflater inflater = (LayoutInflater)new ContextThemeWrapper(context, R.style.Theme_SineMarket).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      if (inflater == null) {
         return;
      }

      // The icon tint follows type: 1 uses success_text, 2 uses danger_text, and any other value
      // uses primary_color.
      View view = inflater.inflate(R.layout.newui_toast, null);
      ((TextView)view.findViewById(R.id.custom_toast_text)).setText(message);
      ((ImageView)view.findViewById(R.id.custom_toast_icon)).setColorFilter(type != 1
            ? type != 2 ? type != 3 ? ContextCompat.getColor(context, R.color.primary_color) : ContextCompat.getColor(context, R.color.primary_color)
            : ContextCompat.getColor(context, R.color.danger_text) : ContextCompat.getColor(context, R.color.success_text));
      // Fades in and scales up from 80% around the view's center over 250 ms, with both animations
      // sharing one interpolator.
      AnimationSet set = new AnimationSet(true);
      set.setInterpolator(new AccelerateDecelerateInterpolator());
      Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
      fadeIn.setDuration(250L);
      Animation scaleIn = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      scaleIn.setDuration(250L);
      set.addAnimation(fadeIn);
      set.addAnimation(scaleIn);
      view.startAnimation(set);
      Toast toast = new Toast(context);
      toast.setGravity(Gravity.CENTER, 0, 0);
      // Messages longer than 20 characters use LENGTH_LONG; 20 or fewer use LENGTH_SHORT.
      toast.setDuration(message.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
      toast.setView(view);
      toast.show();
   }

   /**
    * Apps ranked by download count, built the same way as loadUserLeaderboard: an empty list on
    * any failure, with entries parsed before a failing one kept.
    */
   public static ArrayList loadDownloadLeaderboard() {
      ArrayList list = new ArrayList<>();
      try {
         ApiResponse response = MarketApi.requestGet("leaderboard/app_download");
         if (!response.success) {
            return list;
         }

         JSONObject body = response.json;
         if (body == null || body.isNull("data")) {
            return list;
         }

         JSONArray jsonArray = body.getJSONObject("data").getJSONArray("list");
         for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            AppItem app = new AppItem();
            app.id = jsonObject.getInt("id");
            app.packageName = jsonObject.getString("package_name");
            app.appName = jsonObject.getString("app_name");
            app.versionCode = jsonObject.getInt("version_code");
            // Joins the version type and name with a space, so "X" and "1.2" give "X 1.2".
            app.versionName = jsonObject.getString("app_version_type") + " " + jsonObject.getString("version_name");
            app.appType = jsonObject.getString("app_type");
            app.summary = "\u4e0b\u8f7d\u4eba\u6570:" + jsonObject.getInt("count");
            app.appAbi = jsonObject.getInt("app_abi");
            app.appIcon = jsonObject.getString("app_icon");
            app.appSdkMin = jsonObject.getInt("app_sdk_min");
            // version_count is the only optional key here: optInt gives 0 when it is missing,
            // while any other missing key throws and ends the loop.
            app.versionCount = jsonObject.optInt("version_count");
            list.add(app);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return list;
   }

   /**
    * Appends one page of reports to the caller's list and says how it went. An unsuccessful
    * response shows a toast and returns its message as an error, an empty page returns empty, and
    * missing data returns an error. If an entry fails to parse, the entries before it stay in list
    * and the exception message is returned as an error.
    */
   public static LoadResult loadReports(int page, ArrayList list) {
      try {
         ApiResponse response = MarketApi.requestGet("report/list?page=" + page);
         int index = 0;
         if (!response.success) {
            // Type 0 gives the default primary_color icon in showToastNow; showToast posts it to
            // the main thread when this runs elsewhere.
            showToast(0, SineMarket.getAppContext(), response.message);
            return LoadResult.error(response.message);
         }

         JSONObject body = response.json;
         if (body != null && !body.isNull("data")) {
            JSONArray jsonArray = body.getJSONObject("data").getJSONArray("list");
            if (jsonArray.length() < 1) {
               return LoadResult.empty();
            }

            for (; index < jsonArray.length(); index++) {
               JSONObject jsonObject = jsonArray.getJSONObject(index);
               ReportItem item = new ReportItem();
               // These values are read and discarded, so a report lacking report_type or report_id
               // still throws and stops the loop.
               jsonObject.getInt("report_type");
               jsonObject.getInt("report_id");
               item.reason = jsonObject.getString("report_reason");
               item.title = jsonObject.getString("report_title");
               item.status = jsonObject.getInt("report_status");
               item.reply = jsonObject.getString("report_reply");
               item.reportTime = jsonObject.getLong("report_time");
               item.replyTime = jsonObject.getLong("reply_time");
               list.add(item);
            }

            return LoadResult.success();
         }

         return LoadResult.error("No data");
      } catch (Exception e) {
         e.printStackTrace();
         return LoadResult.error(e.getMessage());
      }
   }


}
