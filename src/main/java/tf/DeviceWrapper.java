package tf;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

/**
 * Stands between a OneSdk flow's result and its caller: it may show or do something first, and
 * runs proceed to hand the result on.
 */
public interface DeviceWrapper {
    void handleResult(ResultCode result, JSONObject data, Runnable proceed);
}
