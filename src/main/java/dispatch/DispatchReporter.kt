/*
 * Sends one hh_receive_msg_sw tracking event that describes a received dispatch message and
 * whether it was filtered.
 */
package dispatch

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.tools.utils.TextUtil
import java.util.HashMap

object DispatchReporter {
    fun report(
        dispatchId: String?,
        dispatchStatus: Int?,
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params["dispatch_id"] = dispatchId
        params["dispatch_status"] = dispatchStatus
        params["is_filter"] = isFilter
        // The current id and status are added only when present. dispatch_id and dispatch_status
        // are put in even when null.
        if (!TextUtil.isEmpty(currentDispatchId)) {
            params["current_dispatch_id"] = currentDispatchId
        }
        if (currentDispatchStatus != null) {
            params["current_dispatch_status"] = currentDispatchStatus
        }
        EventTracker.getInstance().track("hh_receive_msg_sw", params)
    }
}
