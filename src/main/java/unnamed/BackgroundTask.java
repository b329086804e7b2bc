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

/**
 * Runnable whose job is picked by taskId. The three args are cast to different types per case, so
 * a caller must pass the types that case expects or a ClassCastException is thrown.
 */
public final class BackgroundTask
  implements Runnable {
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final int taskId;
  
  /**
   * The task id comes last, after the three case-specific arguments.
   */
  public BackgroundTask(Object paramObject1, Object paramObject2, Object paramObject3, int paramInt) {
    this.taskId = paramInt;
    this.arg1 = paramObject1;
    this.arg2 = paramObject2;
    this.arg3 = paramObject3;
  }
  
  @Override
  public final void run() {
    // The task id selects which background job this runnable performs.
    switch (this.taskId) {
    case 1: {
      DownloadActivity localDownloadActivity = (DownloadActivity) this.arg1;
      String str = (String) this.arg2;
      File localFile = (File) this.arg3;
      InputStream localInputStream = null;
      FileOutputStream localFileOutputStream = null;
      try {
        // A 10 KiB copy buffer (10 * 1024 = 10240 bytes).
        byte[] arrayOfByte = new byte[10240];
        OkHttpClient.Builder localClientBuilder = new OkHttpClient().newBuilder();
        OkHttpClient localHttpClient = localClientBuilder.build();
        Request.Builder localRequestBuilder = new Request.Builder();
        localRequestBuilder.url(str);
        // The header list holds name/value pairs one after another.
        for (int i = 0; i < HttpHelper.getHeaders().size(); i += 2) {
          // Reads entry i + 1, so the header list must have an even size or the last name throws
          // IndexOutOfBoundsException.
          localRequestBuilder.addHeader((String) HttpHelper.getHeaders().get(i), (String) HttpHelper.getHeaders().get(i + 1));
        }
        Response localHttpResponse = localHttpClient.newCall(localRequestBuilder.build()).execute();
        if (!localFile.exists()) {
          localFile.createNewFile();
        }
        localInputStream = Objects.requireNonNull(localHttpResponse.body()).source().inputStream();
        // Opened without append, so any existing file is truncated and the download always starts
        // from byte zero.
        localFileOutputStream = new FileOutputStream(localFile);
        long l1 = Objects.requireNonNull(localHttpResponse.body()).contentLength();
        int m;
        while ((m = localInputStream.read(arrayOfByte)) != -1) {
          if (localDownloadActivity.cancelled) throw new IOException("下载已取消");
          localFileOutputStream.write(arrayOfByte, 0, m);

          // totalSize is added to and never reset here. For example, three full reads add 30720 to
          // whatever it held. previousBytes instead follows the file's length on disk after each
          // write.
          long l2 = localDownloadActivity.totalSize;
          localDownloadActivity.totalSize = (l2 + m);
          localDownloadActivity.previousTotal = l1;
          localDownloadActivity.previousBytes = localFile.length();
        }
        // A finished copy sets paused to true and a failure sets it to false. Only the finished
        // path posts task 2 with the file to the UI thread.
        localDownloadActivity.paused = true;
        localDownloadActivity.runOnUiThread(
          new TaskRunnable(2, localDownloadActivity, localFile));
      } catch (Exception localException3) {
        localDownloadActivity.paused = false;
        localException3.printStackTrace();
      } finally {
        try {
          if (localInputStream != null) {
            localInputStream.close();
          }
          if (localFileOutputStream != null) {
            localFileOutputStream.close();
          }
        } catch (Exception localException1) {
          localException1.printStackTrace();
        }
        // Runs on success and failure alike, after the streams are closed. isHeld is checked first
        // because releasing an unheld reference-counted wake lock throws.
        localDownloadActivity.completed = true;
        if (localDownloadActivity.wakeLock.isHeld()) {
          localDownloadActivity.wakeLock.release();
        }
      }
      return;
    }
    case 2: {
      ForgetActivity localForgetActivity = (ForgetActivity) this.arg1;
      String str2 = (String) this.arg2;
      String str1 = (String) this.arg3;
      try {
        // Integer.parseInt throws on empty or non-numeric input. That lands in the catch below and
        // shows the error toast.
        String str3 = MarketApi.resetPassword(localForgetActivity.countdownSeconds, Integer.parseInt(str2), str1);
        localForgetActivity.runOnUiThread(
          new TaskRunnable(18, localForgetActivity, str3));
      } catch (Exception localException5) {
        localException5.printStackTrace();
        MarketBase.showToast(0, localForgetActivity, "\u9a8c\u8bc1\u65f6\u53d1\u751f\u9519\u8bef");
      }
      return;
    }
    case 3: {
      LoginActivity localLoginActivity = (LoginActivity) this.arg1;
      String str2 = (String) this.arg2;
      String str1 = (String) this.arg3;
      try {
        String str3 = MarketApi.login(str2, str1);
        localLoginActivity.runOnUiThread(
          new TaskRunnable(19, localLoginActivity, str3));
      } catch (Exception localException6) {
        localException6.printStackTrace();
        MarketBase.showToast(0, localLoginActivity, "\u767b\u5f55\u65f6\u53d1\u751f\u9519\u8bef");
      } finally {
        // Cleared in finally so another login can start after success, an API error or an
        // exception.
        localLoginActivity.busy = false;
      }
      return;
    }
    case 4: {
      SafeActivity localSafeActivity = (SafeActivity) this.arg1;
      EditText localEditText1 = (EditText) this.arg2;
      EditText localEditText2 = (EditText) this.arg3;
      try {
        String str1 = MarketApi.changePassword(localEditText1.getText().toString(), localEditText2.getText().toString());
        localSafeActivity.runOnUiThread(
          new TaskRunnable(21, localSafeActivity, str1));
      } catch (Exception localException7) {
        MarketBase.showToast(0, localSafeActivity, "\u4fee\u6539\u5bc6\u7801\u65f6\u53d1\u9001\u9519\u8bef");
        localException7.printStackTrace();
      }
      return;
    }
    case 5: {
      SafeVerifyActivity localSafeVerifyActivity = (SafeVerifyActivity) this.arg1;
      JSONObject localJSONObject = (JSONObject) this.arg2;
      View localView = (View) this.arg3;
      try {
        // A response carrying "msg" counts as a failed send. The view is re-enabled so the user
        // can try again.
        if (localJSONObject.has("msg")) {
          ((TextView) localSafeVerifyActivity.findViewById(R.id.tip_text))
            .setText(localJSONObject.getString("msg"));
          MarketBase.showToast(0, localSafeVerifyActivity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
          localView.setEnabled(true);
        } else {
          // 8 is View.GONE. The button is hidden and loses its listener once a code id is
          // received.
          localView.setVisibility(8);
          localView.setOnClickListener(null);
          localSafeVerifyActivity.codeState = localJSONObject.getInt("id");
          ((TextView) localSafeVerifyActivity.findViewById(R.id.tip_text))
            .setText("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u90ae\u7bb1\u3002");
        }
      } catch (Exception localException2) {
      }
      return;
    }
    case 6: {
      LoginHistoryAdapter localKickUserTask = (LoginHistoryAdapter) this.arg1;
      LoginRecord localKickUserParams = (LoginRecord) this.arg2;
      KickUserHolder localOnKickListener = (KickUserHolder) this.arg3;
      int k = localKickUserParams.id;
      // Stays 0 unless the request was scheduled, has a body, and its "data" field is present and
      // equal to 1. Any exception also leaves it 0 and shows the failure toast.
      int m = 0;
      try {
        ApiResponse localSheetOffsetTracker = MarketApi.requestGet("user/kick?id=" + k);
        if ((localSheetOffsetTracker.success) && (localSheetOffsetTracker.hasData()) && (!localSheetOffsetTracker.json.isNull("data"))
            && (localSheetOffsetTracker.json.getInt("data") == 1)) {
          m = 1;
        }
      } catch (Exception localException1) {
        localException1.printStackTrace();
      }
      if (m != 0) {
        MarketBase.showToast(0, localKickUserTask.context, "已踢出登录");
        // The listener is only notified, through task 16, after a confirmed kick.
        AsyncExecutor.execute(new DelayedTask(16, localOnKickListener));
      } else {
        MarketBase.showToast(0, localKickUserTask.context, "踢出失败");
      }
      return;
    }
    case 7: {
      SearchFragment localSearchFragment = (SearchFragment) this.arg1;
      LoadResult localReportResult = (LoadResult) this.arg2;
      ArrayList localArrayList = (ArrayList) this.arg3;
      // A successful result replaces the whole list. A successful but empty result shows the empty
      // text instead of the list (0 is VISIBLE, 8 is GONE).
      if (localReportResult.isSuccess()) {
        localSearchFragment.userList.clear();
        localSearchFragment.userList.addAll(localArrayList);
        localSearchFragment.adapter.notifyDataSetChanged();
        if (localSearchFragment.userList.isEmpty()) {
          localSearchFragment.emptyText.setText("未找到用户");
          localSearchFragment.emptyText.setVisibility(0);
          localSearchFragment.resultList.setVisibility(8);
        } else {
          localSearchFragment.emptyText.setVisibility(8);
          localSearchFragment.resultList.setVisibility(0);
        }
      } else {
        localSearchFragment.emptyText.setText(TextBuilder.begin("\u641c\u7d22\u5931\u8d25: ")
          .append((String) localReportResult.message)
          .toString());
        localSearchFragment.emptyText.setVisibility(0);
        localSearchFragment.resultList.setVisibility(8);
      }
      return;
    }
    case 8: {
      AppInfoFragment localAppInfoFragment = (AppInfoFragment) this.arg1;
      AppDetail localAppInfo = (AppDetail) this.arg2;
      AppDetail localAppInfo1 = (AppDetail) this.arg3;
      // Results that arrive after the fragment left the resumed state or was detached are dropped
      // without touching its views.
      if ((!localAppInfoFragment.isResumed) || (!localAppInfoFragment.isAdded())) {
        return;
      }
      if (localAppInfoFragment.progressWheel != null) {
        localAppInfoFragment.progressWheel.setVisibility(8);
      }
      if (localAppInfoFragment.detailsContainer != null) {
        localAppInfoFragment.detailsContainer.setVisibility(0);
      }
      // With no new info the spinner is still hidden and the container shown, but nothing is
      // bound.
      if (localAppInfo == null) return;
      
      // Compare with the previous info so only the changed parts are refreshed.
      boolean detailsChanged = localAppInfo1 == null || 
                          !(localAppInfo.appIcon.equals(localAppInfo1.appIcon)
          && localAppInfo.appName.equals(localAppInfo1.appName)
          && localAppInfo.versionCode == localAppInfo1.versionCode
          && localAppInfo.updateLog.equals(localAppInfo1.updateLog)
          && localAppInfo.describe.equals(localAppInfo1.describe));

      boolean previewChanged = localAppInfo1 == null || 
                          !Objects.equals(localAppInfo.previews, localAppInfo1.previews);

      // Ratings within 0.01 are treated as equal, so 4.50 to 4.505 triggers no rating refresh.
      boolean ratingChanged = localAppInfo1 == null ||
                          localAppInfo.reviewCount != localAppInfo1.reviewCount
          || Math.abs(localAppInfo.averageRating - localAppInfo1.averageRating) > 0.01;

      // Stored before binding because bindDetails, postInfoUpdate and postStatusUpdate take only
      // the root view.
      localAppInfoFragment.appInfo = localAppInfo;

      if (detailsChanged) {
        localAppInfoFragment.bindDetails(localAppInfoFragment.rootView);
        // Previews are bound at most once per fragment.
        if (!localAppInfoFragment.previewsAdded) {
          localAppInfoFragment.bindPreviews(localAppInfoFragment.rootView, localAppInfoFragment.appInfo);
        }
        localAppInfoFragment.bindInstallState(localAppInfoFragment.rootView,
          localAppInfoFragment.appInfo);
        localAppInfoFragment.bindAppInfo(localAppInfoFragment.rootView, localAppInfo);
      } else if (previewChanged || ratingChanged) {
        if (previewChanged) {
          localAppInfoFragment.postInfoUpdate(localAppInfoFragment.rootView);
        }
        if (ratingChanged) {
          localAppInfoFragment.postStatusUpdate(localAppInfoFragment.rootView);
        }
      }
      // The icon is skipped in low mode or when its URL is unchanged. Otherwise the URL is
      // recorded before loadIcon runs.
      if ((PrefsHelper.getBoolean("pref_low_mode", false))
          || (localAppInfoFragment.iconUrl != null)
          && (localAppInfoFragment.iconUrl.equals(localAppInfoFragment.appInfo.appIcon)))
        return;
      localAppInfoFragment.iconUrl = localAppInfoFragment.appInfo.appIcon;
      localAppInfoFragment.loadIcon();
      return;
    }
    default: {
      DownloadService localDownloadService = (DownloadService) this.arg1;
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
          requestBuilder.addHeader((String) HttpHelper.getHeaders().get(i), (String) HttpHelper.getHeaders().get(i + 1));
        }
        Response httpResponse = httpClient.newCall(requestBuilder.build()).execute();

        if (!outputFile.exists()) {
          outputFile.createNewFile();
        }

        responseStream = Objects.requireNonNull(httpResponse.body()).source().inputStream();
        fileOutputStream = new FileOutputStream(outputFile);
        // bytesRead restarts at zero for each download, while accumulatedBytes keeps growing
        // across downloads.
        localDownloadService.totalBytes = Objects.requireNonNull(httpResponse.body()).contentLength();
        localDownloadService.bytesRead = 0L;

        int readSize;
        while ((readSize = responseStream.read(buffer)) != -1) {
          fileOutputStream.write(buffer, 0, readSize);
          localDownloadService.accumulatedBytes += readSize;
          localDownloadService.bytesRead += readSize;
        }

        // After a full copy, task 1 is posted, downloadSucceeded is set to true, and task 8 gets the file
        // half a second later.
        localDownloadService.mainHandler.post(new PostTask(localDownloadService, 1));
        localDownloadService.downloadSucceeded = true;
        outputFile.getAbsolutePath();
        localDownloadService.mainHandler.postDelayed(
          new AlertRunnable(8, localDownloadService, outputFile),
          500L);
      } catch (Exception e) {
        // Any exception only sets downloadSucceeded to false. No completion or file task is posted.
        localDownloadService.downloadSucceeded = false;
      } finally {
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
        localDownloadService.downloadCompleted = true;
        localDownloadService.postStopDelayed();
      }
    }
    }
  }
}
