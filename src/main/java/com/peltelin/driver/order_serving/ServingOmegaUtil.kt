/*
 * Builds analytics events for the order-serving, trip-end, rating and safety screens and sends
 * each one to the EventTracker singleton under a fixed event id. No method keeps state: each
 * builds a fresh parameter map and sends it in a single track call, so the methods can be called
 * in any order. Several add the business id and car type, read from the BusinessInfoProvider
 * singleton at the moment of the call. Methods differ mainly in how they handle a missing value:
 * some pass null through, some send "" instead, and the non-null maps leave the key out.
 */
package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.BusinessInfoProvider as BusinessInfo
import com.didi.sdk.business.api.EventTracker
import com.peltelin.driver.util.StringUtil

/**
 * Holds no instance state; every member is in the companion object, so callers never need an
 * instance.
 */
class ServingOmegaUtil {

    companion object {

        /**
         * These are const vals in a companion object, so Java sees them as static fields
         * (ServingOmegaUtil.PAGE_TYPE_ORDER_SERVING) with no Companion hop. They are passed as the
         * "page" parameter, either by the methods below or by callers.
         */
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel"
        const val PAGE_TYPE_TRIP_END = "trip_end"
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"

        /**
         * 服务端兜底弹窗出现
         */
        @JvmStatic
        fun showBlackCard(page: String?, oid: String?) {
            // The four black-card methods build the same map and differ only in the event id. The
            // map allows null values, so a null page or oid is stored as null rather than
            // replaced.
            val map = HashMap<String, Any?>()
            map["page"] = page
            // Read from the singleton at call time, so the value reflects whatever business is
            // current when the event fires, not when the card was built.
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = oid
            map["carlevel"] = BusinessInfo.getInstance().carType
            EventTracker.getInstance().track("hh_tripfinish_blackcard_sw", map)
        }

        /**
         * 服务端兜底弹窗点击确认
         */
        @JvmStatic
        fun trackBlackCardOk(page: String?, oid: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = oid
            map["carlevel"] = BusinessInfo.getInstance().carType
            EventTracker.getInstance().track("hh_tripfinish_blackcardok_ck", map)
        }

        /**
         * 服务端兜底弹窗点击取消
         */
        @JvmStatic
        fun trackBlackCardCancel(page: String?, oid: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = oid
            map["carlevel"] = BusinessInfo.getInstance().carType
            EventTracker.getInstance().track("hh_tripfinish_blackcardcancel_ck", map)
        }

        /**
         * 打开服务端兜底弹窗
         */
        @JvmStatic
        fun trackBlackCard(page: String?, oid: String?) {
            // Same parameter set as the three black-card methods above; only the event id passed
            // to track differs.
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = oid
            map["carlevel"] = BusinessInfo.getInstance().carType
            EventTracker.getInstance().track("hh_tripfinish_black_ck", map)
        }

        /**
         * 乘客口罩询问卡片出现
         */
        @JvmStatic
        fun showMaskCard(oid: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carType
            // Anything StringUtil.isEmpty reports as empty is sent as "" instead of the raw value.
            // Here the page is fixed to trip_end rather than taken from the caller.
            map["order_id"] = if (StringUtil.isEmpty(oid)) "" else oid
            EventTracker.getInstance().track("hh_tripfinish_mask_sw", map)
        }

        /**
         * 乘客口罩询问-乘客选择结果
         */
        @JvmStatic
        fun trackMaskAnswer(oid: String?, stateEvaluate: Int, answerText: String?, questionId: String?, answerStage: Int) {
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carType
            map["order_id"] = if (StringUtil.isEmpty(oid)) "" else oid
            map["answer_txt"] = if (StringUtil.isEmpty(answerText)) "" else answerText
            map["question_id"] = if (StringUtil.isEmpty(questionId)) "" else questionId
            // Integer stage sent unchanged; answer text and question id get the same empty-to-""
            // treatment as the order id.
            map["answer_stage"] = answerStage
            EventTracker.getInstance().track("hh_tripfinish_mask_answer_ck", map)
        }

        @JvmStatic
        fun trackPasVerifyCode(oid: String?){
            // Carries only the order id; no page, business id or car type is added to this event.
            val map = HashMap<String, Any?>()
            map["order_id"] = if (StringUtil.isEmpty(oid)) "" else oid
            EventTracker.getInstance().track("hh_pas_verify_code_pg_sw", map)
        }

        @JvmStatic
        fun trackTechOrderCancelType1(oid: String?) {
            // The five trackTechOrderCancelType methods share one event id and differ only in
            // "type" (1 to 5). mapOf gives a read-only map, and a null oid is passed through as
            // null.
            EventTracker.getInstance().track("tech_order_cancel", mapOf("oid" to oid, "type" to 1))
        }

        @JvmStatic
        fun trackTechOrderCancelType2(oid: String?) {
            EventTracker.getInstance().track("tech_order_cancel", mapOf("oid" to oid, "type" to 2))
        }

        @JvmStatic
        fun trackTechOrderCancelType3(oid: String?) {
            EventTracker.getInstance().track("tech_order_cancel", mapOf("oid" to oid, "type" to 3))
        }

        @JvmStatic
        fun trackTechOrderCancelType4(oid: String?) {
            EventTracker.getInstance().track("tech_order_cancel", mapOf("oid" to oid, "type" to 4))
        }

        @JvmStatic
        fun trackTechOrderCancelType5(oid: String?) {
            EventTracker.getInstance().track("tech_order_cancel", mapOf("oid" to oid, "type" to 5))
        }

        /**
         * Order status goes out as the raw Int the caller supplies; null order or travel ids are
         * passed through.
         */
        @JvmStatic
        fun trackPickupSuborder(orderId: String?, travelId: String?, orderStatus: Int) {
            EventTracker.getInstance().track(
                "hh_sfc_pickup_suborder_ck",
                mapOf("order_id" to orderId, "travel_id" to travelId, "order_status" to orderStatus)
            )
        }

        /**
         * page is non-null here, unlike most page parameters in this class, so Kotlin callers
         * cannot pass null.
         */
        @JvmStatic
        fun trackMorePickupOrder(page: String, travelId: String?) {
            EventTracker.getInstance().track(
                "hh_sfc_more_pickuporder_ck",
                mapOf("page" to page, "travel_id" to travelId)
            )
        }

        /**
         * The show event carries the order id; the matching click event below carries no
         * parameters.
         */
        @JvmStatic
        fun showMoreOfflineButton(oid: String?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            EventTracker.getInstance().track("hh_more_offline_bt_sw", map)
        }

        @JvmStatic
        fun trackMoreOfflineClick() {
            EventTracker.getInstance().trackSimple("hh_more_offline_bt_ck")
        }

        /**
         * The page is fixed to order_serving_more. This is one of the few events that pairs the
         * travel id with the business id and car type.
         */
        @JvmStatic
        fun trackHh110Click(orderId: String?, travelId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_ORDER_SERVING_MORE
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["travel_id"] = travelId
            map["carlevel"] = BusinessInfo.getInstance().carType
            EventTracker.getInstance().track("hh_110_ck", map)
        }

        /**
         * 点击评论更多
         */
        @JvmStatic
        fun trackCommentMoreClick(bt_txt: String?) {
            // The map's values are non-null Any, so the value must be non-null. The !! is safe
            // only if StringUtil.isEmpty returns true for null, which turns null into "" before !!
            // is reached.
            val map = HashMap<String, Any>()
            map["bt_txt"] = if (StringUtil.isEmpty(bt_txt)) "" else bt_txt!!
            EventTracker.getInstance().track("hh_tripfinish_comt_more_ck", map)
        }

        /**
         * 点击评论详情
         */
        @JvmStatic
        fun trackCommentDetailClick(bt_txt: String?) {
            val map = HashMap<String, Any>()
            map["bt_txt"] = if (StringUtil.isEmpty(bt_txt)) "" else bt_txt!!
            EventTracker.getInstance().track("hh_tripfinish_comt_detail_ck", map)
        }

        /**
         * 评论提交
         */
        @JvmStatic
        fun trackCommentSubmit(bt_txt: String?) {
            val map = HashMap<String, Any>()
            map["bt_txt"] = if (StringUtil.isEmpty(bt_txt)) "" else bt_txt!!
            EventTracker.getInstance().track("hh_tripfinish_comt_submit_ck", map)
        }

        /**
         * 点击评论表情卡片
         */
        fun trackCommentEmojiCardClick(emoji_id: Int) {
            // This method has no @JvmStatic, so Java callers must go through
            // ServingOmegaUtil.Companion. The same holds for the drunk-driving and inquiry methods
            // that also lack the annotation.
            val map = HashMap<String, Any>()
            map["emoji_id"] = emoji_id
            EventTracker.getInstance().track("hh_tripfinish_comtemoji_card_ck", map)
        }

        /**
         * 点击评论关闭
         */
        @JvmStatic
        fun trackCommentCloseClick() {
            // Sent through trackSimple with only the event id and no parameter map.
            EventTracker.getInstance().trackSimple("hh_tripfinish_comt_close_ck")
        }

        /*================1 酒驾检测相关=============================*/
        /**
         * 司机乘客身份确认
         */
        fun trackConfirmPassengerSwitch(orderId: String?) {
            // The map does not accept null, so a null orderId leaves order_id out entirely. For
            // example, trackConfirmPassengerSwitch(null) sends an empty map, whereas orderEvent
            // further down would send order_id = "".
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_trip_confirm_passadd_sw", map)
        }
        fun trackConfirmPassengerAdd(orderId: String?) {
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_trip_confirm_passadd_ck", map)
        }
        /**
         * 酒驾检测卡片
         */
        @JvmStatic
        fun showDrunkCard(oid: String?) {
            // Same rule as above: order_id appears only when oid is non-null, and an empty string
            // is still sent as is.
            val map = HashMap<String, Any>()
            if(oid != null){
                map["order_id"] = oid
            }
            EventTracker.getInstance().track("hh_trip_drunkcard_sw", map)
        }
        @JvmStatic
        fun trackDrunkCardClick(oid: String?) {
            val map = HashMap<String, Any>()
            if(oid != null){
                map["order_id"] = oid
            }
            EventTracker.getInstance().track("hh_trip_drunkcard_ck", map)
        }

        /**
         * 乘客醉酒检测点击
         */
        fun trackPassengerDrunkCheck(orderId: String?) {
            // The passenger-drunk events from here to trackDrunkConfirmNo share the same
            // omit-on-null rule and differ only in event id.
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_secur_pas_drunk_ck", map)
        }

        /**
         * 乘客醉酒确认卡片出现
         */
        fun trackDrunkConfirmCard(orderId: String?) {
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_secur_pas_drunk_confirm_card_sw", map)
        }

        fun trackDrunkConfirmYes(orderId: String?) {
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_secur_pas_drunk_confirm_yes_ck", map)
        }

        fun trackDrunkConfirmNo(orderId: String?) {
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            EventTracker.getInstance().track("hh_secur_pas_drunk_confirm_no_ck", map)
        }
        /*================2 询问司机情况相关=============================*/
        /**
         * 询问情况卡片出现
         */
        fun trackInquirySwitch(orderId: String?, questionText: String){
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            // questionText is non-null in this signature, so ask_txt is always present on the show
            // event.
            map["ask_txt"] = questionText
            EventTracker.getInstance().track("hh_secur_dri_inquiry_sw", map)
        }

        /**
         * 询问情况卡片点击
         */
        fun trackInquiryAnswer(orderId: String?, questionText: String?, answerText: String){
            val map = HashMap<String, Any>()
            if(orderId != null){
                map["order_id"] = orderId
            }
            // On the answer event the question is optional and is left out when null, while
            // answer_txt is required and always sent.
            if(questionText != null){
                map["ask_txt"] = questionText
            }
            map["answer_txt"] = answerText
            EventTracker.getInstance().track("hh_secur_dri_inquiry_ck", map)
        }

        @JvmStatic
        fun trackPriceClick(oid: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["order_id"] = oid
            EventTracker.getInstance().track("hh_tripfinish_price_ck", map)
        }

        /**
         * 行程结束页点击，带逻辑版本
         * hh_tripfinish_offyet_ck
         */
        @JvmStatic
        fun trackOffYetPage(page: String, logicVersion: String){
            // The map does not accept null, and both parameters are non-null, so both keys are
            // always sent.
            val map = HashMap<String, Any>()
            map["page"] = page
            map["logic_version"] = logicVersion
            EventTracker.getInstance().track("hh_tripfinish_offyet_ck",map)
        }
        @JvmStatic
        fun trackOffYetPageOld(page: String){
            // Fixes logic_version to the literal "old", so old and new callers report the same
            // event id, told apart only by that value.
            trackOffYetPage(page, "old")
        }
        /**
         * 打开导航
         */
        @JvmStatic
        fun trackNavCardStart() {
            // Navigation start and close are sent without parameters through trackSimple.
            EventTracker.getInstance().trackSimple("hh_trip_navcardstart_ck")
        }
        @JvmStatic
        fun trackNavCardClose() {
            EventTracker.getInstance().trackSimple("hh_trip_navcardclose_ck")
        }
    
        // The events its callers send under these names (order, trip detail, trip end, rating).

        private fun orderEvent(eventId: String, oid: String?) {
            val map = HashMap<String, Any?>()
            // The elvis operator replaces only null: orderEvent("x", null) sends order_id = "",
            // but an empty oid is sent as "" unchanged, with no StringUtil check.
            map["order_id"] = oid ?: ""
            EventTracker.getInstance().track(eventId, map)
        }

        /**
         * Each of these one-liners only binds a fixed event id to orderEvent, so all of them send
         * a map holding exactly the one order_id key.
         */
        @JvmStatic
        fun trackOrderStateLegal(oid: String?) = orderEvent("hh_order_state_illegal_finish", oid)

        @JvmStatic
        fun trackIntercept(oid: String?) = orderEvent("hh_order_arrive_intercept", oid)

        @JvmStatic
        fun trackDriverCancel(oid: String?) = orderEvent("hh_order_driver_cancel", oid)

        @JvmStatic
        fun trackPassengerCancel(oid: String?) = orderEvent("hh_order_passenger_cancel", oid)

        @JvmStatic
        fun trackCostDetailClick(oid: String?) = orderEvent("hh_trip_end_cost_detail_ck", oid)

        @JvmStatic
        fun trackFeeDetailClick(oid: String?) = orderEvent("hh_trip_end_fee_detail_ck", oid)

        @JvmStatic
        fun trackDrunkCardShow(oid: String?) = orderEvent("hh_drunk_card_sw", oid)

        @JvmStatic
        fun trackDrunkCardOk(oid: String?) = orderEvent("hh_drunk_card_ok_ck", oid)

        @JvmStatic
        fun trackDrunkCardCancel(oid: String?) = orderEvent("hh_drunk_card_cancel_ck", oid)

        @JvmStatic
        fun trackTravelDetailShow(oid: String?, travelId: String?) {
            // Both ids default to "" when null, so this event always carries page, order_id and
            // travel_id.
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_ORDER_SERVING_MORE
            map["order_id"] = oid ?: ""
            map["travel_id"] = travelId ?: ""
            EventTracker.getInstance().track("hh_travel_detail_sw", map)
        }

        @JvmStatic
        fun trackNavCardShow() {
            // This one and trackNavCardEnd call track with only an event id, unlike the
            // trackSimple calls used for the other navigation events.
            EventTracker.getInstance().track("hh_nav_card_sw")
        }

        @JvmStatic
        fun trackNavCardEnd() {
            EventTracker.getInstance().track("hh_nav_card_end_ck")
        }

        /**
         * Page and logic version are stored unchanged, including null, unlike trackOffYetPage,
         * which requires both to be non-null.
         */
        @JvmStatic
        fun trackPageShow(page: String?, logicVersion: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["logic_version"] = logicVersion
            EventTracker.getInstance().track("hh_trip_end_page_sw", map)
        }

        @JvmStatic
        fun trackGoHomeClick(page: String?) {
            // Page is passed through as given, null included.
            val map = HashMap<String, Any?>()
            map["page"] = page
            EventTracker.getInstance().track("hh_trip_end_go_home_ck", map)
        }

        @JvmStatic
        fun trackOptionState(state: Int) {
            val map = HashMap<String, Any?>()
            // The state integer is sent unchanged, with no range check.
            map["state"] = state
            EventTracker.getInstance().track("hh_evaluate_option_state", map)
        }

        @JvmStatic
        fun trackSubmitClick(buttonText: String?) {
            val map = HashMap<String, Any?>()
            // A null button text is sent as "" so the key is always present.
            map["button_text"] = buttonText ?: ""
            EventTracker.getInstance().track("hh_evaluate_submit_ck", map)
        }

        @JvmStatic
        fun trackCommentClose() {
            // Sends only the event id, with no parameter map.
            EventTracker.getInstance().track("hh_evaluate_comment_close_ck")
        }
    }
}
