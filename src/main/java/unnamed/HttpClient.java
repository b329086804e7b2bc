package unnamed;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** API requests: GET parsed as JSON, form POST; both carry {@link HttpHelper#getHeaders()}. */
public final class HttpClient {
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded; charset=UTF-8");

    /** The client API requests go through. */
    public static OkHttpClient defaultClient() {
        return HttpHelper.getClient();
    }

    private static Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        List<String> headers = HttpHelper.getHeaders();
        for (int i = 0; i < headers.size(); i += 2) {
            builder.addHeader(headers.get(i), headers.get(i + 1));
        }
        return builder;
    }

    /** GETs url and parses the whole body as a JSON object. */
    public static JSONObject get(String url, OkHttpClient client) throws IOException, JSONException {
        try (Response response = client.newCall(newRequest(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** POSTs the ready-made form body; the caller reads and closes the response. */
    public static Response post(String url, String body) throws IOException {
        RequestBody requestBody = RequestBody.create(FORM, body);
        return defaultClient().newCall(newRequest(url).post(requestBody).build()).execute();
    }
}
