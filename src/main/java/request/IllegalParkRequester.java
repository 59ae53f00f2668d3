package request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.foundation.rpc.RpcService;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import parkdata.IllegalStopData;

/**
 * Asks the illegal-parking server whether the car stops where it may not (the order, the car's
 * last points and route): the query carries the common parameters, the body the stop; the answer
 * comes to the callback on the main thread.
 */
public class IllegalParkRequester {
    /** Path of the illegal-stop endpoint under the server base. */
    public static final String ILLEGAL_STOP_PATH = "/map/park/dIllegalStop";

    private static IllegalParkRequester instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized IllegalParkRequester getInstance(Context context) {
        if (instance == null) {
            instance = new IllegalParkRequester();
        }
        return instance;
    }

    public void request(Map<String, Object> params, Map<String, Object> body, final RpcService.Callback<IllegalStopData> callback) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        String url = HostResolver.getInstance().getServerBase() + ILLEGAL_STOP_PATH + query;
        byte[] data = new JSONObject(body).toString().getBytes();
        AsyncNetUtils.doPost(url, data, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(final byte[] response) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(parse(response));
                    }
                });
            }

            @Override
            public void onFailed(int errCode, final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e instanceof IOException ? (IOException) e : new IOException(e));
                    }
                });
            }
        });
    }

    /** The answer's search id and out-of-park lines (null for no answer or not JSON). */
    static IllegalStopData parse(byte[] response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(response, "UTF-8"));
            IllegalStopData data = new IllegalStopData();
            data.mSearchId = json.optString("search_id");
            data.mOutParkLine = json.optString("out_park_line");
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
