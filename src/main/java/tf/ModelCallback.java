/*
 * Single-method callback that delivers a result code, JSON data and a Runnable together.
 */
package tf;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

public interface ModelCallback {
    void onResult(ResultCode resultCode, JSONObject data, Runnable runnable);
}
