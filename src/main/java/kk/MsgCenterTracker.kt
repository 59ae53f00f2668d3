/*
 * Sends message-center tracking events through EventTracker. Each event id is the "hh_" prefix
 * plus an event name. Only non-null arguments are put into the parameter map.
 */
package kk

import annotations.AnnotationMarker

import com.didi.sdk.business.api.EventTracker

/**
 * 埋点 跟hh相关的
 */
object MsgCenterTracker {

    private const val EVENT_ID_PREFIX = "hh_"

    @JvmStatic
    @AnnotationMarker
    fun trackTabClick(tabText: String?) {
        // trackTabClick(null) still tracks "hh_msgcenter_tab_ck", but with an empty map.
        EventTracker.getInstance().track(
            "${EVENT_ID_PREFIX}msgcenter_tab_ck", hashMapOf<String, String>().also {
                if (tabText != null) {
                    it["tab"] = tabText
                }
            }
        )
    }

    /**
     * 消息卡片展示
     */
    @JvmStatic
    @AnnotationMarker
    fun trackMsgItemSwitch(page: String?, statisticsContent: String?) {
        // Each argument is checked on its own, so the map may hold either key, both or neither.
        EventTracker.getInstance().track(
            "${EVENT_ID_PREFIX}msg_item_sw", hashMapOf<String, String>().also {
                if (page != null) {
                    it["page"] = page
                }
                if (statisticsContent != null) {
                    it["statistics_content"] = statisticsContent // 卡片事件
                }
            }
        )
    }
}
