/*
 * Reports slider-verification events to Omega: config fetch, H5 page load, SDK entry and SDK exit.
 * Each method starts from a fresh map built by buildParams, adds its own result fields, and sends
 * one named event.
 */
package d40;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 滑块验证的埋点
 */
public class HmVerifyTracker {

    public static void trackGetConfig(HMSliderVerifyParam hmSliderVerifyParam, String rid, int retCode, String retMsg) {
        // code and message carry the result of the config request as passed in by the caller.
        Map<String, Object> params = buildParams(hmSliderVerifyParam, rid);
        params.put("code", retCode);
        params.put("message", retMsg);
        Omega.trackEvent("hm_verify_getconfig", params);
    }

    public static void trackLoadH5(HMSliderVerifyParam hmSliderVerifyParam, String rid, int retCode, String retMsg, long timeConsuming) {
        Map<String, Object> params = buildParams(hmSliderVerifyParam, rid);
        params.put("code", retCode);
        params.put("message", retMsg);
        params.put("timeconsuming", timeConsuming);
        Omega.trackEvent("hm_verify_loadh5", params);
    }

    public static void trackEnterSdk(HMSliderVerifyParam hmSliderVerifyParam, String rid) {
        Map<String, Object> params = buildParams(hmSliderVerifyParam, rid);
        Omega.trackEvent("hm_verify_entersdk", params);
    }

    public static void trackExit(HMSliderVerifyParam hmSliderVerifyParam, String rid, int retCode, String retMsg) {
        // Sends the same exit event as trackExitDetail, with numofslides and timeconsuming both
        // set to 0.
        trackExitDetail(hmSliderVerifyParam, rid, retCode, retMsg, 0, 0);
    }

    public static void trackExitDetail(HMSliderVerifyParam hmSliderVerifyParam, String rid, int retCode, String retMsg, int numOfSlides, long timeConsuming) {
        Map<String, Object> params = buildParams(hmSliderVerifyParam, rid);
        params.put("code", retCode);
        params.put("message", retMsg);
        params.put("numofslides", numOfSlides);
        params.put("timeconsuming", timeConsuming);
        Omega.trackEvent("hm_verify_exitsdk", params);
    }

    /**
     * 构建公共埋点参数
     */
    public static Map<String, Object> buildParams(HMSliderVerifyParam hmSliderVerifyParam, String rid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sid", hmSliderVerifyParam != null ? hmSliderVerifyParam.sid : null);
        map.put("rid", rid);
        map.put("sdkversion", "1.0.6");
        map.put("bizappid", hmSliderVerifyParam != null ? hmSliderVerifyParam.bizAppId : null);
        map.put("sceneid", hmSliderVerifyParam != null ? hmSliderVerifyParam.sceneId : null);
        return map;
    }

}
