/*
 * Reports the search confirm page's opening and closing to the Omega analytics SDK. Both calls do
 * nothing when the page's param is null. Only the close event carries a duration, which the caller
 * measures and passes in as milliseconds.
 */
package support

import com.didichuxing.omega.sdk.Omega
import com.sdk.poibase.SolmeLioParam

/**
 * The search confirm page's page events: when it opens and, when it closes, how long it stayed.
 */
class SearchPageTracker {
    companion object {
        fun logPageStart(param: SolmeLioParam<*, *>?) {
            if (param == null) {
                return
            }
            val attrs = HashMap<String, Any?>()
            attrs["entrance_page_id"] = param.entrancePageId
            attrs["caller_id"] = param.callerId
            // The user id goes only on the open event; the close event sends the stay time in its
            // place.
            attrs["uid"] = param.getUserId()
            Omega.trackEvent("map_search_confirm_sw", attrs)
        }

        fun logPageEnd(param: SolmeLioParam<*, *>?, stayMillis: Long) {
            if (param == null) {
                return
            }
            val attrs = HashMap<String, Any?>()
            attrs["entrance_page_id"] = param.entrancePageId
            attrs["caller_id"] = param.callerId
            attrs["stay_time"] = stayMillis
            Omega.trackEvent("map_search_confirm_quit", attrs)
        }
    }
}
