/*
 * Runs off the UI thread: reads the whole picked image into memory, posts it as a multipart form
 * with the shared headers and reads the JSON answer. On success it refreshes the cached current
 * user, and in every case it writes a message into avatar_desc on the UI thread.
 */
package listener;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.AppUtils;
import unnamed.HttpHelper;
import unnamed.MarketApi;

/**
 * Background work of the old screens on a picked item, one case per code. Code 4
 * (user/UserEditActivity): uploads the chosen image (argument, a Uri) as the user's avatar
 * (user/avatar, as the current profile editor does) and shows the outcome in avatar_desc.
 */
public final class AvatarUploadTask implements Runnable {
    public final int code;
    public final Object target;
    public final Object argument;

    public AvatarUploadTask(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Any code other than 4 does nothing, not even the status text.
        if (code != 4) return;
        Activity activity = (Activity) target;
        Uri uri = (Uri) argument;
        String message;
        // A file: Uri is read directly; any other goes through the ContentResolver.
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(new File(uri.getPath()))
                : activity.getContentResolver().openInputStream(uri)) {
            // The whole image is buffered because the multipart part is built from a byte array.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) buffer.write(chunk, 0, n);
            // A Uri with no last segment still gets a file name, and the part is always labelled
            // image/jpeg whatever was picked.
            String name = uri.getLastPathSegment() == null ? "avatar.jpg" : uri.getLastPathSegment();
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", name, RequestBody.create(MediaType.get("image/jpeg"), buffer.toByteArray())).build();
            Request.Builder request = new Request.Builder().url(AppUtils.getApiAddress() + "user/avatar").post(body);
            List<String> headers = HttpHelper.getHeaders();
            // Headers come as a flat name, value list, and i + 1 < size skips a trailing unpaired
            // name, so five entries give two headers.
            for (int i = 0; i + 1 < headers.size(); i += 2) request.addHeader(headers.get(i), headers.get(i + 1));
            JSONObject answer;
            try (Response response = HttpHelper.getClient().newCall(request.build()).execute()) {
                answer = new JSONObject(response.body().string());
            }
            // Success needs both code 0 and data 1; anything else shows the server's msg, or a
            // fallback when msg is absent.
            if (answer.optInt("code") == 0 && answer.optInt("data") == 1) {
                message = "头像上传成功";
                SineMarket.current_user = MarketApi.getCurrentUser();
            } else {
                message = "上传失败：" + answer.optString("msg", "上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "上传头像时发生错误: " + e.getMessage();
        }
        // A final copy, since the lambda cannot capture message, which is assigned in several
        // branches.
        String shown = message;
        activity.runOnUiThread(() -> ((TextView) activity.findViewById(R.id.avatar_desc)).setText(shown));
    }
}
