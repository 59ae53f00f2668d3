package pw;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The face and OneSdk server's calls: their path (joined onto the OneSdk's host), and the data
 * JSON that each request starts from (the SDK version and the client's system).
 */
public final class ApiConfig {

    public static final String path = "sec/risk-gateway/common";

    private ApiConfig() {
    }

    public static String createDataJson(String sdkVersion) {
        JSONObject json = new JSONObject();
        try {
            json.put("sdkVersion", sdkVersion);
            json.put("clientOS", "Android " + Build.VERSION.RELEASE);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
