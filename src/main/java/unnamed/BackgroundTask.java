/*
 * Runs one of several jobs chosen by an integer task id, using up to three untyped arguments that
 * each case casts to the types it needs. Two cases stream an HTTP download into a file with the
 * shared request headers: one reports progress to a download screen, and the default case reports
 * to a download service. Both hand the finished file on through a follow-up runnable. Other cases
 * call account endpoints and post the string result back to the calling screen's UI thread through
 * a TaskRunnable id. The rest update search results, an app detail view or a verification screen
 * straight from the arguments.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import moye.sine.market.R;
import moye.sine.market.newui.activity.DownloadActivity;
import moye.sine.market.newui.activity.user.ForgetActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.SafeActivity;
import moye.sine.market.newui.activity.user.SafeVerifyActivity;
import moye.sine.market.service.DownloadService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class BackgroundTask
  implements Runnable {
  /**
   * The three arguments have no fixed type. Each case casts them before its try block, so an
   * argument of the wrong type throws ClassCastException out of run.
   */
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  /**
   * Values 1 to 8 pick a named case. Any other value, including 0 or a negative, falls to the
   * download-service case.
   */
  public final int taskId;
  
  public BackgroundTask(Object arg1, Object arg2, Object arg3, int taskId) {
    this.taskId = taskId;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }
  
  @Override
  public final void run() {
    // The task id selects which background job this runnable performs.
    switch (this.taskId) {
    case 1: {
      DownloadActivity activity = (DownloadActivity) this.arg1;
      String url = (String) this.arg2;
      File file = (File) this.arg3;
      InputStream inputStream = null;
      FileOutputStream outputStream = null;
      try {
        // Each read copies at most 10240 bytes.
        byte[] buffer = new byte[10240];
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        OkHttpClient httpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The header list holds name/value pairs one after another.
        for (int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
          requestBuilder.addHeader(HttpHelper.getHeaders().get(i), HttpHelper.getHeaders().get(i + 1));
        }
        // execute blocks until the response arrives, so this case has to run off the main thread.
        Response response = httpClient.newCall(requestBuilder.build()).execute();
        if (!file.exists()) {
          file.createNewFile();
        }
        // requireNonNull turns a missing body into a NullPointerException, which the catch handles
        // like any other failure.
        inputStream = Objects.requireNonNull(response.body()).source().inputStream();
        outputStream = new FileOutputStream(file);
        // contentLength is -1 when the server sends no length, and that value goes into
        // previousTotal unchanged.
        long contentLength = Objects.requireNonNull(response.body()).contentLength();
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
          // Cancellation is checked after each read and before the write, so the chunk just read
          // is dropped. The IOException lands in the catch below, which sets paused to false.
          if (activity.cancelled) throw new IOException("下载已取消");
          outputStream.write(buffer, 0, count);

          // totalSize is only added to here and never reset. previousBytes is read back from the
          // file after each write, so after three full 10240-byte reads it is 30720.
          activity.totalSize += count;
          activity.previousTotal = contentLength;
          activity.previousBytes = file.length();
        }
        // This is reached only when the stream ends without error. The file is then passed to
        // TaskRunnable 2 on the UI thread.
        activity.paused = true;
        activity.runOnUiThread(
          new TaskRunnable(2, activity, file));
      } catch (Exception e) {
        activity.paused = false;
        e.printStackTrace();
      } finally {
        try {
          if (inputStream != null) {
            inputStream.close();
          }
          if (outputStream != null) {
            outputStream.close();
          }
        } catch (Exception closeError) {
          closeError.printStackTrace();
        }
        // The download is marked completed and the wake lock released after success, cancellation
        // or failure alike. The isHeld check keeps release from being called on a lock that is not
        // held.
        activity.completed = true;
        if (activity.wakeLock.isHeld()) {
          activity.wakeLock.release();
        }
      }
      return;
    }
    case 2: {
      ForgetActivity activity = (ForgetActivity) this.arg1;
      String code = (String) this.arg2;
      String password = (String) this.arg3;
      try {
        // The code string is parsed as an int, so a non-numeric code throws NumberFormatException
        // and ends in the error toast without a request.
        String result = MarketApi.resetPassword(activity.countdownSeconds, Integer.parseInt(code), password);
        activity.runOnUiThread(
          new TaskRunnable(18, activity, result));
      } catch (Exception e) {
        e.printStackTrace();
        MarketBase.showToast(0, activity, "\u9a8c\u8bc1\u65f6\u53d1\u751f\u9519\u8bef");
      }
      return;
    }
    case 3: {
      LoginActivity activity = (LoginActivity) this.arg1;
      String username = (String) this.arg2;
      String password = (String) this.arg3;
      try {
        String result = MarketApi.login(username, password);
        activity.runOnUiThread(
          new TaskRunnable(19, activity, result));
      } catch (Exception e) {
        e.printStackTrace();
        MarketBase.showToast(0, activity, "\u767b\u5f55\u65f6\u53d1\u751f\u9519\u8bef");
      } finally {
        // busy is cleared whether login returned or threw.
        activity.busy = false;
      }
      return;
    }
    case 4: {
      SafeActivity activity = (SafeActivity) this.arg1;
      EditText oldPasswordInput = (EditText) this.arg2;
      EditText newPasswordInput = (EditText) this.arg3;
      try {
        // Both field texts are read when the task runs, not when it was created.
        String result = MarketApi.changePassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
        activity.runOnUiThread(
          new TaskRunnable(21, activity, result));
      } catch (Exception e) {
        MarketBase.showToast(0, activity, "\u4fee\u6539\u5bc6\u7801\u65f6\u53d1\u9001\u9519\u8bef");
        e.printStackTrace();
      }
      return;
    }
    case 5: {
      SafeVerifyActivity activity = (SafeVerifyActivity) this.arg1;
      JSONObject json = (JSONObject) this.arg2;
      View sendButton = (View) this.arg3;
      try {
        // A msg key marks a failed send: its text goes to tip_text and the send button is enabled
        // again.
        if (json.has("msg")) {
          ((TextView) activity.findViewById(R.id.tip_text))
            .setText(json.getString("msg"));
          MarketBase.showToast(0, activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
          sendButton.setEnabled(true);
        } else {
          // The button is hidden and loses its listener once a code id is received.
          sendButton.setVisibility(View.GONE);
          sendButton.setOnClickListener(null);
          // A missing or non-int id throws JSONException, which the empty catch swallows after the
          // button is already hidden.
          activity.codeState = json.getInt("id");
          ((TextView) activity.findViewById(R.id.tip_text))
            .setText("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u90ae\u7bb1\u3002");
        }
      } catch (Exception e) {
      }
      return;
    }
    case 6: {
      LoginHistoryAdapter task = (LoginHistoryAdapter) this.arg1;
      LoginRecord record = (LoginRecord) this.arg2;
      KickUserHolder holder = (KickUserHolder) this.arg3;
      int recordId = record.id;
      int kicked = 0;
      try {
        // The record id goes into the query string, so id 42 requests user/kick?id=42.
        ApiResponse response = MarketApi.requestGet("user/kick?id=" + recordId);
        // Only a successful reply with a non-null data value of exactly 1 counts as kicked. Any
        // other reply, or an exception, gives the failure toast.
        if ((response.success) && (response.hasData()) && (!response.json.isNull("data"))
            && (response.json.getInt("data") == 1)) {
          kicked = 1;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (kicked != 0) {
        MarketBase.showToast(0, task.context, "已踢出登录");
        // On success the holder is passed to DelayedTask 16 through AsyncExecutor.
        AsyncExecutor.execute(new DelayedTask(16, holder));
      } else {
        MarketBase.showToast(0, task.context, "踢出失败");
      }
      return;
    }
    case 7: {
      SearchFragment fragment = (SearchFragment) this.arg1;
      LoadResult result = (LoadResult) this.arg2;
      ArrayList users = (ArrayList) this.arg3;
      // A successful result replaces the whole list. A successful but empty result shows the empty
      // text instead of the list.
      if (result.isSuccess()) {
        // Clearing first replaces the previous results instead of appending to them, before the
        // adapter is notified.
        fragment.userList.clear();
        fragment.userList.addAll(users);
        fragment.adapter.notifyDataSetChanged();
        if (fragment.userList.isEmpty()) {
          fragment.emptyText.setText("未找到用户");
          fragment.emptyText.setVisibility(View.VISIBLE);
          fragment.resultList.setVisibility(View.GONE);
        } else {
          fragment.emptyText.setVisibility(View.GONE);
          fragment.resultList.setVisibility(View.VISIBLE);
        }
      } else {
        // A failed result shows the failure prefix followed by result.message, and hides the list.
        fragment.emptyText.setText(TextBuilder.begin("\u641c\u7d22\u5931\u8d25: ")
          .append(result.message)
          .toString());
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.resultList.setVisibility(View.GONE);
      }
      return;
    }
    case 8: {
      AppInfoFragment fragment = (AppInfoFragment) this.arg1;
      AppDetail info = (AppDetail) this.arg2;
      AppDetail previousInfo = (AppDetail) this.arg3;
      // Nothing is touched unless the fragment is both resumed and added, so a result that arrives
      // after leaving the screen is dropped.
      if ((!fragment.isResumed) || (!fragment.isAdded())) {
        return;
      }
      if (fragment.progressWheel != null) {
        fragment.progressWheel.setVisibility(View.GONE);
      }
      if (fragment.detailsContainer != null) {
        fragment.detailsContainer.setVisibility(View.VISIBLE);
      }
      // A null info still hides the progress wheel and shows the container, but leaves appInfo and
      // the bound views as they were.
      if (info == null) return;
      
      // Compare with the previous info so only the changed parts are refreshed.
      boolean detailsChanged = previousInfo == null || 
                          !(info.appIcon.equals(previousInfo.appIcon)
          && info.appName.equals(previousInfo.appName)
          && info.versionCode == previousInfo.versionCode
          && info.updateLog.equals(previousInfo.updateLog)
          && info.describe.equals(previousInfo.describe));

      // Previews are compared with Objects.equals, so two null preview values count as unchanged.
      boolean previewChanged = previousInfo == null || 
                          !Objects.equals(info.previews, previousInfo.previews);

      // A rating counts as changed on a new review count or an average gap above 0.01. For
      // example, 4.50 to 4.52 counts, but 4.50 to 4.505 does not.
      boolean ratingChanged = previousInfo == null ||
                          info.reviewCount != previousInfo.reviewCount
          || Math.abs(info.averageRating - previousInfo.averageRating) > 0.01;

      // appInfo is stored before the bind calls, several of which are given fragment.appInfo.
      fragment.appInfo = info;

      // A details change rebinds every section, adding previews only while previewsAdded is false.
      // Otherwise only a preview or rating change posts its own update. With no previous info, all
      // three flags are true, so this branch runs.
      if (detailsChanged) {
        fragment.bindDetails(fragment.rootView);
        if (!fragment.previewsAdded) {
          fragment.bindPreviews(fragment.rootView, fragment.appInfo);
        }
        fragment.bindInstallState(fragment.rootView,
          fragment.appInfo);
        fragment.bindAppInfo(fragment.rootView, info);
      } else if (previewChanged || ratingChanged) {
        if (previewChanged) {
          fragment.postInfoUpdate(fragment.rootView);
        }
        if (ratingChanged) {
          fragment.postStatusUpdate(fragment.rootView);
        }
      }
      // && binds tighter than ||, so the reload is skipped in low mode or when iconUrl already
      // equals the new icon. A first load with a null iconUrl and low mode off reaches loadIcon.
      if ((PrefsHelper.getBoolean("pref_low_mode", false))
          || (fragment.iconUrl != null)
          && (fragment.iconUrl.equals(fragment.appInfo.appIcon)))
        return;
      fragment.iconUrl = fragment.appInfo.appIcon;
      fragment.loadIcon();
      return;
    }
    default: {
      DownloadService service = (DownloadService) this.arg1;
      String url = (String) this.arg2;
      File outputFile = (File) this.arg3;
      InputStream responseStream = null;
      FileOutputStream fileOutputStream = null;
      try {
        byte[] buffer = new byte[10 * 1024];

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        OkHttpClient httpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The header list holds name/value pairs one after another.
        for (int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
          requestBuilder.addHeader(HttpHelper.getHeaders().get(i), HttpHelper.getHeaders().get(i + 1));
        }
        Response httpResponse = httpClient.newCall(requestBuilder.build()).execute();

        if (!outputFile.exists()) {
          outputFile.createNewFile();
        }

        responseStream = Objects.requireNonNull(httpResponse.body()).source().inputStream();
        fileOutputStream = new FileOutputStream(outputFile);
        // totalBytes is -1 when the length is unknown. bytesRead restarts at 0 for each download,
        // while accumulatedBytes is only added to.
        service.totalBytes = Objects.requireNonNull(httpResponse.body()).contentLength();
        service.bytesRead = 0L;

        int readSize;
        // This loop has no cancellation check and runs until the stream ends or a read or write
        // throws.
        while ((readSize = responseStream.read(buffer)) != -1) {
          fileOutputStream.write(buffer, 0, readSize);
          service.accumulatedBytes += readSize;
          service.bytesRead += readSize;
        }

        // After a full copy, task 1 is posted, downloadSucceeded is set to true, and task 8 gets the file
        // half a second later.
        service.mainHandler.post(new PostTask(service, 1));
        service.downloadSucceeded = true;
        service.mainHandler.postDelayed(
          new AlertRunnable(8, service, outputFile),
          500L);
      } catch (Exception e) {
        // Any exception only sets downloadSucceeded to false. No completion or file task is posted.
        service.downloadSucceeded = false;
      } finally {
        // Close errors are swallowed, so the completed flag and stop post below still run.
        try {
          if (responseStream != null) {
            responseStream.close();
          }
          if (fileOutputStream != null) {
            fileOutputStream.close();
          }
        } catch (Exception e) {
        }
        // The completed flag and the delayed stop post run whether the download succeeded or
        // failed.
        service.downloadCompleted = true;
        service.postStopDelayed();
      }
    }
    }
  }
}
