package unnamed;

import org.json.JSONObject;

/**
 * Result of one API request: success is true only for code 0, json is then the whole response
 * ({"code", "msg", "data"}) and callers read "data" from it; on failure message holds the text.
 */
public class ApiResponse {
    public final int code;
    public final JSONObject json;
    public final String message;
    public final boolean success;

    public ApiResponse(int code, JSONObject json, String message, boolean success) {
        this.code = code;
        this.json = json;
        this.message = message;
        this.success = success;
    }

    public static ApiResponse failure(String message, int code) {
        return new ApiResponse(code, null, message, false);
    }

    public final boolean isSuccess() {
        return success;
    }

    /** False when no JSON came with the response, as with failure. */
    public final boolean hasData() {
        return json != null;
    }
}
