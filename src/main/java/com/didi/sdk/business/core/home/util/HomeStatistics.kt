/*
 * Builds analytics events for the home screen, side bar, message list, growth card, marketing
 * resources and order cards, and hands each one to the EventTracker singleton. Each track method
 * builds a new parameter map and sends it under an id made of EVENT_ID_PREFIX plus a fixed suffix,
 * while methods without parameters call trackEvent with the id alone. getPageType names a fragment
 * by asking a fixed chain of page-name providers in turn and falls back to the side-page and
 * unknown constants. The object holds no mutable state, so its methods can be called in any order
 * and from any caller.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.orderselector.api.OrderSelectorService
import dh.ServingManager
import ej.ExtraCardManager
import jj.AutoGrabService
import ri.SideBarFragment
import java.util.HashMap

object HomeStatistics {
    /* 资源位按钮点击，以下为可上报的bt type
    * 关闭资源位的按钮：1
    * 点x号关闭资源位：2*/
    const val RESOURCE_BT_TYPE_BUTTON_CLOSE = 1
    const val RESOURCE_BT_TYPE_X_CLOSE: Int = 2
    /**
     * getPageType returns this when no provider or router names the fragment and it is not a
     * SideBarFragment.
     */
    const val PAGE_TYPE_UNKNOWN: String = "unknown"
    /**
     * trackOrderFilterClick always reports this as its page, whatever screen the click came from.
     */
    const val PAGE_TYPE_HOME: String = "home"
    const val POSITION_HOME_BAR: String = "home_bar"
    /**
     * getPageType returns this for a SideBarFragment only once every provider and the router have
     * returned null for it.
     */
    const val PAGE_TYPE_HOME_SIDE_PAGE: String = "home_side_page"

    /**
     * Prepended to every event id below except the one in trackPersonalClick, which spells out its
     * full id and so would not follow a change to this prefix.
     */
    const val EVENT_ID_PREFIX: String = "hh_"

    /**
     * 侧边栏一级页面点击资源卡片
     * @param itemId 资源卡片id
     * */
    @JvmStatic
    fun trackSidebarItemClick(itemId: String?) {
        // HashMap accepts null values, so a null itemId still creates the item_id key with a null
        // value instead of leaving the key out.
        val params = HashMap<String, Any?>()
        params.put("item_id", itemId)
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "sidebar_item_ck", params)
    }

    /**
     * 侧边栏页面展示
     * @param page 侧边栏界面
     * */
    @JvmStatic
    fun trackSidebarPageSwitch(page: String?) {
        val params = HashMap<String, Any?>()
        params.put("page", page)
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "sidebar_pg_sw", params)
    }

    /**
     * 成长屏到详情页点击率
     * @param isNewVersion 是否新版 1表示新版
     * */
    fun trackGrowupCardToDetailClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val params: HashMap<String, Any?> = HashMap()
        // The key is added only for exactly 1; 0, null or any other value such as 2 leaves
        // is_new_version out of the event entirely.
        if (isNewVersion == 1) {
            params["is_new_version"] = isNewVersion
        }
        params["identity"] = identity
        params["open_type"] = openType
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_card_todetail_ck", params)
    }

    /**
     * 资源位点击统计
     * @param extMap 附加上报的参数
     * */
    @JvmStatic
    fun trackMarketingResourceClick(extMap: Map<String, Any?>?, title: String?, btType: Int? = 1) {
        // btType defaults to 1, the same value as RESOURCE_BT_TYPE_BUTTON_CLOSE, so callers that
        // omit it are reported as a button close.
        val params: HashMap<String, Any?> = HashMap()
        params["title"] = title
        params["bt_type"] = btType

        // The safe call gives null for a null extMap, and null == true is false, so both null and
        // empty maps skip the merge.
        if (extMap?.isNotEmpty() == true) {
            // The merge runs after title and bt_type are set, so an extMap key with the same name
            // wins: title "B" with extMap {"title": "A"} reports "A".
            params.putAll(extMap)
        }

        EventTracker.getInstance().track(EVENT_ID_PREFIX + "mkt_resource_ck", params)
    }

    /**
     * 资源位展示统计
     * @param extMap 附加上报的参数
     * @param title 资源位标题
     * @param uid 用户id
     * @param cityId 城市id
     * */
    @JvmStatic
    fun trackMarketingResourceShow(extMap: Map<String, Any?>?, title: String?, cityId: String?, uid: String?) {
        val params: HashMap<String, Any?> = HashMap()
        params["title"] = title
        params["uid"] = uid
        params["city_id"] = cityId

        // Same merge rule as the click event: extMap keys named title, uid or city_id replace the
        // values set just above.
        if (extMap?.isNotEmpty() == true) {
            params.putAll(extMap)
        }

        EventTracker.getInstance().track(EVENT_ID_PREFIX + "mkt_resource_sw", params)
    }


    /**
     * Asks each provider in a fixed order and returns the first non-null name, so when two
     * providers could name the same fragment, the earlier one decides. A null fragment is passed
     * on to every provider unchanged. Every path returns a non-null string even though the return
     * type is nullable.
     */
    @JvmStatic
    fun getPageType(fragment: Fragment?): String? {
        // 广播订单
        val broadOrderPageName = BroadOrderBusinessService.getInstance().statisticsHelper.getPageName(fragment)
        if (null != broadOrderPageName) {
            return broadOrderPageName
        }

        // 大定
        val isbigodPageName = ServingManager.getInstance().statisticsHelper.getPageName(fragment)
        if (null != isbigodPageName) {
            return isbigodPageName
        }

        // 顺路接单
        val shunluodJdPageName = AutoGrabService.getInstance().statisticsHelper.getPageName(fragment)
        if (null != shunluodJdPageName) {
            return shunluodJdPageName
        }

        // 左上角筛选
        val filterPageName = OrderSelectorService.getInstance().statisticsHelper.getPageName(fragment)
        if (null != filterPageName) {
            return filterPageName
        }

        // 中腰卡
        val extraPageName = ExtraCardManager.getInstance().statisticsHelper.getPageName(fragment)
        if (null != extraPageName) {
            return extraPageName
        }

        // 路由
        val routerPageName = PageRouter.getInstance().getPageName(fragment)
        if (null != routerPageName) {
            return routerPageName
        }

        // The side-page type check runs only after the router returns null. A SideBarFragment
        // that the router can name is reported under the router's name.
        if (fragment is SideBarFragment) {
            return PAGE_TYPE_HOME_SIDE_PAGE
        }

        return PAGE_TYPE_UNKNOWN
    }

    //上报消息条目的点击埋点事件
    fun trackMsgItemClick(page: String?, statisticsContent: String?, position: String?) {
        // The map's value type is non-null Any, so a null argument leaves its key out rather than
        // sending a null value; trackMsgPushClick, by contrast, sends title even when it is null.
        val params: HashMap<String, Any> = HashMap()
        if (null != page) params["page"] = page
        if (null != statisticsContent) params["statistics_content"] = statisticsContent
        if (null != position) params["position"] = position
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "msg_item_ck", params)
    }

    //上报消息条目的展示埋点事件
    fun trackMsgItemShow(page: String?, statisticsContent: String?, position: String?) {
        // Builds the same keys as trackMsgItemClick, so a show event and its click event can be
        // matched on page, statistics_content and position.
        val params: HashMap<String, Any> = HashMap()
        if (null != page) params["page"] = page
        if (null != statisticsContent) params["statistics_content"] = statisticsContent
        if (null != position) params["position"] = position
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "msg_item_sw", params)
    }

    //上报消息push点击埋点事件
    fun trackMsgPushClick(title: String?) {
        val params: HashMap<String, Any?> = HashMap()
        params["title"] = title
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "msg_push_ck", params)
    }

    //上报消息push展示埋点事件
    fun trackMsgPushShow(title: String?) {
        val params: HashMap<String, Any?> = HashMap()
        params["title"] = title
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "msg_push_sw", params)
    }

    fun trackBottomComShow(styleType: Int) {
        val params = HashMap<String, Any>()
        params["style_type"] = styleType
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_bottom_com_sw", params)
    }

    fun trackOfflineShow(page: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_offline_sw", params)
    }



    /**
     * mapOf builds a read-only map; url may be null and is still sent as a key with a null value.
     */
    fun trackBannerShow(url: String?, index: Int) {
        EventTracker.getInstance().track(
            EVENT_ID_PREFIX + "home_banner_sw", mapOf(
                "url" to url,
                "index" to index

            )
        )
    }

    /**
     * Sends an empty map through track rather than calling trackEvent, so the event goes out with
     * no parameters.
     */
    fun trackChooseOrderShow() {
        val params = HashMap<String, Any>()
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_choose_order_sw", params)
    }

    fun trackFeeAppealCardShow(txt: String?) {
        val params = HashMap<String, Any?>()
        params["txt"] = txt
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_feeappeal_card_sw", params)
    }

    fun trackScanIconShow() {
        // trackEvent takes only the event id, so no parameter map is built for this event.
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_sw")
    }

    fun trackGrowupMsgShow(title: String?) {
        val params = HashMap<String, Any?>()
        params["title"] = title
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_msg_sw", params)
    }

    fun trackMsgItemClickContent(page: String?, statisticsContent: String?) {
        // Passes a null position, so by the null checks in trackMsgItemClick the position key is
        // left out and the event carries at most page and statistics_content.
        this.trackMsgItemClick(page, statisticsContent, null)
    }

    /**
     *成长屏展示
     * @param isNewVersion 是否新版 1表示新版
     **/
    fun trackGrowupCardShow(identity: String?, isNewVersion: Int? = 0) {
        val params: HashMap<String, Any?> = HashMap()
        params["identity"] = identity
        // As in the growth card click methods, is_new_version appears only when the value is
        // exactly 1.
        if (isNewVersion == 1) {
            params["is_new_version"] = isNewVersion
        }
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_card_sw", params)
    }

    fun trackChooseOrderClick() {
        val params = HashMap<String, Any>()
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_choose_order_ck", params)
    }

    fun trackDashboardIconClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_dashboard_icon_ck")
    }

    fun trackOfflineClick(page: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_offline_ck", params)
    }

    fun trackAiIconShow() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "ai_icon_sw")
    }

    fun trackMsgCloseClick(page: String?, statisticsContent: String?, position: String?) {
        val params: HashMap<String, Any> = HashMap()
        if (null != page) params["page"] = page
        if (null != statisticsContent) params["statistics_content"] = statisticsContent
        if (null != position) params["position"] = position
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "msg_close_ck", params)
    }

    /**
     * boomDate and boomRange are non-null in the signature, while rightName and actId may be null
     * and are then sent as null values.
     */
    fun trackBoomOrderCardClick(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        val params = HashMap<String, Any?>()
        params["right_name"] = rightName
        params["act_id"] = actId
        params["boom_date"] = boomDate
        params["boom_range"] = boomRange
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "boom_order_card_ck", params)
    }

    fun trackRedPacketPopupShow(isReward: Int) {
        val params = HashMap<String, Any>()
        params["is_reward"] = isReward
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_red_packet_popup_sw", params)
    }

    fun trackOnlineShow(page: String) {
        val params = HashMap<String, Any>()
        params["page"] = page
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_online_sw", params)
    }

    fun trackAiIconClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "ai_icon_ck")
    }

    fun trackBoomOrderCardShow(rightName: String?, actId: String?, boomDate: String, boomRange: String) {
        val params = HashMap<String, Any?>()
        params["right_name"] = rightName
        params["act_id"] = actId
        params["boom_date"] = boomDate
        params["boom_range"] = boomRange
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "boom_order_card_sw", params)
    }

    fun trackOrderFilterClick() {
        val params = HashMap<String, Any>()
        // The page value is fixed here instead of being taken from getPageType.
        params["page"] = PAGE_TYPE_HOME
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_orderfilter_ck", params)
    }

    fun trackOnlineClick(page: String, isShowMkt: Int) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["is_show_mkt"] = isShowMkt
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_online_ck", params)
    }

    fun trackFeeAppealCardClick(txt: String?) {
        val params = HashMap<String, Any?>()
        params["txt"] = txt
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_feeappeal_card_ck", params)
    }

    fun trackBoomOrderBottomButtonClick(btTxt: String, boomDate: String, boomRange: String) {
        val params = HashMap<String, Any>()
        params["bt_txt"] = btTxt
        params["boom_date"] = boomDate
        params["boom_range"] = boomRange
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "boom_order_bottombt_ck", params)
    }

    fun trackDataItemClick(title: String) {
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_dataitem_ck", mapOf("data_item" to title))
    }

    fun trackErrorCardClick(
        detectType: Int,
        errorType: Int,
        btnTxt: String,
        dispatchId: String,
        unfoldTitle: String
    ) {
        val params = HashMap<String, Any>()
        params["detect_type"] = detectType
        params["error_type"] = errorType
        params["bt_txt"] = btnTxt
        params["dispatch_id"] = dispatchId
        params["title"] = unfoldTitle
        // The online state is read when the event is built, so dri_status is 1 if the driver is
        // online at the moment of the click and 0 otherwise.
        params["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline()) 1 else 0
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_error_card_ck", params)
    }

    fun trackPersonalClick() {
        // The id is written out in full instead of being built from EVENT_ID_PREFIX.
        EventTracker.getInstance().trackEvent("hh_home_personal_ck")
    }

    /**
     * 成长屏任务升值点击率
     * @param isNewVersion 是否新版 1表示新版
     * */
    fun trackGrowupCardUpgradeTaskClick(identity: String?, openType: Int?, isNewVersion: Int? = 0) {
        val params: HashMap<String, Any?> = HashMap()
        // Same rule as the other growth card events: only a value of exactly 1 adds
        // is_new_version.
        if (isNewVersion == 1) {
            params["is_new_version"] = isNewVersion
        }
        params["identity"] = identity
        params["open_type"] = openType
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_card_upgrade_task_ck", params)
    }

    fun trackGrowupCardTagClick(identity: String?, tag: String?) {
        val params = HashMap<String, Any?>()
        params["identity"] = identity
        params["tag"] = tag
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_card_tag_ck", params)
    }

    fun trackRewardAllClick(actName: String?) {
        val params = HashMap<String, Any?>()
        params["act_name"] = actName
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_rewardall_ck", params)
    }

    fun trackGrowupMsgClick(title: String?) {
        val params = HashMap<String, Any?>()
        params["title"] = title
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_msg_ck", params)
    }

    fun trackDashboardIconShow(dashboardName: String) {
        val params = HashMap<String, Any>()
        params["dashboard_name"] = dashboardName
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_dashboard_icon_sw", params)
    }

    fun trackScanIconClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_scan_icon_ck")
    }

    fun trackErrorCardShow(
        detectType: Int,
        errorType: Int,
        dispatchId: String,
        unfoldTitle: String
    ) {
        val params = HashMap<String, Any>()
        // The show event always carries is_home = 1 and no bt_txt, whereas trackErrorCardClick
        // sends bt_txt and no is_home.
        params["is_home"] = 1
        params["detect_type"] = detectType
        params["error_type"] = errorType
        params["dispatch_id"] = dispatchId
        params["title"] = unfoldTitle
        // As in the click event, dri_status reflects the online state at the moment this show
        // event is built.
        params["dri_status"] = if (OnlineStateBusinessService.getInstance().isOnline()) 1 else 0
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_error_card_sw", params)
    }

    fun trackMainPageLoadSuccessShow() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "main_page_load_success_sw")
    }

    /**
     * Uses the same event id as trackHomeMsgClick, which sends no parameters, so both methods feed
     * one event name with or without page and position.
     */
    fun trackHomeMsgClickWithPosition(page: String?, position: String?) {
        val params: HashMap<String, Any> = HashMap()
        if (null != page) params["page"] = page
        if (null != position) params["position"] = position
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_msg_ck", params)
    }

    /**
     * 资源位失败
     * @param reason 加载资源位的错误码
     * @param extMap 附加上报的参数
     * */
    fun trackMarketingResourceFailShow(
        resName: String,
        reason: Int,
        extMap: Map<String, Any?>?
    ) {
        val params: HashMap<String, Any?> = HashMap()
        params["resource_name"] = resName
        params["failure_reason"] = reason

        // Unlike the other marketing resource methods, only null is checked here; an empty map is
        // merged with no effect, and extMap keys named resource_name or failure_reason replace the
        // values set above.
        if (extMap != null) {
            params.putAll(extMap)
        }
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "mkt_resource_fail_sw", params)
    }

    fun trackHomeMsgClick() {
        EventTracker.getInstance().trackEvent(EVENT_ID_PREFIX + "home_msg_ck")
    }

    /**
     * Sends the same url and index keys as trackBannerShow, under the click suffix.
     */
    fun trackBannerClick(url: String?, index: Int) {
        EventTracker.getInstance().track(
            EVENT_ID_PREFIX + "home_banner_ck", mapOf(
                "url" to url,
                "index" to index
            )
        )
    }

    fun trackPredispatchBtnClick(driType: Int?, status: Int?) {
        // Null driType or status are kept as keys with null values instead of being left out.
        val params: HashMap<String, Any?> = HashMap()
        params["dri_type"] = driType
        params["status"] = status
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_predispatch_bt_ck", params)
    }

    fun trackGrowupCardTagShow(identity: String?, tag: String?) {
        val params = HashMap<String, Any?>()
        params["identity"] = identity
        params["tag"] = tag
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "growup_card_tag_sw", params)
    }

    fun trackBoomOrderBottomButtonShow(btTxt: String, boomDate: String, boomRange: String) {
        val params = HashMap<String, Any>()
        params["bt_txt"] = btTxt
        params["boom_date"] = boomDate
        params["boom_range"] = boomRange
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "boom_order_bottombt_sw", params)
    }

    /**
     * Pairs with trackRedPacketPopupShow, adding bt_txt to the shared is_reward value.
     */
    fun trackRedPacketPopupClick(isReward: Int, btTxt: String) {
        val params = HashMap<String, Any>()
        params["is_reward"] = isReward
        params["bt_txt"] = btTxt
        EventTracker.getInstance().track(EVENT_ID_PREFIX + "home_red_packet_popup_ck", params)
    }
}
