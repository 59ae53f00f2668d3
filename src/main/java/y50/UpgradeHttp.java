/*
 * Sends a GET to the configured upgrade host with the parameters as query pairs, and returns the
 * answer's "data" object or throws a CallException carrying one of four error codes. There is no
 * host for a missing host, network for I/O failures and timeouts, server for a non-2xx status or a
 * nonzero errno, and data for a body that is not JSON. The body is read fully before the
 * connection is closed. The call blocks, so CubeRequest runs it on its own thread.
 */
package y50;

import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.upgrade.sdk.UpgradeConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The upgrade SDK's calls to its server (UpgradeConfig.host): a GET with the check parameters in
 * the query, answered by {"errno": 0, "data": {...}}.
 */
final class UpgradeHttp {

    static final String PATH_SWITCH = "/upgrade/dUpgradeSwitch";
    static final String PATH_CHECK = "/upgrade/dUpgradeCheck";
    /**
     * Used for both the connect and the read timeout; a timeout is an IOException, so it ends as
     * ERROR_NETWORK.
     */
    static final int TIMEOUT_MS = 15 * 1000;

    /** Error codes given to callbacks. */
    static final int ERROR_NO_HOST = 1;
    static final int ERROR_NETWORK = 2;
    static final int ERROR_SERVER = 3;
    static final int ERROR_DATA = 4;

    private UpgradeHttp() {
    }

    /** A failed call, with the code the callbacks get. */
    static final class CallException extends Exception {
        final int code;

        CallException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    /** Calls the server and gives the "data" object of a successful answer (errno 0). */
    static JSONObject get(String path, Map<String, String> params) throws CallException {
        if (TextUtils.isEmpty(UpgradeConfig.host)) {
            throw new CallException(ERROR_NO_HOST, "no upgrade host set", null);
        }
        Uri.Builder builder = Uri.parse(UpgradeConfig.host + path).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty string, so its key still appears in the query.
                builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        String body;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int code = conn.getResponseCode();
            // Any status outside 200–299 (for example 304 or 500) gives ERROR_SERVER; a
            // CallException is not an IOException, so the catch below does not turn it into
            // ERROR_NETWORK.
            if (code < 200 || code >= 300) {
                throw new CallException(ERROR_SERVER, "http " + code, null);
            }
            body = read(conn.getInputStream());
        } catch (IOException e) {
            throw new CallException(ERROR_NETWORK, e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            JSONObject answer = new JSONObject(body);
            // A missing errno reads as -1, so an answer without errno fails rather than counting
            // as success.
            if (answer.optInt("errno", -1) != 0) {
                throw new CallException(ERROR_SERVER, answer.optString("errmsg"), null);
            }
            JSONObject data = answer.optJSONObject("data");
            // An errno 0 answer with no data object gives an empty object, never null.
            return data == null ? new JSONObject() : data;
        } catch (org.json.JSONException e) {
            throw new CallException(ERROR_DATA, e.getMessage(), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all bytes are collected, so a UTF-8 character split
            // across two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
