/*
 * Builds and uploads one event record per call. The constructor captures the ids, sets up a
 * LogUploader with the key and reads device details once. sendEvent then copies those cached
 * values and the event id into a LogReportParams, turns the event map into JSON and passes the
 * record to the uploader. The helper senders all end in sendEvent with a null third map.
 */
package b2;

import android.content.Context;

import com.didi.greatwall.frame.report.LogReportParams;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.logupload2.LogUploader;

import iz.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import s40.DeviceInfo;

public class LogReporter {

    public final Context context;
    public final String greatId;
    public final String appId;
    public final LogUploader sender;

    public String token;
    public String model;
    public String clientOs;
    public String appVersion;
    public String userAgent;
    public String deviceId;

    public LogReporter(Context context, String tokenId, String greatId, String appId, String key) {
        this.context = context;
        this.token = tokenId;
        this.greatId = greatId;
        this.appId = appId;

        this.sender = new LogUploader(key);
        this.sender.configure(key, false);

        // All device lookups share one try block, so one failure leaves that field and every later
        // one null. For example, if getAppVersion throws, appVersion, userAgent and deviceId stay
        // null while model and clientOs are already set.
        try {
            this.model = DeviceInfo.getModel();
            this.clientOs = "Android " + DeviceInfo.getAndroidVersion(context);
            this.appVersion = DeviceInfo.getAppVersion(context);
            this.userAgent = String.format("Android/%s %s/%s", DeviceInfo.getAndroidVersion(context), DeviceInfo.getAppName(context), this.appVersion);
            this.deviceId = SystemUtil.getIMEI(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendEvent(String eventId, Map<String, Object> eventParams, Map<String, Object> longParams) {
        LogReportParams params = new LogReportParams();
        params.greatId = this.greatId;
        params.token = this.token;
        params.eventId = eventId;
        params.sdkVersion = "2.0.8.37";
        params.clientOS = this.clientOs;
        params.appVersion = this.appVersion;
        params.model = this.model;
        params.userAgent = this.userAgent;
        params.ddfp = this.deviceId;
        // Brand is read fresh on every send, unlike the device fields the constructor caches.
        params.brand = DeviceInfo.getBrand();
        // A null map is sent as the literal "{}" instead of being passed to JsonUtils.
        if (eventParams != null) {
            params.eventDetail = JsonUtils.toJson(eventParams);
        } else {
            params.eventDetail = "{}";
        }
        LogUploader sender = this.sender;
        if (sender != null) {
            sender.upload(params);
        }
    }

    public void sendEventWithMap(String eventId, Map<String, Object> eventParams) {
        this.sendEvent(eventId, eventParams, null);
    }

    /**
     * For example, code 7 is uploaded as the JSON of {code=7}.
     */
    public void sendEventWithCode(String eventId, int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        this.sendEventWithMap(eventId, params);
    }

    public void sendEventOnly(String eventId) {
        this.sendEventWithMap(eventId, null);
    }
}
