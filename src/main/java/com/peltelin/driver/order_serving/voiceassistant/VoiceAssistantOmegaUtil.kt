/*
 * Reports voice assistant card switches to EventTracker, and sends the event on every call.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.EventTracker

class VoiceAssistantOmegaUtil {
    companion object {

        // 卡片切换
        @JvmStatic
        fun trackCardSwitch(orderId: String?) {
            val eventKey = "hh_voice_assistant_card_sw"
            val params = mutableMapOf<String, Any>()
            // When orderId is null, the event is still sent, with an empty parameter map.
            if (orderId != null) {
                params["order_id"] = orderId
            }

            EventTracker.getInstance().trackEvent(eventKey, params)
        }

    }
}
