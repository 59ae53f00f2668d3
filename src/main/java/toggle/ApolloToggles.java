/*
 * Reads remote feature toggles from the Apollo SDK by key and turns them into flags or experiment
 * parameters, falling back to fixed defaults when a toggle is off.
 */
package toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggles {

    public static final String UPLOAD_DRIVER_STATUS_PUSH_TOGGLE = "android_upload_driver_status_use_push";
    public static final String NAVI_START_VOICE_NEW = "navi_start_voice_new";
    public static final String DRIVER_ANCHOR_UPLOAD_TOGGLE = "driver_android_anchorpoint_upload_toggle";

    /**
     * 开开 -》 上报推送上报状态
     * 关-》 上报轮询上报状态
     */
    public static boolean isDriverStatusPushEnabled() {
        // Looks the toggle up again on every call, with no caching here.
        IToggle iToggle = Apollo.getToggle(UPLOAD_DRIVER_STATUS_PUSH_TOGGLE);
        return iToggle.allow();
    }

    /**
     * 是否开启导航播报
     */
    public static boolean isNaviVoiceEnabled() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        return toggle.allow();
    }

    /**
     * 导航语音提示版本，int类型
     */
    public static int naviVoiceVersion() {
        // Constant; no toggle is consulted.
        return 1;
    }

    /**
     * speak ，服务端是否播报，int类型
     */
    public static int naviVoiceSpeak() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        if (toggle.allow()) {
            // Takes parameter "speak" from the experiment, 0 when absent; a disabled toggle also
            // gives 0.
            return toggle.getExperiment().getParam("speak", 0);
        }
        return 0;
    }

    /**
     * timeout ，等待语音结束时间（超时的容错时间），int类型
     */
    public static int naviVoiceTimeout() {
        final IToggle toggle = Apollo.getToggle(NAVI_START_VOICE_NEW);
        if (toggle.allow()) {
            // A missing "timeout" parameter and a disabled toggle both yield 600000.
            return toggle.getExperiment().getParam("timeout", 600000);
        }
        return 600000;
    }

    /**
     * 返回开关值，判定是否开启司机端关键点上报
     */
    public static boolean isDriverAnchorUploadEnabled() {
        return Apollo.getToggle(DRIVER_ANCHOR_UPLOAD_TOGGLE).allow();
    }
}
