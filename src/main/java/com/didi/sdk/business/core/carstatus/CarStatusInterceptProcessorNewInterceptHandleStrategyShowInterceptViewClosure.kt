/*
 * Button listener that broadcasts an intent telling the trip-end page to finish, or to resume its
 * countdown.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowInterceptViewClosure : DialogServiceProvider.ButtonClickListener {

    override fun onButtonClick(buttonType: Int, schemeType: Int, key: String?) {
        // schemeType 4 wins over buttonType, so scheme 4 with button 2 sends only the finish
        // broadcast.
        if (schemeType == 4) {
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page"))
        } else if (buttonType == 2) {
            BroadcastUtil.sendBroadcast(Intent("action_finish_trip_end_page_resume_countdown"))
        }
    }

}
