/*
 * Sends user actions on the order selector screens to the shared EventTracker singleton as named
 * analytics events. Each static method builds a new HashMap of parameters and passes it to
 * trackEvent under a fixed event name; the refresh method sends a bare event instead. The methods
 * keep no state and can be called in any order, and @JvmStatic exposes them to Java callers as
 * static methods.
 */
package orderselector

import annotations.AnnotationMarker
import com.didi.sdk.business.api.EventTracker

class OrderSelectorTracker {

    companion object {

        const val ORDER_SELECTOR_PAGE = "order_selector"
        const val ORDER_SELECTOR_INSTANT_PAGE = "order_selector_instant_list"
        const val ORDER_SELECTOR_INSTANT_INTERCEPT_PAGE = "order_selector_instant_intercept"

        @AnnotationMarker
        @JvmStatic
        fun trackPageShow(sessionId: String?) {
            // The map accepts null values, so a null session id is sent as a null entry rather
            // than being left out.
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            EventTracker.getInstance().trackEvent("hh_choose_order_pg_sd", map)
        }

        @AnnotationMarker
        @JvmStatic
        fun trackOrderCardPick(sessionId: String?, orderId: String?, module: Int) {
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            map["order_id"] = orderId
            // The card pick and card switch events carry the same three values and differ only in
            // event name and in the fixed page entry that switch adds.
            map["module"] = module
            EventTracker.getInstance()
                .trackEvent("hh_choose_order_card_pick_ck", map)
        }

        @AnnotationMarker
        @JvmStatic
        fun trackOrderCardSwitch(sessionId: String?, orderId: String?, module: Int) {
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            map["order_id"] = orderId
            map["module"] = module
            // This fixed page literal is the same one the two sort events attach.
            map["page"] = "选单大厅"
            EventTracker.getInstance()
                .trackEvent("hh_choose_order_card_sw", map)
        }

        //hh_choose_order_sort_icon_ck
        @AnnotationMarker
        @JvmStatic
        fun trackSortIconClick(sessionId: String?) {
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            map["page"] = "选单大厅"
            EventTracker.getInstance()
                .trackEvent("hh_choose_order_sort_icon_ck", map)
        }

        @AnnotationMarker
        @JvmStatic
        fun trackPageSwitch(sessionId: String?, status: Int) {
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            // status is passed through unchanged, and the caller decides what each number means.
            map["status"] = status
            EventTracker.getInstance().trackEvent("hh_choose_order_pg_sw", map)
        }

        //hh_choose_order_sort_confirm_ck
        @AnnotationMarker
        @JvmStatic
        fun trackSortConfirmClick(sessionId: String?, sortName:String?) {
            val map: MutableMap<String, Any?> = HashMap()
            map["session_id"] = sessionId
            // A null sort name is stored as a null entry, just as a null session id is.
            map["sort_name"] = sortName
            map["page"] = "选单大厅"
            EventTracker.getInstance()
                .trackEvent("hh_choose_order_sort_confirm_ck", map)
        }

        @AnnotationMarker
        @JvmStatic
        fun trackRefreshClick(){
            // trackSimpleEvent takes only the event name, so this event has no session id or other
            // parameters.
            EventTracker.getInstance().trackSimpleEvent("hh_choose_order_refresh_ck")
        }


    }
}
