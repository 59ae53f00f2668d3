/*
 * Sends analytics events for the broadcast-order flow: push tokens received, orders filtered,
 * broadcasts arriving, tags, trends and rights shown, cards shown, and accept, refuse, ignore or
 * confirm clicks on listening, grab and sfc grab cards, plus strive results. Each companion method
 * builds a String-keyed parameter map and passes it, with a fixed event name, to trackEvent on the
 * EventTracker singleton. No state is kept between calls, so they can be called in any order. Only
 * trackStriveResult checks a switch before sending.
 */
package com.didi.sdk.business.core.broadorder.track

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultApollo
import kotlin.jvm.JvmStatic

class BroadOrderBizOmegaUtil {
    companion object {
        /**
         * Page value that trackAdvantageTagShow writes under the "page" key.
         */
        const val PAGE_TYPE_BROADORDER = "broadorder"
        const val PAGE_TYPE_SPEED_BROADORDER = "broadorder_speed"
        const val PAGE_TYPE_GRAB_BROADORDER = "broadorder_grab" //抢单广播

        /**
         * 收到拉订单推送token
         */
        @JvmStatic
        fun trackPullOrderEnable(oid: String?, pushToken: String?) {
            // mapOf accepts null values, so a null oid or token is passed to the tracker as a null
            // entry and the key is not dropped.
            val map = mapOf<String, Any?>("oid" to oid, "push_token" to pushToken)
            EventTracker.getInstance().trackEvent("hh_pull_order_en", map)
        }

        @JvmStatic
        fun trackOrderFiltered(oids: String?, pushToken: String?, filterReason: Int) {
            // The filter reason code is sent under the key "filter_keys", so reports must read
            // that key rather than "filter_reason".
            val map = mapOf<String, Any?>("oids" to oids, "push_token" to pushToken, "filter_keys" to filterReason)
            EventTracker.getInstance().trackEvent("hh_order_filtered_en", map)
        }

        @JvmStatic
        fun trackBroadcastNewOrder(
            oids: String?,
            pushToken: String?,
            isSerial: Int?,
            isZhipai: Int?,
            srcType: Int?
        ) {
            // The three nullable Int flags are passed as they are, so a null flag reaches the
            // tracker as a null value, not as 0.
            val map = mapOf<String, Any?>("oids" to oids, "push_token" to pushToken,"is_serial" to isSerial,
                "is_zhipai" to isZhipai,"src_type" to srcType)
            EventTracker.getInstance().trackEvent("hh_broadcast_new_order_st", map)
        }

        /**
         * 收到飘单广播，并展示时
         */
        @JvmStatic
        fun trackAdvantageTagShow(oid: String?, productCategory: Int, tagTxt: String?) {
            // A mutable HashMap is filled one key at a time; the order of the puts does not matter
            // because all four keys are distinct.
            val map = HashMap<String, Any?>()
            map["page"]= PAGE_TYPE_BROADORDER
            map["order_id"] = oid
            map["order_type"] = productCategory
            map["tag_txt"] = tagTxt
            EventTracker.getInstance().trackEvent("hh_advantage_tag_sw", map)
        }

        /**
         * 收到飘单广播，并展示趋势文案时
         */
        @JvmStatic
        fun trackListeningPriceTrendShow(orderId: String?, txtList: String?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = orderId
            map["txt_list"] = txtList
            map["order_tag"] = txtList    //order_tag取txt_list的值
            EventTracker.getInstance().trackEvent("hh_listening_price_trend_sw", map)
        }

        /**
         * 收到飘单广播，展示飘单权益
         */
        @JvmStatic
        fun trackListeningOrderRightsSw(orderId:String?,txtList:String?) {
            // The rights text is sent only as "order_tag", unlike the trend event, which also
            // sends it as "txt_list".
            val map = HashMap<String, Any?>()
            map["order_id"] = orderId
            map["order_tag"] = txtList
            EventTracker.getInstance().trackEvent("hh_listening_order_rights_sw", map)
        }

        /**
         * 收到飘单广播，并展示飘单card卡片时
         */
        @JvmStatic
        fun trackListeningOrderInCardShow(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            // order_id and order_type are put first so that the merge below can replace them. If
            // transParams holds "order_type" to 5 and productCategory is 3, the event reports 5.
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            // A null or empty transParams is skipped and only the two fixed keys are sent. Any
            // other map is copied in whole, and its keys win over the fixed ones.
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_listening_orderincard_sw", map)
        }

        /**
         * 收到飘单广播，点击飘单拒绝时
         */
        @JvmStatic
        fun trackListeningRefuseClick(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            // Same merge as the card-show event: entries in transParams replace order_id and
            // order_type when their keys match.
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_listening_refuse_ck", map)
        }

        /**
         * 收到飘单广播，点击飘单接受时
         */
        @JvmStatic
        fun trackListeningAcceptClick(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_listening_accept_ck", map)
        }

        /**
         * 抢单card卡片展示
         */
        @JvmStatic
        fun trackGrabOrderCardShow(oid: String, productCategory: Int, transParams: Map<String, Any?>?) {
            // Same build-then-merge pattern as the listening card events, but sent under the grab
            // card event name.
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_grab_order_card_sw", map)
        }

        /**
         * 抢单点击忽略时
         */
        @JvmStatic
        fun trackGrabOrderRefuseClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            // Unlike the listening and grab-show methods, oid is nullable here, so order_id may be
            // sent as null.
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_grab_order_card_refuse_ck", map)
        }

        /**
         * 抢单点击确认时
         */
        @JvmStatic
        fun trackGrabOrderConfirmClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_grab_order_card_confirm_ck", map)
        }

        /**
         * 顺风车抢单点击忽略时
         */
        @JvmStatic
        fun trackSfcGrabOrderRefuseClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            // The sfc variants repeat the grab methods, key for key, and differ only in the
            // "hh_sfc_" event names.
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_sfc_grab_order_card_refuse_ck", map)
        }

        /**
         * 顺风车抢单点击确认时
         */
        @JvmStatic
        fun trackSfcGrabOrderConfirmClick(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_sfc_grab_order_card_confirm_ck", map)
        }

        /**
         * 顺风车抢单card卡片展示
         */
        @JvmStatic
        fun trackSfcGrabOrderCardShow(oid: String?, productCategory: Int, transParams: Map<String, Any?>?) {
            // oid is nullable here as well, while trackGrabOrderCardShow requires a non-null oid.
            val map = HashMap<String, Any?>()
            map["order_id"] = oid
            map["order_type"] = productCategory
            if (!transParams.isNullOrEmpty()) map.putAll(transParams)
            EventTracker.getInstance().trackEvent("hh_sfc_grab_order_card_sw", map)
        }

        //收到广播订单后上报抢单结果，仅在开关打开时上报
        @JvmStatic
        fun trackStriveResult(resultType: Int, version: Int) {
            // The switch is checked before any map is built, so when it is off the method returns
            // without creating a map or calling the tracker.
            if (!BroadOrderResultApollo.isPerfTrackEnabled()) return
            val map = HashMap<String, Any?>()
            // resultType and version are sent as raw Ints; this method does not map them to
            // labels.
            map["result"] = resultType
            map["version"] = version
            EventTracker.getInstance().trackEvent("hh_broadcast_new_order_strive_result_st", map)
        }
    }
}
