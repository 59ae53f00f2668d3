/*
 * Sends a detection result to a speech server as a form-encoded POST on one shared worker thread
 * and reports the outcome to DetectTracker. upload picks the URL on the caller's thread. The
 * queued task then reads fields from meta, logs the start, writes the body built by
 * buildQueryString, and either counts a success or records an error tagged with eventId.
 */
package jh0;

import android.text.TextUtils;

import com.weltetor.speechdetect.framework.upload.ExceptionFormatter;
import com.didi.sdk.business.api.HostResolver;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SpeechUploader {
    /**
     * One worker thread, so uploads run one at a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void upload(final JSONObject meta, final String asrResult, String host, final int eventId) {
        // An empty or null host falls back to the default host label in the URL; the app's server
        // setting, where one is given, takes its place.
        String server = HostResolver.getInstance().getServerBase();
        // A server base replaces the whole prefix, and /server/puttriptext is appended to either
        // form.
        String uploadUrl = (TextUtils.isEmpty(server) ? "https://speechapi." + (TextUtils.isEmpty(host) ? "speechvendor" : host)
                + ".example" : server) + "/server/puttriptext";

        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(uploadUrl.trim()).openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setDefaultUseCaches(false);
                    conn.setRequestMethod("POST");
                    // Only the connect phase is bounded, to one second; no read timeout is set
                    // here.
                    conn.setConnectTimeout(1000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    out = new DataOutputStream(conn.getOutputStream());
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("sysTime", meta.optString("system_time"));
                    // optJSONObject gives null when the key is missing, and buildQueryString sends
                    // that as an empty value; otherwise the object's JSON text is sent.
                    params.put("clientParams", meta.optJSONObject("client_params"));
                    params.put("osType", meta.optString("os_type"));
                    params.put("sdkVersion", meta.optString("version"));
                    params.put("appVersion", meta.optString("app_version"));
                    params.put("asrResult", asrResult);
                    // optLong returns 0 when system_time is missing or not numeric, so tracking
                    // then uses a start time of 0.
                    long startTime = meta.optLong("system_time");
                    DetectTracker.getInstance().trackDetectInfo(startTime, "start upload interface",
                            "sysTime=" + meta.optString("system_time") + ",osType=" + meta.optString("os_type")
                                    + ",sdkVersion=" + meta.optString("version") + ",appVersion=" + meta.optString("app_version")
                            , "");
                    out.writeBytes(toQueryString(params));
                    // Reading the response code completes the request, so the body must be fully
                    // written before this call.
                    int responseCode = conn.getResponseCode();
                    // Only 200 counts as success; any other code, such as 204 or 500, is logged
                    // and tracked as an upload error with eventId.
                    if (200 == responseCode) {
                        DetectTracker.getInstance().incrementUploadSuccess();
                    } else {
                        SpeechLogger.logE("" + conn.getResponseCode());
                        DetectTracker.getInstance().trackDetectInfoWithCount(startTime, "upload exception interface", "http code=" + conn.getResponseCode(), "", eventId);
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    DetectTracker.getInstance().trackDetectInfoWithCount(meta.optLong("system_time"), "upload exception interface", ExceptionFormatter.format(e), "", eventId);
                } catch (ConnectException e) {
                    e.printStackTrace();
                    DetectTracker.getInstance().trackDetectInfoWithCount(meta.optLong("system_time"), "upload exception interface", ExceptionFormatter.format(e), "", eventId);
                } catch (Exception e) {
                    e.printStackTrace();
                    DetectTracker.getInstance().trackDetectInfoWithCount(meta.optLong("system_time"), "upload exception interface", ExceptionFormatter.format(e), "", eventId);
                } finally {
                    // Runs on every path, so the connection and stream are released even after an
                    // error.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // ignored
                        }
                    }
                }
            }
        });
    }

    /**
     * Pairs come out in HashMap iteration order, so field order is not fixed. Keys and values are
     * UTF-8 form-encoded; a null value is sent as an empty string.
     */
    public static String buildQueryString(HashMap<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        // For example, {a="x y", b=null} yields a=x+y&b= or b=&a=x+y, because URLEncoder writes a
        // space as a plus sign.
        for (Map.Entry<String, Object> pair : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue().toString(), "UTF-8"));
        }
        return result.toString();
    }

    public static String toQueryString(HashMap params) throws UnsupportedEncodingException {
        // Accepts a raw HashMap and passes it on unchanged.
        return buildQueryString(params);
    }

}
