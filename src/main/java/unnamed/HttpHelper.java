package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moye.sine.market.SineMarket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The shared HTTP client and the headers every request to the server carries. */
public final class HttpHelper {
    private static OkHttpClient client;

    /**
     * Flat list of header names and values: the login token, the device name and the app's
     * version code, which the server keeps for logins, replies and downloads.
     */
    public static List<String> getHeaders() {
        List<String> headers = new ArrayList<>();
        headers.add("token");
        headers.add(SharedPrefsHolder.getString("token", ""));
        headers.add("device");
        headers.add(Build.MODEL);
        headers.add("version");
        headers.add(String.valueOf(getVersionCode()));
        return headers;
    }

    private static int getVersionCode() {
        try {
            Context context = SineMarket.getAppContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** Sends a GET to url and ignores the answer. */
    public static void request(String url, OkHttpClient client) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        List<String> headers = getHeaders();
        for (int i = 0; i < headers.size(); i += 2) {
            builder.addHeader(headers.get(i), headers.get(i + 1));
        }
        Response response = client.newCall(builder.build()).execute();
        response.close();
    }
}
