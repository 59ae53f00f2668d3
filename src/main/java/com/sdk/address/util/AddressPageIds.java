/*
 * String identifiers for the address screens and for the ways into the search page, plus the
 * search card's in-and-out animation duration; every member is a compile-time constant read
 * directly by other code.
 */
package com.sdk.address.util;

public class AddressPageIds {
    //上车点确认页PageId  下单页PageId  地图首页PageId 输入页PageId
    public static final String DEPARTURE_CONFIRM_PAGE_ID = "pickupconfirm";
    public static final String ORDER_CONFIRM_PAGE_ID = "'checkpage";
    public static final String MAIN_PAGE_ID = "homepage";
    /**
     * AddressUtil.getConfirmPageId returns this id when entranceDepartureConfirmPageType is 1.
     */
    public static final String POI_SELECT_START_END_PAGE_ID = "startdestination";
    public static final String POI_SELECT_SINGLE_END_PAGE_ID = "'indvdestination";
    public static final String COMMON_ADDRESS_SETTING_PAGE_ID = "setting_page";

    //搜索页相关PageEntrance
    public static final String SEARCH_MARKER_CLICK_ENTRANCE = "search_marker_click_entrance";
    public static final String SEARCH_LIST_ITEM_PAGE_ENTRANCE = "search_list_item_click_entrance";
    public static final String SEARCH_SECOND_PAGE_ENTRANCE = "search_second_page_entrance";

    //搜索卡片出入的动画时间
    public static final int SEARCH_CARD_ANIMATE_TIME = 360;
}
