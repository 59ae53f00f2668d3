/*
 * Stand-in for the WeChat base module's dispatcher (outside code, under the shrunk name its callers
 * use): keeps the listener registered last and hands it what the WeChat entry page receives.
 */
package wechat;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class DeviceWrapper {

    private static WxResponseListener listener;

    private DeviceWrapper() {
    }

    public static void registerListener(WxResponseListener responseListener) {
        listener = responseListener;
    }

    public static void onReq(BaseReq req, Activity activity) {
        if (listener != null) {
            listener.onReq(req, activity);
        }
    }

    public static void onResp(BaseResp resp, Activity activity) {
        if (listener != null) {
            listener.onResp(resp, activity);
        }
    }
}
