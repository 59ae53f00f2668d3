/*
 * Sends two tracking events through EventTracker's shared instance: a login event, and a kickoff
 * event with a scene number and optional string.
 */
package zo

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker

class PassportReportKt {

    companion object {
        /**
         * 上报登录事件
         */
        @JvmStatic
        @AnnotationMarker
        fun reportLogin() {
            EventTracker.getInstance().track("hh_driver_login_en")
        }

        /**
         *  @param scene 上报场景
         *  @param params 上报string类型
         */
        @JvmStatic
        @AnnotationMarker
        fun getInt(scene: Int, params: String? = null) {
            // params defaults to null and is passed as is under the params key.
            EventTracker.getInstance().trackWithParams(
                "tech_kickoff_report",
                mapOf("scene" to scene,  "params" to params))
        }
    }

}
