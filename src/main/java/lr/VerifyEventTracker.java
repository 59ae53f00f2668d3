/*
 * Builds analytics events from a VerificationEventParam and, for the end event, an RPC result, and
 * sends them through trackEvent. Each builder returns without sending when the param is null. Each
 * one stamps "time" from CommonUtil.getCurrentTime and copies the chosen param fields into a fresh
 * HashMap under fixed keys. The dialog calls trackVerificationShow from onShow, trackVerifyBegin
 * just before its RPC, and trackVerifyEndResult from the RPC callbacks.
 */
package lr;

import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class VerifyEventTracker {

    /**
     * Reports the outcome of sending the verification; result is 1 on RPC success and 2 on failure.
     * Does nothing when the param is null.
     */
    public static void trackVerifyEndResult(VerificationEventParam verificationEventParam, VerificationEventResult verificationEventResult, int result) {
        if (verificationEventParam == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("time", CommonUtil.getCurrentTime());
        hashMap.put("result", result);
        hashMap.put("verifyResult", verificationEventParam.result);
        // The failure callback passes a null result, so its event carries only time, result and
        // verifyResult.
        if (verificationEventResult != null) {
            hashMap.put("missionErrormsg", verificationEventResult.missionErrormsg);
            hashMap.put("toastString", verificationEventResult.toastString);
        }
        trackEvent("map_verify_end_result", hashMap);
    }

    /**
     * Called before the request is sent, so verifyResult already holds the dialog's close code.
     */
    public static void trackVerifyBegin(VerificationEventParam verificationEventParam) {
        if (verificationEventParam == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("time", CommonUtil.getCurrentTime());
        hashMap.put("mid", verificationEventParam.mid);
        hashMap.put("verifyResult", verificationEventParam.result);
        trackEvent("map_verfy_begin", hashMap);
    }

    /**
     * Records where and for whom the dialog appeared: route, mission, order, user, event type and
     * user coordinates.
     */
    public static void trackVerificationShow(VerificationEventParam verificationEventParam) {
        if (verificationEventParam == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("route_id", verificationEventParam.route_id);
        hashMap.put("mission_id", verificationEventParam.mid);
        hashMap.put("time", CommonUtil.getCurrentTime());
        hashMap.put("userLocLat", verificationEventParam.userLocLat);
        hashMap.put("userLocLng", verificationEventParam.userLocLng);
        hashMap.put("order_id", verificationEventParam.order_id);
        hashMap.put("type", verificationEventParam.mType);
        hashMap.put("user_id", verificationEventParam.userId);
        trackEvent("map_verification_show", hashMap);
    }

    /**
     * Every event in this class passes through this one method to the imported tracker.
     */
    public static void trackEvent(String eventName, Map<String, Object> map) {
        Omega.trackEvent(eventName, map);
    }
}
