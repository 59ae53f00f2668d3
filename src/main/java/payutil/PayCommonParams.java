package payutil;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.sign.model.SignParmsEvent;
import s40.DeviceInfo;

/** What every request to the sign server carries: who pays, and from which app. */
public final class PayCommonParams {

    private PayCommonParams() {
    }

    /** The payer's token, from the sign parameters the host posted last; empty before any. */
    public static String getToken() {
        SignParmsEvent event = EventBus.getDefault().getStickyEvent(SignParmsEvent.class);
        return event == null || event.parms == null || event.parms.token == null ? "" : event.parms.token;
    }

    public static HashMap<String, Object> getCommonParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", getToken());
        params.put("app_version", DeviceInfo.getAppVersion(context));
        params.put("os_type", "android");
        return params;
    }
}
